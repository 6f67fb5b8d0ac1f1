/*
 * Pair of endpoint references that cannot be reassigned, though the vectors themselves stay
 * mutable.
 */
package app.util;

public final class Segment
{
  public final Vector2 start;

  public final Vector2 end;

  public Segment(Vector2 start, Vector2 end)
  {
    this.start = start;
    this.end = end;
  }
}
