package motion;

import app.util.Vector2;

/**
 * Describes both translational and rotational motion.
 */
public final class Motion {
    /**
     * Force applied to an object.
     */
    public Vector2 force;
    
    /**
     * Torque applied to an object.
     */
    public float torque;
    
    public Motion() {
        force = Vector2.newZero();
    }
    
    /**
     * Zeroes in place, so the same instance and its force vector can be reused.
     */
    public final void reset() {
        force.setUniform(0.0f);
        torque = 0.0f;
    }
}
