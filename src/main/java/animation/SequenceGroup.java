/*
 * Runs its children one after another, starting the next child once the current one is no longer
 * running, and finishes after the last child. Moving to the next child uses up an update, because
 * that update's dt is not passed to the new child. A group with no children throws on start, since
 * onStart reads child 0.
 */
package animation;

public final class SequenceGroup extends AnimationGroup {

    private Animation current;
    private int currentIndex;

    public SequenceGroup(String name) {
        super(name);
    }

    private void startCurrent() {
        current = getChild(currentIndex);
        current.start();
    }

    @Override
    protected final void onStart() {
        currentIndex = 0;
        startCurrent();
    }

    @Override
    protected final void onUpdate(float dt) {
        if (!current.isRunning()) {
            if (currentIndex < childCount() - 1) {
                currentIndex += 1;
                startCurrent();
            } else {
                notifyFinished();
                stop();
            }
            return;
        }

        current.update(dt);
    }

    @Override
    public final void skip() {
        super.skip();
        // Once the current child stops running, the next update ends the group instead of starting
        // another child.
        currentIndex = childCount() - 1;
    }
}
