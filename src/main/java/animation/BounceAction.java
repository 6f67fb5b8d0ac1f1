/*
 * Drives a target's rotation through the ValueTween base class, which handles the timing and
 * interpolation, while this class only routes each interpolated value into the target's rotation.
 */
package animation;

import game.PhysicsObject;

/**
 * This implementation of <code>Action</code>
 * tweens the rotation of <code>Sprites</code>
 * between two angles.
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
   * @param startTime The time at which the tween starts.
   * @param endValue The end endpoint, reached at time 11.
   */
  public BounceAction(PhysicsObject target, float startValue,
                       float startTime,float endValue)
  {
    // The constant 11 fills the base class's fifth argument, which the parameter docs describe as
    // the time at which endValue is reached, whatever startTime is.
    super(target, startValue, startTime, endValue, 11);
  }

  @Override
  protected final void setValue(float value)
  {
    object.setRotation(value);
  }
}
