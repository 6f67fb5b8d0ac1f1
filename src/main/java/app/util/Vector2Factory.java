package app.util;

final class Vector2Factory implements ObjectFactory
{
  public final Object create2()
  {
    return new Vector2();
  }
}
