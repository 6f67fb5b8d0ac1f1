package app.util;

public abstract interface ObjectFactory
{
  abstract Object create2();
}
