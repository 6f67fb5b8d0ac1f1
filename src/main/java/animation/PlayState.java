/*
 * The two playback states of a Player; Stopped is its starting state.
 */
package animation;

public enum PlayState {
    Playing,
    Stopped;
}
