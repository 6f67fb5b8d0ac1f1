package motion;

import game.PhysicsObject;
import app.util.Vector2;

public final class Follower implements Steering {
    private final PhysicsObject body;
    private final Motion output = new Motion();
    private final Vector2 destination = Vector2.newZero();
    
    public Follower(PhysicsObject body, Vector2 destination) {
        this.body = body;
        setDestination(destination);
    }

    @Override
    public final Motion steer(float deltaTime) {
        // The destination is an absolute point. The force points from the body toward it at full
        // max speed, whatever the distance.
        output.force.setFrom(destination);
        output.force.subtractVector(body.getPosition());
        output.force.normalize().scale(body.getMaxSpeed());
        output.torque = 0.0f;
        return output;
    }
    
    public final void setDestination(Vector2 destination) {
        // Stored through setFrom into the vector owned here rather than keeping the caller's
        // reference.
        this.destination.setFrom(destination);
    }
}
