package input;

/**
 * A contact between two shapes, handed to ContactListeners.
 */
public interface Contact {
}
