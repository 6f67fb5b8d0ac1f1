/*
 * Contract for loading music and sounds by file name and for pausing or resuming all sound output.
 */
package app.audio;

public interface Audio
{  
  MediaMusic loadMusic(String filename);
  
  PoolSound loadSound(String filename, boolean blocking);
  
  void pause();
  
  void resume();
}
