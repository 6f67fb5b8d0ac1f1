package animation;

/**
 * Receives action start, action finish and node finish events.
 */
public interface NodeListener {
    void onFinished(Node2 node);

    void onActionStarted(Node2 node, Action action);

    void onActionFinished(Node2 node, Action action);
}
