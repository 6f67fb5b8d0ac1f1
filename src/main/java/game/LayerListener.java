/*
 * Notified by LayerManager after each add to, or removal from, a named layer.
 */
package game;

import graphics.Renderable;

public abstract interface LayerListener
{
	public abstract void onLayerRemove(Renderable object);

	public abstract void onLayerAdd(Renderable object, String layerName);
}
