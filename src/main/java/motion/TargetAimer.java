package motion;

import game.PhysicsObject;
import app.util.MathUtil;
import app.util.Vector2;

/**
 * Implements a steering behavior that causes a physics object to aim
 * towards a target.
 */
public final class TargetAimer implements Steering {
    private final PhysicsObject body;
    /**
     * Reused on every call, so callers always receive this same instance.
     */
    private final Motion output = new Motion();
    private PhysicsObject target;
    private Vector2 goal;
    private float tolerance = 1.0f;
    private float turnRate = 10.0f;
    private float gain = 0.1f;
    
    /**
     * Creates a new <tt>TargetAimer</tt> object.
     * @param body The physics object to control.
     * @param goal The initial target position
     */
    public TargetAimer(PhysicsObject body, Vector2 goal) {
        this.body = body;
        this.goal = goal;
    }

    @Override
    public final Motion steer(float deltaTime) {
        // Aiming only turns the body, so the force is always zero.
        output.force.setUniform(0.0f);
        // A non-null goal wins. With goal null, the target object must be set, and its rotation is
        // copied.
        float targetAngle = (goal == null) ? target.getRotation() : goal.angle();
        float rotateAmount = targetAngle - body.getRotation();
        rotateAmount = MathUtil.normalizeAngle(rotateAmount);
        float rotationSize = Math.abs(rotateAmount);
        
        // Inside the tolerance no torque is applied, so the body stops correcting small errors.
        if (rotationSize <= tolerance) {
            output.torque = 0.0f;
        } else {
            // The sign picks the direction, and the speed grows with the remaining angle. For
            // example, 20 off with max 90 and turnRate 10 asks for 180.
            float targetRotation = rotateAmount / rotationSize
                    * (body.getMaxAngularVelocity() * rotationSize / turnRate);
            output.torque = targetRotation - body.getAngularVelocity();
            // Dividing by a gain of 0.1 multiplies the velocity shortfall by ten.
            output.torque /= gain;
        }
        return output;
    }
    
    /**
     * Sets the goal of the Aimer to a direction vector and clears the target
     * object. Aiming turns towards the angle of the goal vector.
     * @param goal The new goal.
     */
    public final void setGoal(Vector2 goal) {
        this.goal = goal;
        target = null;
    }
}
