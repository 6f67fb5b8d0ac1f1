/*
 * Wraps one MediaPlayer for a music track. The constructor sets the data source and prepares
 * synchronously, and the prepared flag records whether play must prepare again. stop leaves the
 * player needing preparation, so play prepares it anew, and both methods touch the flag under the
 * object's monitor. Every play is skipped while the shared SoundSettings report that sound is
 * disabled.
 */
package app.audio;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

public final class MediaMusic implements MediaPlayer.OnCompletionListener, Music
{
  private final MediaPlayer player;
  
  private boolean prepared = false;
  
  private SoundSettings settings;
  
  public MediaMusic(AssetFileDescriptor assetDescriptor, SoundSettings settings)
  {
    this.settings = settings;
    
    this.player = new MediaPlayer();    
    
    try
    {
      this.player.setDataSource(assetDescriptor.getFileDescriptor(),
                                assetDescriptor.getStartOffset(), 
                                assetDescriptor.getLength());
      this.player.prepare();
      this.prepared = true;

      this.player.setOnCompletionListener(this);
    }
    catch (Exception e)
    {
      // On any failure the player is released before the exception is thrown, so no half-built
      // player keeps holding resources.
      this.player.release();
      throw new RuntimeException("Couldn't load music", e);
    }
  }

  @Override
  public final void play()
  {
	if (!settings.isEnabled())
		return;
	
    // Calling play on a track that is already playing does nothing, so the track does not restart.
    if (this.player.isPlaying())
      return;

    try
    {
      synchronized (this)
      {
        // Preparation happens only after a stop; errors from prepare or start are printed and
        // swallowed, so play never throws them.
        if (!this.prepared)
          this.player.prepare();
        
        this.player.start();
      }
    }
    catch (IllegalStateException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public final void stop()
  {       
    this.player.stop();
    
    synchronized (this)
    {
      this.prepared = false;
    }    
  }

  @Override
  public final void pause()
  {
    if (this.player.isPlaying())
      this.player.pause();
  }

  @Override
  public final void resume()
  {
    // Calls start directly, without checking the settings or the prepared flag.
    this.player.start();
  }

  @Override
  public final void setLooping()
  {
    this.player.setLooping(true);
  }

  @Override
  public final void release()
  {    
	if (this.player.isPlaying())
      this.player.stop();
    
    this.player.release();
  }

  @Override
  public final void onCompletion(MediaPlayer player)
  {
    // A player that played to its end stays prepared: play starts it again from the beginning.
  }
}
