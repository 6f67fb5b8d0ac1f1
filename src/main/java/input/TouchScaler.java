package input;

import android.view.View;

public abstract class TouchScaler extends EventPool {
    // methods
    protected TouchScaler(final View view, final RenderMode mode) {
        this.view = view;
        this.mode = mode;
    }

    // methods
    protected final float toViewY(final float y) {
        // adjust event Y coordinate to new origin if we are not in Canvas mode
        final float oldOriginY = mode == RenderMode.Canvas ? y : (view.getHeight() - y);
        return scaleY * oldOriginY;
    }

    /**
     * Until this is called both scales are 1, so coordinates stay in view pixels.
     */
    public final void setViewport(final float scaleX, final float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    // fields
    protected float scaleX = 1f;
    protected float scaleY = 1f;
    protected final View view;
    protected final RenderMode mode;
}
