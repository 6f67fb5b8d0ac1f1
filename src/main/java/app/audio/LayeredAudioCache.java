/*
 * Checks a parent cache first and falls back to its own map, so sounds the parent already holds
 * are shared and only new ones load here.
 */
package app.audio;

public final class LayeredAudioCache extends AudioCache
{
  private final AudioCache parent;

  public LayeredAudioCache(Audio audio, AudioCache parent)
  {
    super(audio);

    this.parent = parent;
  }

  @Override
  public final Sound findSound(String name)
  {
	Sound sound = parent.findSound(name);
	return (sound == null) ? super.findSound(name) : sound;
  }
  
  @Override
  public final Sound loadSound(String filename)
  {
    // Uses the parent's findSound rather than loadSound, so the parent never loads on this cache's
    // behalf.
    Sound sound = parent.findSound(filename);
    
    return (sound == null) ? super.loadSound(filename) : sound;
  }
}
