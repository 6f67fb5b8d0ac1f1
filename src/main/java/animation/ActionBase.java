package animation;

import game.PhysicsObject;

/**
 * Holds the object that an action changes.
 */
public abstract class ActionBase implements Action {

    protected PhysicsObject game;

    protected ActionBase(PhysicsObject game) {
        this.game = game;
    }

}
