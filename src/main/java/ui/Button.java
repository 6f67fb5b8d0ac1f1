/*
 * Turns touch events into pushbutton behaviour: a Down inside the bounds starts a press, records
 * the pointer and notifies pressed, while an Up or fling from that same pointer, or cancelPress,
 * ends it and notifies activation. A Move outside the bounds by the pressing pointer ends the
 * press without activation.
 */
package ui;

import animation.SpriteSheet;

import app.util.Vector2;

import input.TouchEventData;
import input.TouchAction;

import motion.ShapeType;

/**
 * A pushbutton that notifies listeners when it is pressed and when it is activated.
 */
public class Button extends ButtonBase
  {
  private boolean pressed;
  /**
   * Pointer that started the current press; events from other pointers cannot end it, and
   * releasePress sets it back to -1.
   */
  private int pointerId;
  private final boolean stayDown;

  private Button(Vector2 size, SpriteSheet sheet, ShapeType shapeType, byte b)
    {
    super(size, sheet, shapeType);
    stayDown = false;
    }

  @Override
  public final void onTouch(TouchEventData data)
    {
    if (isInteractive() && enabled)
      {
      boolean contains = bounds.hitTest(data.x, data.y);
      if ((data.action == TouchAction.Down || (stayDown && !pressed && data.action == TouchAction.Move)) && contains)
        {
        int eventPointerId = data.pointerId;
        pressed = true;
        pointerId = eventPointerId;
        showActive();
        notifyPressed(eventPointerId);
        }
      else if (data.action == TouchAction.Move && !contains && data.pointerId == pointerId && pressed)
        {
        releasePress();
        if (stayDown)
          {
          notifyActivated();
          }
        }
      else if (data.action == TouchAction.Up && pressed && data.pointerId == pointerId)
        {
        releasePress();
        notifyActivated();
        }
      }
    }

  @Override
  public final void onFling(TouchEventData data)
    {
    // A fling by the pressing pointer counts as activation, like an Up.
    if (isInteractive() && enabled && pressed && data.pointerId == pointerId)
      {
      pressed = false;
      showInactive();
      notifyActivated();
      }
    }

  public final void cancelPress()
    {
    if (pressed)
      {
      releasePress();
      notifyActivated();
      }
    }

  private void releasePress()
    {
    pressed = false;
    pointerId = -1;
    showInactive();
    }

  @Override
  public final void disable()
    {
    // Clearing the press on disable makes a later enable start unpressed; no activation is sent.
    super.disable();
    releasePress();
    }

  public Button(Vector2 size, SpriteSheet sheet, ShapeType shapeType)
    {
    this(size, sheet, shapeType, (byte) 0);
    }
  }
