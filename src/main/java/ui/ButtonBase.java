package ui;

import animation.SpriteSheet;

import app.util.Vector2;

import motion.ShapeType;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for button controls. Notifies registered listeners when the button is pressed and
 * when it is activated.
 */
public abstract class ButtonBase extends Control
{
  /**
   * Listeners are notified in the order added; adding one twice notifies it twice.
   */
  private List listeners = new ArrayList();
  private boolean interactive = true;

  /**
   * Enables the button and allows interactions to take place.
   */
  public final void enable()
  {
    interactive = true;
  }

  /**
   * Disables the button and prevents interactions to take place. May be overridden for additional
   * behaviour.
   */
  public void disable()
  {
    interactive = false;
  }

  public final boolean isInteractive()
  {
    return interactive;
  }

  /**
   * Appearance hooks for subclasses; by default nothing changes on screen.
   */
  protected void showActive()
  {
  }

  protected void showInactive()
  {
  }

  /**
   * Adds a button listener to the current list.
   *
   * @param listener The listener to add. Cannot be null.
   */
  public final void addListener(ButtonListener listener)
  {
    listeners.add(listener);
  }

  /**
   * Each listener receives this button, so one listener can serve several buttons.
   */
  protected void notifyActivated()
  {
    for (ButtonListener listener : (List<ButtonListener>) listeners)
    {
      listener.onClick(this);
    }
  }

  /**
   * The pointer id is not passed on; listeners only learn that a press happened.
   */
  protected void notifyPressed(int pointerId)
  {
    for (ButtonListener listener : (List<ButtonListener>) listeners)
    {
      listener.onPress();
    }
  }

  public ButtonBase(Vector2 size, SpriteSheet sheet, ShapeType shapeType)
  {
    super(sheet);
    pivot.setFrom(size);
    setBoundingShape(shapeType);
  }
}
