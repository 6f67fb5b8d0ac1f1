/*
 * Makes blank vectors for the Vector2 pool when the pool is empty.
 */
package app.util;

final class Vector2Factory implements ObjectFactory
{
  public final Object newObject()
  {
    return new Vector2();
  }
}
