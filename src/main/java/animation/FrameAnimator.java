/*
 * Shared timing for frame animators: each frame gets an equal share of the duration, and
 * subclasses move an index through the frame array by adding up elapsed time in units of frames.
 * The constructor that takes a frame array fixes the duration at 1. The duration-only constructor
 * leaves frames null and frameLength at 0 until setFrames is called.
 */
package animation;

public abstract class FrameAnimator implements FrameSource {
    protected float frameLength;
    protected float elapsed;
    protected int[] frames = null;
    protected int index = 0;

    private float duration;

    public FrameAnimator(int[] frames) {
        this.frames = frames;
        this.duration = 1.0F;
        computeFrameLength();
        reset();
    }

    public FrameAnimator(float duration) {
        this.duration = duration;
        reset();
    }

    private void computeFrameLength() {
        // Needs frames to be set, since a null array throws here; on the duration-only
        // constructor, setDuration must not come before setFrames. Example: duration 0.5 over 5
        // frames gives 0.1 per frame.
        frameLength = duration / frames.length;
    }

    public void reset() {
        index = 0;
        elapsed = 0;
    }

    public final void setDuration(float duration) {
        this.duration = duration;
        computeFrameLength();
    }

    @Override
    public final void setFrames(int[] frames) {
        this.frames = frames;
        computeFrameLength();
    }
}
