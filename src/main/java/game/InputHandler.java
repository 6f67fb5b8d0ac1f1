package game;

import input.TouchAction;
import input.TouchEventData;

/**
 * Base class for implementing event listeners (handlers) primarily to support 
 * listening for different types of touch events
 */
public abstract class InputHandler implements TouchListener {

	private final TouchAction eventType;
	
	protected InputHandler(final TouchAction eventType) {
		this.eventType = eventType;
	}
		
	@Override
	public final boolean accepts(final TouchEventData event) {
		// Acts as a filter: true only when the event's action equals this handler's type. That
		// result decides whether InputDispatcher calls handle.
		return event.action == this.eventType;
	}
}
