/*
 * Lifecycle for something driven over time: start, a per-frame update, then stop.
 */
package animation;

public interface Playable {
    void start();
    void update(float dt);
    void stop();
}
