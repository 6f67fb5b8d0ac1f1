/*
 * Called by Player.notifyFinished when a playable finishes.
 */
package animation;

public interface Callback {
    void onFinished();
}
