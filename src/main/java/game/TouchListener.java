package game;

import input.TouchEventData;

/**
 * Receives touch-down and drag events, drags with elapsed time.
 */
public interface TouchListener
{
	public abstract boolean onTouchDown(TouchEventData data);
	public abstract void onDrag(TouchEventData data, float elapsed);
}
