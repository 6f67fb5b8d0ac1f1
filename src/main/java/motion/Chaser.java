package motion;

import game.PhysicsObject;
import app.util.RandomUtil;
import app.util.Vector2;

public final class Chaser implements Steering {
    private final PhysicsObject body;
    private TargetAimer aimer;
    private Follower follower;
    private Motion output = new Motion();
    private final boolean useAimer;
    private Vector2 target;                 // The chasing object's target
    private Vector2 drift;
    private Vector2 position;
    private float wanderAngle;              // How quickly path oscillates
    private Vector2 anchor;                 // Center of proximity region
    private float anchorRadius;             // Size of proximity region
    
    /**
     * Creates a new <tt>Chaser</tt> for a given object.
     * 
     * @param body
     *            The object to control.
     */
    public Chaser(PhysicsObject body) {
        this.body = body;
        useAimer = false;
        
        target = new Vector2(0, 20);
        drift = new Vector2(0, 10);
        position = Vector2.newZero();
        wanderAngle = 5.0f;
        follower = new Follower(body, Vector2.newZero());
        aimer = new TargetAimer(body, Vector2.newZero());
    }
    
    @Override
    public final Motion steer(float deltaTime) {
        // With an anchor set, reaching its radius while the target offset points outward reverses
        // both the target offset and the drift.
        if (anchor != null) {
            position.setFrom(body.getPosition());
            position.subtractVector(anchor);
            if (position.length() >= anchorRadius && Vector2.dot(position, target) > 0) {
                target.negate();
                drift.negate();
            }
        }
            
        // Random wander scaled by wanderAngle, so a larger wanderAngle allows wider turns on each
        // update.
        drift.rotate(RandomUtil.randomSignedFloat() * wanderAngle);

        position.setFrom(body.getPosition());
        // The aim point is position plus target plus drift. With the defaults and the body at the
        // origin, it is about (0, 30) before the random turn.
        position.addVector(target).addVector(drift);
        follower.setDestination(position);
        output.force = follower.steer(deltaTime).force;
        
        if (useAimer) {
            aimer.setGoal(position.subtractVector(body.getPosition()));
            output.torque = aimer.steer(deltaTime).torque;
        } else {
            output.torque = 0.0f;
        }
        
        return output;
    }
    
    /**
     * Sets the target this object pursues. The specified offset is placed at a
     * distance from the object's current location.
     * 
     * @param target
     *            The offset relative to the object's current position.
     */
    public final void setTarget(Vector2 target) {
        // Kept by reference and later negated in place by steer, so the caller's vector sees those
        // flips.
        this.target = target;
        // Drift is reset to length 10 along the target. For example, target (0, 3) gives (0, 10).
        drift.setFrom(target).normalize().scale(10.0f);
        wanderAngle = 10.0f;
    }
    
    /**
     * Causes the object to chase the target within a specified range of position
     * and size.
     * 
     * @param anchor
     *            The center of the permitted range.
     * @param radius
     *            The size of the permitted range.
     */
    public final void setAnchor(Vector2 anchor, float radius) {
        // A new Vector2 is built from the anchor, instead of keeping the caller's reference as
        // setTarget does.
        this.anchor = new Vector2(anchor);
        anchorRadius = radius;
    }
}
