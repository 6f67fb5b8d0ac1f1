/*
 * Receives events from an animation node: the node finishing, and each of its actions starting or
 * finishing.
 */
package animation;

public interface NodeListener {
    void onFinished(Animation node);

    void onActionStarted(Animation node, Action action);

    void onActionFinished(Animation node, Action action);
}
