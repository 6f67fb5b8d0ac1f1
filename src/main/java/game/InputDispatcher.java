package game;

import input.TouchEventData;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Allows input listeners to be registered to an input dispatcher
 * to be notified if/when new touch events occur. Listeners have complete
 * control over what events they should listen to along with how to handle
 * them.
 */
public final class InputDispatcher implements ScrollListener {

	private final List handlers;
	
	public InputDispatcher() {
		this.handlers = new ArrayList();
	}
	
	@Override
	public final void handle(final TouchEventData event, final float delta) {
		// Every accepting handler runs, in registration order. Adding a handler from inside handle
		// makes the iterator throw ConcurrentModificationException.
		Iterator handlerIter = this.handlers.iterator();
		while (handlerIter.hasNext()) {
			TouchListener handler = (TouchListener) handlerIter.next();
			
			if (handler.accepts(event)) {
				handler.handle(event, delta);
			}
		}
	}
	
	public final void addHandler(final TouchListener handler) {
		this.handlers.add(handler);
	}
	
	@Override
	public final boolean accepts(final TouchEventData event) {
		// Stops at the first accepting handler. With no handlers the answer is false.
		Iterator handlerIter = this.handlers.iterator();
		while (handlerIter.hasNext()) {
			final TouchListener handler = (TouchListener) handlerIter.next();
			
			if (handler.accepts(event)) {
				return true;
			}
		}
		
		return false;
	}
	
}
