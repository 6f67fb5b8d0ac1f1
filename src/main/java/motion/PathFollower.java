package motion;

import android.util.FloatMath;

import animation.Spline;
import game.PhysicsObject;
import app.util.Vector2;

/**
 * Implements a steering behavior that causes a physics object to follow a path.
 * Works in conjunction with {@link TargetAimer} and {@link Follower}.
 */
public final class PathFollower implements Steering {
    private final PhysicsObject body;
    private final Spline path;
    private TargetAimer aimer;
    private Follower follower;
    private Motion output = new Motion();
    /**
     * Segments are counted from 1. Once segment passes the count, the path is done and zero motion
     * is returned.
     */
    private int segment = 1;
    private float progress;
    private Vector2 point = Vector2.newZero();
    
    
    /**
     * Creates a new <tt>PathFollower</tt> object.
     * 
     * @param body
     *            The object to control
     * @param path
     *            The path to follow.
     */
    public PathFollower(PhysicsObject body, Spline path) {
        this.body = body;
        this.path = path;
        aimer = new TargetAimer(body, Vector2.newZero());
        follower = new Follower(body, Vector2.newZero());
    }
    
    @Override
    public final Motion steer(float deltaTime) {
        if (segment > path.getSegmentCount()) {
            output.reset();
        } else {
            Vector2 acceleration = body.getAcceleration();
            Vector2 velocity = body.getVelocity();
            // Distance uses the velocity after this step's acceleration. For example, velocity (3,
            // 4), no acceleration and deltaTime 1 give 5.
            float vx = velocity.x + acceleration.x * deltaTime;
            float vy = velocity.y + acceleration.y * deltaTime;
            vx *= deltaTime;
            vy *= deltaTime;
            // Progress is a fraction of the current segment. For example, moving 5 along a segment
            // of length 20 adds 0.25.
            progress += FloatMath.sqrt(vx * vx + vy * vy) /
                path.getSegmentLength(segment);
            if (progress >= 1.0f) {
                // The overshoot carries into the next segment, rescaled from fractions of the old
                // segment's length to fractions of the new one's.
                progress = progress - 1.0f;
                ++segment;
                if (segment > path.getSegmentCount()) {
                    output.reset();
                    return output;
                }
                progress *= path.getSegmentLength(segment - 1) / path.getSegmentLength(segment);
            }
            
            path.samplePoint(segment, progress, point);
            follower.setDestination(point);
            // The follower gets the absolute point, while the aimer gets the direction from the
            // body to it.
            point.subtractVector(body.getPosition());
            if (progress >= 1.0f) {
                progress = 0.0f;
                ++segment;
            }
            aimer.setGoal(point);
            output.torque = aimer.steer(deltaTime).torque;
            // output.force now refers to the follower's own vector, so reset also zeroes that
            // vector.
            output.force = follower.steer(deltaTime).force;
        }
        
        return output;
    }
}
