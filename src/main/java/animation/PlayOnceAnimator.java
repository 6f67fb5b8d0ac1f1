/*
 * Frame source that plays its frames once and then holds the last one, telling an optional
 * listener when playback runs past the end. The no-argument constructor sets a duration of 0.5 and
 * no frames, so setFrames must come before the first getFrame.
 */
package animation;

public final class PlayOnceAnimator extends FrameAnimator {

    private EndListener listener;
    private boolean finished = false;

    public PlayOnceAnimator() {
        super(0.5f);
    }

    public PlayOnceAnimator(int[] frames) {
        super(frames);
    }

    @Override
    public final void reset() {
        // Clearing finished lets playback, and the end notice, happen again.
        finished = false;
        super.reset();
    }

    public final void setListener(EndListener l) {
        listener = l;
    }

    @Override
    public final int getFrame(float dt) {
        if (!finished) {
            this.elapsed += dt / frameLength;
            if (elapsed >= 1.0f) {
                int steps = (int) Math.floor(elapsed);
                index += steps;

                // Reached only while finished is false, so the listener fires once per play.
                if (index > frames.length - 1) {
                    finished = true;
                    if (listener != null) {
                        listener.onFinished();
                    }
                }

                elapsed -= steps;
            }
        }

        // This clamp runs on every call, so after the end the last frame keeps being returned:
        // with 4 frames, index 5 becomes index 3.
        if (index > frames.length - 1) {
            index = frames.length - 1;
        }

        return frames[index];
    }
}
