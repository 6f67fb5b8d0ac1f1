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
  public final void onClick(ButtonBase button)
  {
    // Without a listener the selection is dropped.
    if (listener != null)
    {
      // Items added through addItem all register this group, so the cast holds for them.
      MenuItem item = (MenuItem) button;
      listener.onSelect(item.getId());
    }
  }

  /**
   * Places an item at the current position, shows it inactive, adds it to the layer and moves the
   * position down for the next item.
   *
   * @param item The item to add. Cannot be null.
   * @throws RuntimeException if an item with the same id was already added.
   */
  protected final void addItem(MenuItem item)
  {
    // Duplicate ids are rejected before anything changes, so a failed add leaves the group as it
    // was.
    for (MenuItem m : (List<MenuItem>) items)
    {
      String id = m.getId();
      if(item.getId().equals(id))
      {
        String fmt = "A menu item with the id '%s' already exists";
        String errorText = String.format(fmt, id);
        throw new RuntimeException(errorText);
      }
    }
    item.getPosition().setFrom(position);
    // Items start with their inactive animation, since the constructor does not set one.
    item.showInactive();
    item.addListener(this);
    items.add(item);
    layers.addObject(item, layerName);
    // The next item goes lower by this item's pivot y plus spacing; spacing is always 0 here.
    position.y -= item.getPivot().y + spacing;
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
