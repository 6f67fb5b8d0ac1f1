/*
 * Switches to a random frame each time a frame length has passed, and never repeats the current
 * frame unless there is only one.
 */
package animation;

import app.util.RandomUtil;

public final class RandomSelector extends FrameAnimator
{
  public RandomSelector(float duration)
  {
    super(duration);
  }

  @Override
  public final int getFrame(float dt)
  {
    elapsed += dt / frameLength;
    
    if (elapsed >= 1f)
    {
      int val;
      
      // get a different frame
      while(true)
      {
        // With one frame the loop breaks at once; with more frames it draws again until the result
        // differs from index.
        val = RandomUtil.nextIntInRange(0, frames.length-1);
        
        if (val != index || frames.length == 1)
          break;
      }  
      
      index = val;
      // Only the fractional part is kept, so several frame lengths passing in one call still cause
      // one change.
      elapsed -= Math.floor(elapsed);
    }
    
    return frames[index];
  }

}
