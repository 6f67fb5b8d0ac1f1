package game;

import animation.SpriteSheet;
import graphics.Renderable;
import motion.RectBody;

/**
 * Access to named layers plus shared font and atlas lookups.
 */
public abstract interface LayerHost
{
	public abstract void addToLayer(Renderable object, String layerName);

	public abstract void removeFromLayer(Renderable object, String layerName);

	public abstract SpriteSheet getFont(String key);

	public abstract RectBody getScreenBounds();
}
