/*
 * Contract for one timed step: update takes a time and reports a Status, reset rewinds, and finish
 * jumps to the end state.
 */
package animation;

public interface Action {
    Status update(float dt);
    void reset();
    void finish();
}
