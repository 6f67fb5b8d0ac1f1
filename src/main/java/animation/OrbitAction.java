/*
 * Moves a target's scale along a sine wave between two endpoints and loops until stopped.
 * setEndpoints derives the center, half-range and angular speed from the endpoints and from the
 * cycle duration held by Player, then resets through stop. update advances the elapsed time,
 * evaluates the sine and writes the result into the target's scale, calling notifyFinished each
 * time a full duration has passed. start only flips the state, and update does nothing until that
 * has happened.
 */
package animation;

import android.util.FloatMath;

import app.util.Vector2;
import game.PhysicsObject;

/**
 * This implementation of <code>Playable</code> oscillates the
 * scale of its target <code>PhysicsObject</code> between two
 * endpoints, notifying once per completed cycle.
 * 
 */
public class OrbitAction extends Player
{
  // **********************************************************
  // Private data members.
  // **********************************************************

  private float phase;
  
  /**
   * Elapsed time at the last finish notification; the gap between it and elapsed measures the
   * current cycle.
   */
  private float lastCycleTime;
  
  /**
   * The angular speed in radians/second.
   */
  private float angularSpeed;
  
  /**
   * The radius on the x-axis.
   */
  private float radiusX;
  
  /**
   * The center coordinate on the x-axis.
   */
  private float centerX;
  
  /**
   * The radius on the y-axis.
   */
  private float radiusY;
  
  /**
   * The center coordinate on the y-axis.
   */
  private float centerY;
  
  /**
   * The first endpoint.
   */
  private Vector2 startPoint;
  
  /**
   * The second endpoint.
   */
  private Vector2 endPoint;
  
  /**
   * Current animation time elapsed in seconds.
   */
  private float elapsed;

  // **********************************************************
  // Public methods.
  // **********************************************************

  /**
   * Create a new <code>OrbitAction</code>.
   * 
   * @param target The target of the <code>OrbitAction</code>.
   * @param duration The number of seconds it takes to complete
   *                 one cycle of the animation.
   * @param startPoint The first endpoint.
   * @param endPoint The second endpoint.
   */
  public OrbitAction (PhysicsObject target, float duration, Vector2 startPoint, Vector2 endPoint)
  {
    // Must run first, because setEndpoints reads duration and stop writes to object, both set by
    // the superclass.
    super(target, duration);
    
    setEndpoints(startPoint, endPoint);
  }

  @Override
  public final void start()
  {
    state = PlayState.Playing;
  }

  @Override
  public final void update(float dt)
  {
    if (state == PlayState.Playing)
    {
      elapsed += dt;

      // x and y use the same sine argument, so the scale moves on the straight line between the
      // endpoints; with phase π/2, start (1,1) and end (2,2) give center 1.5 and radius 0.5, so
      // the value is 2 at elapsed 0 and 1 at half a cycle.
      float x = radiusX * FloatMath.sin(angularSpeed * elapsed + phase) + centerX;
      float y = radiusY * FloatMath.sin(angularSpeed * elapsed + phase) + centerY;
      
      // lastCycleTime is set to elapsed rather than advanced by duration, so any overshoot past
      // the cycle length is not carried into the next cycle's count.
      if (elapsed - lastCycleTime >= duration)
      {
        notifyFinished();
        lastCycleTime = elapsed;
      }
      
      object.getScale().set(x,y);
    }
  }

  public final void setEndpoints(Vector2 a, Vector2 b)
  {
	this.startPoint = a;
    this.endPoint = b;
    
    // One full 2π turn per duration seconds, so a duration of 2 gives π rad/s.
    angularSpeed = (float) (2.0 * Math.PI / duration);
    
    radiusX = (endPoint.x - startPoint.x) / 2.0f;
    
    centerX = (endPoint.x + startPoint.x) / 2.0f;
    
    radiusY = (endPoint.y - startPoint.y) / 2.0f;
    
    centerY = (endPoint.y + startPoint.y) / 2.0f;
    
    phase = (float) (Math.PI / 2);
   
    // Resets the target's scale to startPoint and clears both timers, so new endpoints always take
    // effect from the start of a cycle.
    stop();
  }
  
  @Override
  public final void stop()
  {
    state = PlayState.Stopped;
    
    object.getScale().setFrom(startPoint);
    
    elapsed = 0;
    lastCycleTime = 0;
  }

}
