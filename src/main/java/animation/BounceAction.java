package animation;

import game.PhysicsObject;

/**
 * This implementation of <code>Action</code>
 * allows for <code>Sprites</code> to tween between
 * states with a bouncing effect.
 * 
 */
public final class BounceAction extends ValueTween
{
  // **********************************************************
  // Public methods.
  // **********************************************************

  /**
   * Create a new <code>BounceAction</code>.
   * 
   * @param target The target of the <code>BounceAction</code>.
   * @param startValue The start endpoint.
   * @param endValue The end endpoint.
   * @param duration The number of seconds it takes to
   *                 complete the interpolation.
   */
  public BounceAction(PhysicsObject target, float startValue,
                      float endValue,float duration)
  {
    super(target, startValue, endValue, duration, 11);
  }

  @Override
  protected final void setValue(float value)
  {
    object.setRotation(value);
  }
}
