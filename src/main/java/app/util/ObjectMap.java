/*
 * Thin wrapper over a HashMap with get, put and clear; a missing key gives null.
 */
package app.util;

import java.util.HashMap;

public final class ObjectMap
{
  private HashMap map = new HashMap();
  
  public ObjectMap() { }
  
  public final Object get(Object key)
  {
    return map.get(key);
  }
  
  public final void put(Object key, Object data)
  {
    map.put(key, data);
  }
  
  public final void clear()
  {
    map.clear();
  }  
}
