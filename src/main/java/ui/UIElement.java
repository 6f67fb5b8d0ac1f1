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
  public void update(float f)
  {
    super.update(f);
  }

  @Override
  public final void setEnabled(boolean e)
  {
    // Children are switched before this element itself.
    for (UIElement i : (List<UIElement>) children)
    {
      i.setEnabled(e);
    }
    super.setEnabled(e);
  }

  @Override
  public final void reset()
  {
    // Children are reset before this element itself.
    for (UIElement i : (List<UIElement>) children)
    {
      i.reset();
    }
    super.reset();
  }

  public UIElement(SpriteSheet s)
  {
    super(new Vector2(100.0F), s, 0);
  }
}
