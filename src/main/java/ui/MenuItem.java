package ui;

import animation.SpriteSheet;
import animation.LoopingFrameAnimator;

import app.util.Vector2;

import app.audio.AudioCache;

import motion.ShapeType;

/**
 * A rectangular menu button identified by an id. Optionally plays a sound each time it is activated.
 */
public class MenuItem extends Button
{
  private String id;
  private AudioCache navigator;
  private String pageName;

  public final String getId()
  {
    return id;
  }

  @Override
  protected final void showInactive()
  {
    // The id doubles as the animation prefix, so each id needs matching "Inactive" and "Active"
    // animations.
    setAnimator(new LoopingFrameAnimator(1.0F), id + "Inactive");
  }

  @Override
  protected final void showActive()
  {
    setAnimator(new LoopingFrameAnimator(1.0F), id + "Active");
  }

  @Override
  protected final void notifyActivated()
  {
    // Listeners run before the sound; without setNavigation no sound plays.
    super.notifyActivated();
    if(navigator != null)
    {
      navigator.findSound(pageName).play();
    }
  }

  public final void setNavigation(AudioCache s, String p)
  {
    navigator = s;
    pageName = p;
  }

  public MenuItem(Vector2 location, SpriteSheet sheet, String ids)
  {
    super(location, sheet, ShapeType.Rectangle);
    id = ids;
  }
}
