/*
 * Mutable 2D float vector used for positions, scales and directions. Most instance methods change
 * this vector in place and return it for chaining, so callers copy first when the original must
 * survive. The static obtain, obtainCopy and zero draw from a shared pool, and release returns
 * vectors to it, while lerp, catmullRom, parse and the new* methods allocate fresh objects. Angles
 * are given in degrees and converted with degToRad and radToDeg.
 */
package app.util;

import android.util.FloatMath;

public final class Vector2 implements Cloneable
{
  /**
   * Holds up to 1000 spare vectors, filled only through release; it is created in the static block
   * at the end of the class.
   */
  private static ObjectPool pool;

  /**
   * Set in the static block to about π/180; radToDeg is about 180/π.
   */
  public static float degToRad;

  public static float radToDeg;

  public float x;

  public float y;

  public Vector2()
  {
  }

  // **********************************************************
  // Public methods.
  // **********************************************************

  /**
   * Create a new 2D <code>Vector</code> with the specified value.
   * 
   * @param val The value to set the 2D <code>Vector</code>.
   */
  public Vector2(float val)
  {
    this.x = val;
    this.y = val;
  }

  /**
   * Create a new 2D <code>Vector</code> with the specified x and y values.
   * 
   * @param x The x value of the 2D <code>Vector</code>.
   * @param y The y value of the 2D <code>Vector</code>.
   */
  public Vector2(float x, float y)
  {
    this.x = x;
    this.y = y;
  }

  /**
   * Create a new 2D <code>Vector</code> by copying the specified <code>Vector</code>
   * .
   * 
   * @param vec The <code>Vector</code> to copy.
   */
  public Vector2(Vector2 vec)
  {
    this.x = vec.x;
    this.y = vec.y;
  }

  /**
   * Draws from the pool, unlike newZero, which allocates; a vector from zero may be released.
   */
  public static Vector2 zero()
  {
    return obtain(0.0F, 0.0F);
  }

  public static Vector2 obtain(float x, float y)
  {
    // A pooled vector still holds its previous values, so set overwrites them before it is handed
    // out.
    Vector2 vector = (Vector2) pool.obtain();
    vector.set(x, y);
    return vector;
  }

  public static Vector2 obtainCopy(Vector2 source)
  {
    return obtain(source.x, source.y);
  }

  public static Vector2 difference(Vector2 a, Vector2 b)
  {
    // Returns a new vector a - b and leaves both inputs unchanged; (3,4) minus (1,1) gives (2,3).
    Vector2 ret = a.copy();
    ret.subtractVector(b);

    return ret;
  }

  public static Vector2 lerp(Vector2 from, Vector2 to, float t)
  {
    // t is not clamped: 0 gives from, 1 gives to, and values outside 0..1 extrapolate along the
    // line.
    return new Vector2(from.x + t * (to.x - from.x), from.y + t * (to.y - from.y));
  }

  public static Vector2 catmullRom(Vector2 vector0, Vector2 vector1, Vector2 vector2, Vector2 vector3, float t)
  {
    Vector2 ret = new Vector2();
    catmullRomInto(vector0, vector1, vector2, vector3, t, ret);

    return ret;
  }

  public static Vector2 parse(String text)
  {
    // Expects text such as "1.5,2": fewer than two parts throws an index exception, a non-number
    // throws NumberFormatException, and extra parts are ignored.
    String[] parts = text.split(",");
    return new Vector2(Float.parseFloat(parts[0]), Float.parseFloat(parts[1]));
  }

  public static void catmullRomInto(Vector2 vector0, Vector2 vector1, Vector2 vector2, Vector2 vector3, float t, Vector2 result)
  {
    float t2 = t * t;
    float t3 = t2 * t;
    // The curve passes through vector1 at t 0 and vector2 at t 1, while vector0 and vector3 shape
    // the tangents; at t 0 only 2 × vector1 × 0.5 remains.
    result.x = ((-vector0.x + vector2.x) * t + 2.0F * vector1.x + (2.0F * vector0.x - 5.0F * vector1.x + 4.0F * vector2.x - vector3.x) * t2 + t3 * (-vector0.x + 3.0F * vector1.x - 3.0F * vector2.x + vector3.x)) * 0.5F;
    result.y = ((-vector0.y + vector2.y) * t + 2.0F * vector1.y + (2.0F * vector0.y - 5.0F * vector1.y + 4.0F * vector2.y - vector3.y) * t2 + t3 * (-vector0.y + 3.0F * vector1.y - 3.0F * vector2.y + vector3.y)) * 0.5F;
  }

  public static float dot(Vector2 a, Vector2 b)
  {
    return a.x * b.x + a.y * b.y;
  }

  public static void release(Vector2 vector)
  {
    // Vectors released beyond the pool's capacity are dropped; a released vector must not be used
    // again, because obtain may hand it out.
    pool.release(vector);
  }

