/*
 * Owns the game's ordered layers, a single QuadBatch shared by all of them, a texture cache keyed
 * by path, and one cache of sprite sheets and fonts keyed by name. Textures must be loaded with
 * loadBitmap before getSpriteSheet or getFont use their path, because getBitmap only looks them
 * up. render draws the optional background first and then the layers in the order they were added.
 * Add and remove calls go to the named layer and then to every LayerListener, while reload and
 * dispose walk all cached textures.
 */
package game;

import animation.Animation;
import animation.SpriteSheet;
import app.util.Vector2;
import graphics.BitmapImage;
import graphics.Font;
import graphics.QuadBatch;
import graphics.Renderable;
import graphics.Renderer;
import graphics.Texture;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

public class LayerManager
	implements Updatable
{
	private final Renderer renderer;
	private final ArrayList<LayerListener> listeners = new ArrayList<LayerListener>();
	// sprite sheets and fonts share one cache keyed by name
	private final HashMap<String, Object> cache = new HashMap<String, Object>();
	private final HashMap<String, Texture> bitmaps = new HashMap<String, Texture>();

	private final Stack<Layer> layers = new Stack<Layer>();
	private final QuadBatch batch;
	private BitmapImage background;
	/**
	 * Each update call advances these animations; no method here removes them.
	 */
	private List animations = new ArrayList();

	public LayerManager(Renderer renderer)
	{
		this.renderer = renderer;
		this.batch = new QuadBatch(renderer);
	}

	private Layer findLayer(String layerName)
	{
		for (Layer layer : this.layers) {
			if (layer.getName().equals(layerName)) {
				return layer;
			}
		}
		// Unknown names throw, so every layer-name method needs addLayer first; with duplicate
		// names, the earliest added layer wins.
		throw new RuntimeException(String.format("Layer '%s' not found", layerName));
	}

	public SpriteSheet getSpriteSheet(String key, String path)
	{
		// A cached entry is matched by key alone, so a later call with another path gets the first
		// sheet, and a key already used for a font fails the cast.
		if (this.cache.containsKey(key)) {
			return (SpriteSheet)this.cache.get(key);
		}
		// If path was never loaded, getBitmap yields null and that null is passed to loadSprite.
		SpriteSheet result = this.renderer.loadSprite(key, getBitmap(path));
		this.cache.put(key, result);
		return result;
	}

	public Font getFont(String key, String path, Vector2 offset)
	{
		if (this.cache.containsKey(key)) {
			return (Font)this.cache.get(key);
		}
		Font result = this.renderer.loadFont(key, getBitmap(path), offset);
		this.cache.put(key, result);
		return result;
	}

	public Texture getBitmap(String path)
	{
		return this.bitmaps.get(path);
	}

	public final void render()
	{
		if (this.background != null)
		{
			this.batch.begin(this.background.getTexture());
			this.background.render(this.batch);
			this.batch.flush();
		}

		// Stack iteration runs from bottom to top, so the first added layer is drawn first.
		for (Layer layer : this.layers)
			layer.draw();
	}

	public final void addAnimation(Animation animation)
	{
		this.animations.add(animation);
	}

	public final void addListener(LayerListener listener)
	{
		this.listeners.add(listener);
	}

	public final void setBackground(BitmapImage background)
	{
		this.background = background;

		int width = this.renderer.getWidth();
		int height = this.renderer.getHeight();

		// Centres the background and sets its pivot to the renderer size, e.g. 800 by 480 gives
		// position (400, 240) and pivot (800, 480).
		background.getPosition().setFrom(new Vector2(width / 2.0F, height / 2.0F));
		background.getPivot().setFrom(new Vector2(width, height));
	}

	public final void addObject(Renderable object, String layerName)
	{
		findLayer(layerName).addObject(object);

		// Listeners hear of an object only after the layer has stored it; a missing layer throws
		// before any listener runs.
		for (LayerListener listener : this.listeners)
			listener.onLayerAdd(object, layerName);
	}

	@SuppressWarnings("rawtypes")
	public final Renderable[] getObjects(String layerName, Class type)
	{
		return findLayer(layerName).getObjectsOfType(type);
	}

	public Texture loadBitmap(String path)
	{
		Texture result;
		// Loading the same path again returns the cached texture without creating another.
		if (this.bitmaps.containsKey(path)) {
			result = this.bitmaps.get(path);
		}
		else
		{
			result = new Texture(this.renderer, path);
			this.bitmaps.put(path, result);
		}

		return result;
	}

	public final void reload()
	{
		@SuppressWarnings("rawtypes")
		Collection values = this.bitmaps.values();
		for (Object item : values) {
			((Texture)item).reload();
		}

		// The background's texture is reloaded separately from the path cache.
		if (this.background != null)
			this.background.getTexture().reload();
	}

	@Override
	public final void update(float elapsed)
	{
		for (Layer layer : this.layers)
			layer.update(elapsed);

		for (Object i : this.animations) {
			Animation item = (Animation)i;
			item.update(elapsed);
		}
	}

	public final void removeObject(Renderable object, String layerName)
	{
		findLayer(layerName).removeObject(object);

		for (LayerListener listener : this.listeners)
			listener.onLayerRemove(object);
	}

	public SpriteSheet getCachedSpriteSheet(String key)
	{
		return (SpriteSheet)this.cache.get(key);
	}

	/**
	 * Disposes the textures but keeps them in the map, and leaves the background untouched.
	 */
	public final void dispose()
	{
		@SuppressWarnings("rawtypes")
		Collection values = this.bitmaps.values();
		for (Object item : values) {
			((Texture)item).dispose();
		}
	}

	public final void unloadBitmap(String path)
	{
		// Unknown paths are ignored; sprite sheets or fonts built from this texture stay in the
		// name cache.
		if (this.bitmaps.containsKey(path))
		{
			this.bitmaps.get(path).dispose();
			this.bitmaps.remove(path);
		}
	}

	public final Renderable[] getAllObjects(String layerName)
	{
		return findLayer(layerName).getAllObjects();
	}

	public final void hideLayer(String layerName)
	{
		findLayer(layerName).hide();
	}

	public final void showLayer(String layerName)
	{
		findLayer(layerName).show();
	}

	public final void clearLayer(String layerName)
	{
		findLayer(layerName).clear();
	}

	public final boolean isLayerVisible(String layerName)
	{
		return findLayer(layerName).isVisible();
	}

	public final void addLayer(String layerName)
	{
		// New layers go on top of the drawing order; names are not checked for duplicates.
		this.layers.push(new Layer(this.renderer, layerName, this.batch));
	}
}
