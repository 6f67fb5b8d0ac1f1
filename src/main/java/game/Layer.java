/*
 * A named drawing layer that groups its renderables by texture, so each texture is bound once per
 * draw. Objects with a null texture sit in a separate list that is drawn after the textured ones,
 * with a null texture. update forwards elapsed time to members that are Updatable, and the query
 * methods copy matches into fresh arrays. The QuadBatch is passed in, not created here.
 */
package game;

import graphics.QuadBatch;
import graphics.Renderable;
import graphics.Renderer;
import graphics.Texture;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class Layer
	implements Updatable
{
	private Renderer renderer;
	private String name;
	private final HashMap<Texture, ArrayList<Renderable>> objectsByTexture = 
		new HashMap<Texture, ArrayList<Renderable>>();
	private final ArrayList<Renderable> untextured = new ArrayList<Renderable>();
	private Boolean visible = true;
	private final QuadBatch batch;

	public Layer(Renderer renderer, String name, QuadBatch batch)
	{
		this.renderer = renderer;
		this.name = name;
		this.batch = batch;
	}

	public final String getName()
	{
		return this.name;
	}

	public final void addObject(Renderable object)
	{
		Texture texture = object.getTexture();
		// A null texture puts the object in the untextured list.
		if (texture == null) {
			this.untextured.add(object);
			return;
		}

		ArrayList<Renderable> objects;
		// Textures act as map keys, so objects with equal textures share one list.
		if (this.objectsByTexture.containsKey(texture)) {
			objects = this.objectsByTexture.get(texture);
		} else {
			objects = new ArrayList<Renderable>();
			this.objectsByTexture.put(texture, objects);
		}

		objects.add(object);
	}

	/**
	 * Matches subclasses and implementors as well, so passing Renderable returns every object;
	 * textured objects come first in map order, followed by the untextured ones.
	 */
	public final Renderable[] getObjectsOfType(Class type)
	{
		ArrayList result = new ArrayList();
		Iterator<ArrayList<Renderable>> it = this.objectsByTexture.values().iterator();
		while (it.hasNext())
		{
			for (Renderable item : it.next()) {
				if (type.isAssignableFrom(item.getClass())) {
					result.add(item);
				}
			}
		}
		for (Renderable item : this.untextured) {
			if (type.isAssignableFrom(item.getClass())) {
				result.add(item);
			}
		}
		Renderable[] array = new Renderable[result.size()];
		result.toArray(array);
		return array;
	}

	public final void show()
	{
		this.visible = true;
	}

	@Override
	public final void update(float elapsed)
	{
		// Both the map values and each list are copied first, so an update that changes the
		// textured lists or adds textures does not disturb this loop.
		Object[] lists = this.objectsByTexture.values().toArray();
		for (Object list : lists)
		{
			for (Object item : ((ArrayList)list).toArray())
			{
				if (item instanceof Updatable)
					((Updatable)item).update(elapsed);
			}
		}
		for (Renderable item : this.untextured)
		{
			if (item instanceof Updatable)
				((Updatable)item).update(elapsed);
		}
	}

	public final void removeObject(Renderable object)
	{
		// An object must be removed under the same texture it had when added; emptied lists
		// stay in the map. A texture with no list here (cleared, or never added) has nothing to
		// remove.
		Texture texture = object.getTexture();
		if (texture == null) {
			this.untextured.remove(object);
		} else {
			ArrayList<Renderable> list = this.objectsByTexture.get(texture);
			if (list != null) {
				list.remove(object);
			}
		}
	}

	public final void hide()
	{
		this.visible = false;
	}

	public final boolean isVisible()
	{
		return this.visible;
	}

	@SuppressWarnings("rawtypes")
	public final void draw()
	{
		// Hidden layers skip drawing but still receive update calls.
		if (this.visible)
		{
			Iterator i = this.objectsByTexture.entrySet().iterator();
			
			while (i.hasNext())
			{
				Map.Entry entry = (Map.Entry)i.next();
				ArrayList<Renderable> list = (ArrayList<Renderable>)entry.getValue();
				// Each texture's objects render between one begin and flush, so objects that share
				// a texture go out as one batch.
				this.batch.begin((Texture)entry.getKey());
				for (Renderable item : list) {
					item.render(this.batch);
				}
				this.batch.flush();
			}
			this.batch.begin(null);

			for (Renderable item : this.untextured) {
				item.render(this.batch);
			}
			this.batch.flush();
		}
	}

	public final Renderable[] getAllObjects()
	{
		ArrayList result = new ArrayList();

		Collection<ArrayList<Renderable>> values = this.objectsByTexture.values();

		for (ArrayList<Renderable> list : values) {
			result.addAll(list);
		}
		result.addAll(this.untextured);
		Renderable[] array = new Renderable[result.size()];
		result.toArray(array);
		return array;
	}

	public final void clear()
	{
		// Drops all objects and texture keys; the textures themselves are not disposed here.
		this.objectsByTexture.clear();
		this.untextured.clear();
	}
}
