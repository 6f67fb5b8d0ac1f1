/*
 * Playback controls for one music track, from play through release.
 */
package app.audio;

public interface Music
{
  void play();

  void stop();

  void pause();

  void resume();

  void setLooping();

  void release();
}
