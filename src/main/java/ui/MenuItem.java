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
  private AudioCache audioCache;
  private String soundName;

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
    // Listeners run before the sound; without setSound no sound plays.
    super.notifyActivated();
    if(audioCache != null)
    {
      audioCache.findSound(soundName).play();
    }
  }

  public final void setSound(AudioCache audioCache, String soundName)
  {
    this.audioCache = audioCache;
    this.soundName = soundName;
  }

  public MenuItem(Vector2 size, SpriteSheet sheet, String id)
  {
    super(size, sheet, ShapeType.Rectangle);
    this.id = id;
  }
}
