package motion;

/**
 * A behavior that is asked on each update for the force and torque it wants.
 */
public interface Steering {
    
    /**
     * Calculates the forces necessary to accomplish the steering behavior.
     * @param deltaTime The time since the last update
     * @return The motion required by the behavior.
     */
    Motion steer(float deltaTime);
}
