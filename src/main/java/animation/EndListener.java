/*
 * Told by PlayOnceAnimator when a play runs past its last frame.
 */
package animation;

public interface EndListener {
    void onFinished();
}
