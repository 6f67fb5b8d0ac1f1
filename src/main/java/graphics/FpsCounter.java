/*
 * Counts update calls and, once at least a second has passed, stores the count as the FPS value,
 * resets it and logs it.
 */
package graphics;

import app.util.Logger;
import game.Updatable;

final public class FpsCounter implements Updatable {
    // Calculate FPS
    private int fps;
    private long lastTimeNanos;
    private int frameCount;
    public final int getFps() {
        return fps;
    }

    public FpsCounter() {
        lastTimeNanos = System.nanoTime();
        frameCount = 0;
    }

    @Override
    final public void update(float dt) {
        frameCount++;
        if (System.nanoTime() - lastTimeNanos >= 1000000000L) {
            fps = frameCount;
            frameCount = 0;
            lastTimeNanos = System.nanoTime();
            Logger.logFormatWithTag("FPS", "FPS: %d", fps);
        }
    }
}
