/*
 * Playback contract; the play methods return a stream id to pass to stop.
 */
package app.audio;

public interface Sound
{  
  int play();
  
  int playAtVolume(float volume);
  
  int playAtVolumeAndRate(float volume, float rate);
  
  void stop(int streamId);
  
  int playLooped();  
}
