package game;

import input.TouchEventData;

/**
 * TouchDispatcher calls onFling for fling actions, onTouch for everything else.
 */
public abstract interface GestureListener
{
	public abstract void onTouch(TouchEventData data);
	public abstract void onFling(TouchEventData data);
}
