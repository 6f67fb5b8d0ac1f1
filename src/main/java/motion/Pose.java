package motion;

import app.util.Vector2;

/**
 * Represents a collection of properties that describe the location
 * and orientation of an object.
 */
public final class Pose {
    /**
     * Size holds the full width and height. Angle is in degrees, since Collisions converts it with
     * degToRad.
     */
    public Vector2 center;
    public Vector2 size;
    public float angle;
    
    public Pose() {
        center = new Vector2();
        size = new Vector2();
    }
    
    @Override
    public final String toString() {
        return String.format("C: %s, S: %s, A: %f", center.toString(),
            size.toString(), angle);
    }
}
