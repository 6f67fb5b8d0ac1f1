/*
 * Keeps one loaded sound per file name and loads through an Audio only on the first request, while
 * music passes straight through without caching. unloadAll unloads every cached sound and empties
 * the map, after which each name loads again.
 */
package app.audio;

import java.util.HashMap;
import java.util.Map;

public class AudioCache
{
  private final Audio audio;

  /**
   * Keys are file names; values are the PoolSound objects returned by the Audio, cast back in
   * unloadAll.
   */
  private final HashMap cache = new HashMap();

  public AudioCache (Audio audio)
  {
    this.audio = audio;
  }

  public final Music loadMusic(String filename)
  {
    return this.audio.loadMusic(filename);
  }
  
  public final void unloadAll()
  {
	  for (Object entry : cache.entrySet())
	  {
		  PoolSound sound = (PoolSound)((Map.Entry)entry).getValue();
		  sound.unload();
	  }
	  cache.clear();
  }

  public Sound findSound(String name)
  {
	  return (Sound) this.cache.get(name);
  }
  
  public Sound loadSound(String filename)
  {
    PoolSound sound = (PoolSound) this.cache.get(filename);
    
    if (sound == null)
    {
      // Passes true, so this call blocks until the load completes; preloadSound passes false and
      // returns at once.
      sound = this.audio.loadSound(filename, true);
      this.cache.put(filename, sound);
    }
    
    return sound;
  }
  
  public final Sound preloadSound(String filename)
  {
    PoolSound sound = (PoolSound) this.cache.get(filename);

    if (sound == null)
    {
      sound = this.audio.loadSound(filename, false);
      this.cache.put(filename, sound);
    }

    return sound;
  }
}
