/*
 * Callback through which a menu group reports the id of an activated item.
 */
package ui;

public interface ItemSelectionListener
{
  void onSelect(String item);
}
