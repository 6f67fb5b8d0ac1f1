package ui;

import animation.SpriteSheet;

import input.TouchEventData;

import game.GestureListener;

/**
 * Composite of UIElement and GestureListener, while serving as a common base class for user
 * interface components that receive gesture events.
 */
public abstract class Control extends UIElement implements GestureListener
{
  public Control(SpriteSheet sheet)
  {
    super(sheet);
  }

  /**
   * Gestures are ignored by default; subclasses override the ones they react to.
   */
  @Override
  public void onTouch(TouchEventData data)
  {
  }

  @Override
  public void onFling(TouchEventData data)
  {
  }
}
