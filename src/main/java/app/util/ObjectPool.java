/*
 * Reuses objects. obtain hands back the most recently released object, or asks the factory for a
 * new one, and release keeps items only while fewer than capacity are held, dropping the rest.
 */
package app.util;

import java.util.ArrayList;
import java.util.List;

public final class ObjectPool
{
  private final ObjectFactory factory;
  
  private final List items;
  
  private final int capacity;
  
  public ObjectPool(ObjectFactory factory, int capacity)
  {
    this.factory = factory;
    this.capacity = capacity;
    this.items = new ArrayList(capacity);
  }
  
  public final Object obtain()
  {
    if (items.size() == 0)
      return this.factory.newObject();
    
    // Removing from the end of the list keeps obtain constant-time.
    return this.items.remove(this.items.size()-1);
  }

  public final void release(Object item)
  {
    if (this.items.size() < this.capacity)
      this.items.add(item);
  }

}
