/*
 * Pooled record of one touch event, in viewport-scaled coordinates.
 */
package input;

public final class TouchEventData {
    @Override
    public final String toString() {
        // describe event
        final StringBuilder result = new StringBuilder();
        // Fling, LongPress and Scroll all print as touch up.
        if (action == TouchAction.Down)
            result.append("touch down, ");
        else if (action == TouchAction.Move)
            result.append("touch move, ");
        else
            result.append("touch up, ");
        result.append(pointerId).append(",").append(x).append(",").append(y);
        return result.toString();
    }

    public TouchAction action;
    public int pointerId;
    public int x;
    public int y;
    /**
     * End point and velocity fields are filled only for flings and scrolls. For a scroll, the
     * velocity fields hold scroll distances.
     */
    public float endX;
    public float endY;
    public float velocityX;
    public float velocityY;
}
