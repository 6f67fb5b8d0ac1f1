/*
 * Picks animation frames for FrameAnimator by stepping the index back and forth between the first
 * and last frame, reflecting off each end and carrying fractional time between calls.
 */
package animation;

public final class PingPongSelector extends FrameAnimator
{
  private int direction = 1;
  
  public PingPongSelector(float duration)
  {
    super(duration);
  }

  @Override
  public final int getFrame(float dt)
  {
    // elapsed counts in frames: dt divided by frameLength; whole steps are taken and the fraction
    // is kept.
    elapsed += dt / frameLength;
    
    if (elapsed >= 1f)
    {
      int steps = (int) Math.floor(elapsed);
      
      elapsed -= steps;
    
      
      int val = index;
      
      while(true)
      {
        // Reflection example: with 4 frames, index 2, direction 1 and 3 steps, val reaches 5, the
        // direction flips, steps becomes 5 - 3 = 2, and val becomes 3 - 2 = 1.
        if (val >= frames.length || val < 0)
        {
          direction *= -1;
        
          if (val < 0)
          {
            steps = -val;
            val = 0;
          }
          else
          {
            steps = val - (frames.length - 1);
            val = frames.length-1;
          }
        }
        
        val += direction * steps;
        
        if (val < frames.length && val >= 0)
          break;
      }
      
      index = val;
    }
    
    return frames[index];
  }

}
