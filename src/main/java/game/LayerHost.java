package game;

import animation.SpriteSheet;
import graphics.Renderable;
import motion.RectBody;

/**
 * Access to named layers plus shared sprite-sheet and screen-bounds lookups.
 */
public abstract interface LayerHost
{
	public abstract void addToLayer(Renderable object, String layerName);

	public abstract void removeFromLayer(Renderable object, String layerName);

	public abstract SpriteSheet getSpriteSheet(String key);

	public abstract RectBody getScreenBounds();
}
