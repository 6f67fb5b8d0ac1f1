package game;

import input.TouchEventData;

/**
 * accepts tells whether a touch event is for this listener; handle then receives it with the elapsed
 * time.
 */
public interface TouchListener
{
	public abstract boolean accepts(TouchEventData data);
	public abstract void handle(TouchEventData data, float elapsed);
}
