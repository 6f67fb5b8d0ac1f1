/*
 * Supplies a frame number for each time step, drawn from a frame array that can be replaced.
 */
package animation;

public interface FrameSource {
    int getFrame(float dt);
    void setFrames(int[] frames);
}
