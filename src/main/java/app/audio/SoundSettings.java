/*
 * Shared on/off switch that sounds and music consult before each play.
 */
package app.audio;

public interface SoundSettings
{
	void setEnabled(boolean enable);
	boolean isEnabled();
}
