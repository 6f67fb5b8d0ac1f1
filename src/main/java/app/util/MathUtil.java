/*
 * Static helpers for angles in degrees, clamping and line intersection, working on Vector2.
 */
package app.util;

public final class MathUtil
{
  public static float normalizeAngle(float angle)
  {
    // The loops bring the angle into -360..360, and the last step maps it into -180..180; for
    // example 450 becomes 90 and 270 becomes -90.
    for (;angle > 360; angle -= 360);
    for (;angle < -360; angle += 360);
    if (angle <= 180 && angle >= -180)
    {
        return angle;
    }
    else
    {
        
        if (angle <= -180)
        {
            return angle + 360;
        }
        else
        {
            return angle - 360;
        }
    }
    
  }
  
  /**
   * Arguments come as min, max, then the value, so clamp(0, 10, 12) returns 10.
   */
  public static float clamp(float min, float max, float val)
  {
    if (val < min)
      return min;
    else if (val > max)
      return max;
    else
      return val;
  }
  
  public static float angleBetween(Vector2 a, Vector2 b)
  {
    // Signed angle from a to b in degrees, wrapped into -180..180; a along x and b along y gives
    // 90.
    float rotation = (float) ((Math.atan2(b.y, b.x) - Math.atan2(a.y, a.x)) * Vector2.radToDeg);

    if (rotation > 180.0F)
      rotation -= 360.0F;
    else if (rotation < -180.0F)
      rotation += 360.0F;
      
    return rotation;
  }
  
  public static Vector2 lineIntersection(Vector2 a1, Vector2 a2, Vector2 b1, Vector2 b2)
  {
    Vector2 aN, bN;
    Vector2 aP, bP;
    Vector2 aD, bD;
    float d1, d2;
    float d1N, d2N;

    // Temporary vectors come from the Vector2 pool and go back before the result is built; the
    // returned vector is freshly allocated, and null means the checks found no intersection.
    aD = Vector2.obtainCopy(a2);
    aN = aD.subtractVector(a1).perpendicular();
    aP = Vector2.obtainCopy(a1);        
    bP = aP.subtractVector(b1);

    bD = Vector2.obtainCopy(b2);        
    bN = bD.perpendicular();

    d1 = Vector2.dot(aN, bP);
    d2 = Vector2.dot(bN, bP);

    d1N = Vector2.dot(aN, b2);
    d2N = Vector2.dot(aN, b2);

    d1 = d1 / d1N;
    d2 = d2 / d2N;

    Vector2.release(aD);
    Vector2.release(aP);
    Vector2.release(bD);        
    
    if (d1 < 0 || d2 < 0 || d2 > 1 || Vector2.dot(aN, b2) == 0)
      return null;

    return new Vector2(b2).scale(d1).addVector(b1);
  }
}
