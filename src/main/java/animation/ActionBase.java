/*
 * Base for actions, holding the PhysicsObject that each one changes.
 */
package animation;

import game.PhysicsObject;

public abstract class ActionBase implements Action {

    protected PhysicsObject object;

    protected ActionBase(PhysicsObject object) {
        this.object = object;
    }

}
