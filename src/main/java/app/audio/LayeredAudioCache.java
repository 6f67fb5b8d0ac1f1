package app.audio;

public final class LayeredAudioCache extends AudioCache
{
  private final AudioCache fallback;

  public LayeredAudioCache(Audio audio, AudioCache fallback)
  {
    super(audio);

    this.fallback = fallback;
  }

  @Override
  public final Sound findSound(String name)
  {
	Sound sound = fallback.findSound(name);
	return (sound == null) ? super.findSound(name) : sound;
  }
  
  @Override
  public final Sound loadSound(String filename)
  {
    Sound sound = fallback.findSound(filename);
    
    return (sound == null) ? super.loadSound(filename) : sound;
  }
}
