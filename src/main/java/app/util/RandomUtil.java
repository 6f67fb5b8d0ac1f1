/*
 * Static random helpers over one shared Random seeded from System.nanoTime. They give floats and
 * ints in ranges, random vectors and angles in degrees, percentage checks and sets of distinct
 * ints.
 */
package app.util;

import java.util.ArrayList;
import java.util.Random;

public final class RandomUtil
{
  private final static Random random = new Random(System.nanoTime());

  // **********************************************************
  // Public static methods.
  // **********************************************************

  public static float nextFloat()
  {
    return random.nextFloat();
  }
  
  /**
   * Get a random floating point value in the specified range.
   * 
   * @param low lower end of the range.
   * @param high higher end of the range.
   * @return The random floating point value.
   */
  public static float nextFloatInRange(float low, float high)
  {
    // nextFloat lies in [0,1), so results fall in [low, high); low 2 and high 6 with a draw of 0.5
    // gives 4.
    return (random.nextFloat()*(high-low))+low;
  }
  
  /**
   * Get a random integer value in the specified range.
   * 
   * @param low lower end of the range.
   * @param high higher end of the range.
   * @return The random integer value.
   */
  public static int nextIntInRange(int low, int high)
  {
    // Both ends are inclusive: nextInt(high-low+1) gives 0..high-low, so the range 3..5 draws from
    // three values.
    if (low == high)
      return low;
    
    return low + random.nextInt(high-low+1);
  }
  
  /**
   * Calculate a random direction vector of a given length, between 
   * -120 and 120 degrees from the unit x axis.
   *  
   * @param length The length of the desired vector.
   */
  public static Vector2 randomRotatedVector(float length)
  {
    // Rotates an x-axis vector of the given length by a random angle.
    return new Vector2(length, 0).rotate(nextFloatInRange(-120, 120));
  }
  
  /**
   * Generate a random floating point value in the range -1.0 .. 1.0
   * 
   * @return The randomly generated value
   */
  public static float randomSignedFloat()
  {
    // The difference of two uniform draws lies in (-1, 1) and clusters around 0 rather than
    // spreading evenly.
    return random.nextFloat() - random.nextFloat();
  }
  
  /**
   * Generate a random vector of a specific length.
   *  
   * @param length The length of the desired vector.
   * @return Vector.
   */
  public static Vector2 randomVector(float length)
  {
    return new Vector2(length, 0).rotate(nextFloatInRange(0, 360));
  }
  
  /**
   * Get an array of randomly generated values in the range 0 .. max with no
   * duplicate values.
   */
  public static int[] randomDistinctInts(int max, int count)
  {
    ArrayList selected = new ArrayList();
    
    for (int i=0; i<count; i++)
    {
      // A collision is resolved by probing upward and wrapping to 0, so each value is unique;
      // count must not exceed max+1, or the probe never finds a free value.
      int val = nextIntInRange(0, max);
      
      while(selected.contains(val))
      {
        val++;
        
        if (val > max)
          val = 0;
      }
      
      selected.add(val);
      
    }
    
    // The array keeps the order in which values were selected.
    int[] ret = new int[count];
    for (int i=0; i<ret.length; i++)
      ret[i] = (Integer) selected.get(i);
    
    return ret;
  }
  
  /**
   * Generate a random angle between 0 and 360 degrees.
   */
  public static float randomAngle()
  {
    return nextFloatInRange(0f, 360f);
  }
  
  /**
   * Determine if a generated value in the range 0-100 is less
   * than or equal to the specified value.
   */
  public static boolean chance(float chance)
  {
    // chance(25) is true about a quarter of the time; chance(100) is always true, because the draw
    // stays below 100.
    return nextFloatInRange(0f, 100f) <= chance;
  }
  
  /**
   * Generate a random value in the range 0 .. 100.
   */
  public static float randomPercent()
  {
    return nextFloatInRange(0, 100f);
  }
}
