/*
 * Contract for animation nodes; extending Updatable lets them receive the update calls.
 */
package animation;

import game.Updatable;

/**
 * Animation node that can be started, updated, skipped and listened to.
 */
public interface Animation extends Updatable {

    void addListener(NodeListener l);

    void start();

    boolean isRunning();

    void skip();
}
