/*
 * Supplies new instances to ObjectPool when it has none to reuse.
 */
package app.util;

public abstract interface ObjectFactory
{
  abstract Object newObject();
}
