/*
 * Source of points in viewport scale, taking the same viewport setting as the sink.
 */
package input;

import java.util.List;

public interface TouchSource {
    void setViewport(final float viewportScaleX, final float viewportScaleY);
    public List getPoints();
}
