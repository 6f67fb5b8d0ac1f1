/*
 * Frame source that cycles through the frame array forever, moving one index forward for each
 * frameLength of accumulated time.
 */
package animation;

public final class LoopingFrameAnimator extends FrameAnimator {

    public LoopingFrameAnimator(float duration) {
        super(duration);
    }

    @Override
    public final int getFrame(float dt) {
        // elapsed counts frames, not seconds: with frameLength 0.1, a dt of 0.25 adds 2.5.
        this.elapsed += dt / frameLength;
        if (elapsed >= 1.0f) {
            int steps = (int) Math.floor(elapsed);
            index += steps;

            // Wraps to 0 rather than by modulo: with 4 frames, index 3 plus 2 steps lands on 0,
            // not on 1.
            if (index >= frames.length) {
                index = 0;
            }

            // The fractional remainder is kept so that timing does not drift.
            elapsed -= steps;
        }

        return frames[index];
    }
}
