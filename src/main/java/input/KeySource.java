package input;

/**
 * Marks a source of key events.
 */
public interface KeySource {
}
