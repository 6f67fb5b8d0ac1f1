/*
 * Plays one loaded SoundPool sample by its id. Every play variant goes through SoundPool.play and
 * returns its stream id, or returns -1 when the shared settings have sound disabled.
 */
package app.audio;

import android.media.SoundPool;

final class PoolSound implements Sound
{
  private final SoundPool pool;
  private final int soundId;
  private SoundSettings settings;
  
  public PoolSound(SoundPool soundPool, int soundId, SoundSettings settings)
  {
    this.soundId = soundId;
    this.pool = soundPool;
    
    this.settings = settings;
  }

  @Override
  public int play()
  {
    return playAtVolumeAndRate(1f, 1f);
  }
  
  @Override
  public int  playAtVolume(float volume)
  {
    return playAtVolumeAndRate(volume, 1f);
  }

  @Override
  public int playAtVolumeAndRate(float volume, float rate)
  {
	  if (settings.isEnabled())
		return this.pool.play(this.soundId, volume, volume, 0, 0, rate);
	  return -1;
  }
  
  @Override
  public void stop(int streamId)
  {
    this.pool.stop(streamId);
  }

  @Override
  public int playLooped()
  {
	if (settings.isEnabled())
      return this.pool.play(this.soundId, 1, 1, 0, -1, 1);
    return -1;
  }
  
  public final void unload()
  {
	  pool.unload(soundId);
  }
  
}
