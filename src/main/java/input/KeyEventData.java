package input;

/**
 * action 0 means key down. Any other value prints as key up.
 */
public final class KeyEventData {
    @Override
    public final String toString() {
        // describe event
        final StringBuilder result = new StringBuilder();
        if (action == 0)
            result.append("key down, ");
        else
            result.append("key up, ");
        result.append(keyCode).append(",").append(unicodeChar);
        return result.toString();
    }

    public int action;
    public int keyCode;
    public char unicodeChar;
}
