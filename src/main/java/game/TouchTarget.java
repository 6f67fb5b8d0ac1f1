package game;

/**
 * Pairs a gesture listener with its layer name and dispatcher for TouchDispatcher's visibility
 * check.
 */
final class TouchTarget
{
	TouchDispatcher owner;
	GestureListener target;
	String layerName;

	public TouchTarget(TouchDispatcher owner, GestureListener target, String layerName)
	{
		this.owner = owner;
		this.target = target;
		this.layerName = layerName;
	}
}