  public static Vector2 newZero()
  {
    return new Vector2(0.0F, 0.0F);
  }

  public static Vector2 newOne()
  {
    return new Vector2(1.0F, 1.0F);
  }

  public static Vector2 newUnitX()
  {
    return new Vector2(1.0F, 0.0F);
  }

  public static Vector2 newUnitY()
  {
    return new Vector2(0.0F, 1.0F);
  }

  public static Vector2 randomUnit()
  {
    // Each component is drawn in -1..1 before normalizing, and a zero result stays zero because
    // normalize skips zero length.
    return new Vector2(RandomUtil.nextFloatInRange(-1.0F, 1.0F),
      RandomUtil.nextFloatInRange(-1.0F, 1.0F)).normalize();
  }

  private Vector2 copy()
  {
    return new Vector2(this.x, this.y);
  }

  public final Vector2 setUniform(float val)
  {
    this.x = val;
    this.y = val;
    return this;
  }

  public final float length()
  {
    return FloatMath.sqrt(this.x * this.x + this.y * this.y);
  }

  public final Vector2 scale(float factor)
  {
    this.x *= factor;
    this.y *= factor;
    return this;
  }

  public final Vector2 set(float x, float y)
  {
    this.x = x;
    this.y = y;
    return this;
  }

  public final Vector2 normalize()
  {
    float len = length();
    // A zero-length vector is left unchanged instead of being divided by zero.
    if (len != 0.0F)
    {
      this.x /= len;
      this.y /= len;
    }
    return this;
  }

  public final Vector2 rotate(float degrees)
  {
    // A positive angle turns from +x toward +y, so (1,0) rotated by 90 gives about (0,1).
    float radians = degToRad * degrees;
    float cos = FloatMath.cos(radians);
    float sin = FloatMath.sin(radians);
    float newX = this.x * cos - this.y * sin;
    float newY = sin * this.x + cos * this.y;
    this.x = newX;
    this.y = newY;
    return this;
  }

  public final Vector2 add(float dx, float dy)
  {
    this.x += dx;
    this.y += dy;
    return this;
  }

  public final Vector2 setFrom(Vector2 other)
  {
    this.x = other.x;
    this.y = other.y;
    return this;
  }

  public final Object clone()
  {
    // Returns a fresh copy through copy instead of calling Object.clone.
    return copy();
  }

  public final float angle()
  {
    // The result is in [0,360), so (0,-1) gives 270.
    float degrees = (float) Math.atan2(this.y, this.x) * radToDeg;
    if (degrees < 0.0F)
    {
      degrees += 360.0F;
    }
    return degrees;
  }

  public final Vector2 subtract(float dx, float dy)
  {
    this.x -= dx;
    this.y -= dy;
    return this;
  }

  public final Vector2 addVector(Vector2 other)
  {
    this.x += other.x;
    this.y += other.y;
    return this;
  }

  public final void clampLength(float maxLength)
  {
    float len = length();
    if (len < 0.0F)
    {
      normalize().scale(0.0F);
    }
    else if (len > maxLength)
    {
      // A longer vector is scaled down to maxLength and keeps its direction; a shorter one is
      // unchanged.
      normalize().scale(maxLength);
    }
  }

  public final float distance(float px, float py)
  {
    float dx = this.x - px;
    float dy = this.y - py;
    return FloatMath.sqrt(dx * dx + dy * dy);
  }

  public final Vector2 subtractVector(Vector2 other)
  {
    this.x -= other.x;
    this.y -= other.y;
    return this;
  }

  /**
   * Skips the square root, which is enough when distances are only compared.
   */
  public final float distanceSquared(float px, float py)
  {
    float dx = this.x - px;
    float dy = this.y - py;
    return dx * dx + dy * dy;
  }

  public final float distanceTo(Vector2 other)
  {
    float dx = this.x - other.x;
    float dy = this.y - other.y;
    return FloatMath.sqrt(dx * dx + dy * dy);
  }

  public final float distanceSquaredTo(Vector2 other)
  {
    float dx = this.x - other.x;
    float dy = this.y - other.y;
    return dx * dx + dy * dy;
  }

  public final Vector2 negate()
  {
    this.x = -this.x;
    this.y = -this.y;
    return this;
  }

  public final Vector2 perpendicular()
  {
    float oldX = this.x;
    // Turns a quarter turn from +x toward -y: (x,y) becomes (y,-x), so (1,0) becomes (0,-1).
    this.x = this.y;
    this.y = -oldX;
    return this;
  }

  public final String toString()
  {
    return String.format("(%f, %f)", this.x, this.y);
  }

  static
  {
    // Runs when the class is first used, so the pool and both conversion factors are ready before
    // any obtain or rotate.
    pool = new ObjectPool(new Vector2Factory(), 1000);

    degToRad = 0.017453294F;
    radToDeg = 57.295776F;
  }
}
