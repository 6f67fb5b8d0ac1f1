package ui;

import animation.SpriteSheet;
import animation.LoopingFrameAnimator;

import app.util.Vector2;

import app.audio.AudioCache;

import game.ValueListener;

import motion.ShapeType;

/**
 * A button that plays a sound and passes its target to a listener when activated. The animation
 * shown depends on whether the button is currently pressed.
 */
public class HyperlinkButton extends Button implements ButtonListener
{
  private final String labelPrefix;
  private final String target;
  private final ValueListener listener;
  private final AudioCache audioCache;
  private final String soundName;

  @Override
  protected final void showInactive()
  {
    // The animation name is the label prefix plus a state suffix, e.g. "Start" gives
    // "StartInactive".
    setAnimator(new LoopingFrameAnimator(1.0F), labelPrefix + "Inactive");
  }

  @Override
  public final void onPress()
  {
  }

  @Override
  public final void onClick(ButtonBase button)
  {
    // The sound starts before the target is passed on.
    audioCache.findSound(soundName).play();
    listener.onValue(target);
  }

  @Override
  protected final void showActive()
  {
    setAnimator(new LoopingFrameAnimator(1.0F), labelPrefix + "Active");
  }

  public HyperlinkButton(Vector2 size, SpriteSheet sheet, String labelPrefix, ShapeType shapeType, String activationTarget, ValueListener listener, AudioCache audioCache, String soundName)
  {
    super(size, sheet, shapeType);
    // Fields are assigned before showInactive runs, since it builds the animation name from
    // labelPrefix.
    this.labelPrefix = labelPrefix;
    target = activationTarget;
    this.listener = listener;
    this.audioCache = audioCache;
    this.soundName = soundName;
    // ensure button is shown in inactive mode at startup
    showInactive();
    // listen to this button's own activation
    addListener(this);
  }
}
