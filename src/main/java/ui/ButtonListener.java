package ui;

/**
 * Receives notifications from a button.
 */
public interface ButtonListener
{
  /**
   * Called when the button is activated.
   *
   * @param b The button that was activated.
   */
  void onClick(ButtonBase b);

  /**
   * Called when the button is pressed.
   */
  void onPress();
}
