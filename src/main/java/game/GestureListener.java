package game;

import input.TouchEventData;

/**
 * TouchDispatcher calls onFling for fling actions, onTap for everything else.
 */
public abstract interface GestureListener
{
	public abstract void onTap(TouchEventData data);
	public abstract void onFling(TouchEventData data);
}
