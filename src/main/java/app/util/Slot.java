/*
 * Holds one value; take returns it and empties the slot, so a second take yields null.
 */
package app.util;

public final class Slot<T>
{
  private T value;
  
  public T take()
  {
    T ret = this.value;
    this.value = null;
    
    return ret;
  }
  
  public void put(T val)
  {
    this.value = val;
  }
}
