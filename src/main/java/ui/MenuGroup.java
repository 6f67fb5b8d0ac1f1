package ui;

import app.util.Vector2;

import game.LayerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out menu items one below the other and reports the id of an activated item to its
 * listener.
 */
public abstract class MenuGroup implements ButtonListener
{
  private ItemSelectionListener listener;
  private final List items;
  private final Vector2 position;
  private final int spacing;
  private final boolean hidden;
  private final String layerName;
  private final LayerManager layers;

  /**
   * Reports the id of the activated item to the listener, if one is set.
   */
  @Override
  public final void onClick(ButtonBase b)
  {
    // Without a listener the selection is dropped.
    if (listener != null)
    {
      // Items added through addItem all register this group, so the cast holds for them.
      MenuItem t = (MenuItem) b;
      listener.onSelect(t.getId());
    }
  }

  /**
   * Places an item at the current position, shows it inactive, adds it to the layer and moves the
   * position down for the next item.
   *
   * @param i The item to add. Cannot be null.
   * @throws RuntimeException if an item with the same id was already added.
   */
  protected final void addItem(MenuItem i)
  {
    // Duplicate ids are rejected before anything changes, so a failed add leaves the group as it
    // was.
    for (MenuItem m : (List<MenuItem>) items)
    {
      String id = m.getId();
      if(i.getId().equals(id))
      {
        String fmt = "A menu item with the id '%s' already exists";
        String errorText = String.format(fmt, id);
        throw new RuntimeException(errorText);
      }
    }
    i.getPosition().setFrom(position);
    // Items start with their inactive animation, since the constructor does not set one.
    i.showInactive();
    i.addListener(this);
    items.add(i);
    layers.addObject(i, layerName);
    // The next item goes lower by this item's pivot y plus spacing; spacing is always 0 here.
    position.y -= i.getPivot().y + spacing;
  }

  /**
   * Sets the current listener for menu events.
   *
   * @param listener The new listener; may be null.
   */
  public final void setListener(ItemSelectionListener listener)
  {
    this.listener = listener;
  }

  protected final Iterable getItems()
  {
    return items;
  }

  @Override
  public final void onPress()
  {
  }

  public MenuGroup(Vector2 position, String layerName, LayerManager layers)
  {
    items = new ArrayList();
    spacing = 0;
    hidden = false;
    // The vector is kept, not copied, so addItem moves the caller's vector too.
    this.position = position;
    this.layerName = layerName;
    this.layers = layers;
  }
}
