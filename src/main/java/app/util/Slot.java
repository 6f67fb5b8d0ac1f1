package app.util;

public final class Slot
{
  private Object value;
  
  public Object take()
  {
    Object ret = this.value;
    this.value = null;
    
    return ret;
  }
  
  public void put(Object val)
  {
    this.value = val;
  }
}
