/*
 * Sends touch events to every GestureListener placed in a visible layer, and learns of those
 * listeners by registering as a LayerListener on the given LayerManager. Each listener is stored
 * with its layer name when added and dropped when removed. Fling events go to onFling and all
 * others to onTouch. It accepts every event but ignores them while disabled.
 */
package game;

import graphics.Renderable;
import input.TouchAction;
import input.TouchEventData;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TouchDispatcher
	implements TouchListener, LayerListener
{ 
	private final LayerManager layers;
	private final HashMap<GestureListener, TouchTarget> listeners = 
		new HashMap<GestureListener, TouchTarget>();
	private boolean enabled = true;

	public TouchDispatcher(LayerManager layers)
	{
		this.layers = layers;
		layers.addListener(this);
	}

	public final void enable()
	{
		this.enabled = true;
	}

	@Override
	public void handle(TouchEventData data, float elapsed)
	{
		if (this.enabled)
		{
			Set entries = this.listeners.entrySet();
			// Iterates a copy of the entries, so a listener may add or remove layer objects while
			// handling an event.
			Object[] array = entries.toArray();
			int len = array.length;
			for (int i = 0; i < len; i++)
			{
				@SuppressWarnings("rawtypes")
				Map.Entry entry = (Map.Entry)array[i];
				TouchTarget info = (TouchTarget)entry.getValue();
				if (this.layers.isLayerVisible(info.layerName))
				{
					GestureListener listener = info.target;
					if (data.action == TouchAction.Fling) {
						listener.onFling(data);
					} else 
						listener.onTouch(data);
				}
			}
		}
	}

	@Override
	public final void onLayerRemove(Renderable object)
	{
		if (object instanceof GestureListener)
			this.listeners.remove(object);
	}

	@Override
	public final void onLayerAdd(Renderable object, String layerName)
	{
		// Adding the same object again overwrites its entry, keeping only the latest layer name.
		if (object instanceof GestureListener)
			this.listeners.put((GestureListener)object, 
				new TouchTarget(this, (GestureListener)object, layerName));
	}

	@Override
	public final boolean accepts(TouchEventData data) {
		return true;
	}

	public final void disable()
	{
		this.enabled = false;
	}

	public final boolean isEnabled()
	{
		return this.enabled;
	}
}
