package ui;

/**
 * Receives notifications from a button.
 */
public interface ButtonListener
{
  /**
   * Called when the button is activated.
   *
   * @param button The button that was activated.
   */
  void onClick(ButtonBase button);

  /**
   * Called when the button is pressed.
   */
  void onPress();
}
