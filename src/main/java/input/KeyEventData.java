package input;

import android.view.KeyEvent;

/**
 * Any action other than KeyEvent.ACTION_DOWN prints as key up.
 */
public final class KeyEventData {
    @Override
    public final String toString() {
        // describe event
        final StringBuilder result = new StringBuilder();
        if (action == KeyEvent.ACTION_DOWN)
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
