/*
 * Adds a list of child elements to a physics object, forwarding enable and reset calls to each
 * child before applying them to the element itself.
 */
package ui;

import animation.SpriteSheet;

import app.util.Vector2;

import game.PhysicsObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for user interface elements. Enabling and resetting are passed on to child elements.
 */
public abstract class UIElement extends PhysicsObject
{
  private List children = new ArrayList();

  @Override
  public void update(float delta)
  {
    super.update(delta);
  }

  @Override
  public final void setEnabled(boolean enabled)
  {
    // With no children the loop does nothing and only the element itself changes.
    for (UIElement child : (List<UIElement>) children)
    {
      child.setEnabled(enabled);
    }
    super.setEnabled(enabled);
  }

  @Override
  public final void reset()
  {
    for (UIElement child : (List<UIElement>) children)
    {
      child.reset();
    }
    super.reset();
  }

  public UIElement(SpriteSheet sprites)
  {
    super(new Vector2(100.0F), sprites, 0);
  }
}
