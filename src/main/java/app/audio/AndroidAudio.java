/*
 * Implements Audio on Android. Music is loaded from asset files and played through MediaMusic,
 * while short sounds are loaded into one shared SoundPool and wrapped in PoolSound. SoundPool
 * loads asynchronously, so this object is its load listener: onLoadComplete records finished ids
 * in loadedIds and wakes threads waiting on the pool's monitor, which loadSound relies on when
 * asked to block. The same SoundSettings object is handed to every sound and music object created.
 */
package app.audio;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;
import java.util.HashSet;

public final class AndroidAudio implements SoundPool.OnLoadCompleteListener, Audio
{
  private final AssetManager assets;
  private final SoundPool soundPool;
  private final SoundSettings settings;
  private final HashSet loadedIds = new HashSet();
  
  public AndroidAudio(Activity activity, SoundSettings settings)
  {
	this.settings = settings;
    activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    
    this.assets = activity.getAssets();
    // Up to 20 streams may play at once on the music stream.
    this.soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
    
    this.soundPool.setOnLoadCompleteListener(this);
  }

  @Override
  public final MediaMusic loadMusic(String filename)
  {
    // The descriptor is closed when the block exits, after the MediaMusic constructor has set it
    // as its data source and prepared it.
    try (AssetFileDescriptor assetDescriptor = assets.openFd(filename))
    {
      return new MediaMusic(assetDescriptor, settings);
    }
    catch (IOException e)
    {
      throw new RuntimeException("Couldn't load music '" + filename + "'");
    }
  }

  @Override
  public final PoolSound loadSound(String filename, boolean blocking)
  {
    try (AssetFileDescriptor assetDescriptor = assets.openFd(filename))
    {
      // Loading and waiting happen while holding the pool's monitor; wait releases it so
      // onLoadComplete can enter, record the id and notify.
      synchronized (this.soundPool)
      {
        int soundId = this.soundPool.load(assetDescriptor, 0);
        
        // The loop checks loadedIds again after every wake-up, because notifyAll fires for any
        // sound's load; an interrupt ends the wait and the sound is returned anyway.
        if (blocking)
          try { while (!this.loadedIds.contains(soundId)) this.soundPool.wait();  } catch (InterruptedException e) { }
        
        return new PoolSound(this.soundPool, soundId, settings);        
      }
    }
    catch (IOException e)
    {
      throw new RuntimeException("Couldn't load sound '" + filename  + "'");
    }
  }

  @Override
  public final void pause()
  {
    this.soundPool.autoPause();
  }

  @Override
  public final void resume()
  {
    this.soundPool.autoResume();
  }

  @Override
  public final void onLoadComplete(SoundPool soundPool, int sampleId, int status)
  {
    synchronized (this.soundPool)
    {
      // status is not examined, so an id is recorded whatever the load outcome.
      this.loadedIds.add(sampleId);
      soundPool.notifyAll();
    }
  }
}
