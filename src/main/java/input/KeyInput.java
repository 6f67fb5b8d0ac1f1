/*
 * Queues every key down and up from a view as pooled KeyEventData and keeps a pressed flag per key
 * code. The constructor makes the view focusable in touch mode and requests focus so that it
 * receives key events.
 */
package input;

import android.view.KeyEvent;
import android.view.View;

public final class KeyInput extends EventPool implements View.OnKeyListener, KeySource {
    public KeyInput(final View view) {
        // attach to a view
        view.setOnKeyListener(this);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    @Override
    public final Object newObject() {
        return new KeyEventData();
    }

    @Override
    public final boolean onKey(final View view, int keyCode, final KeyEvent event) {
        // Returning false leaves repeated-key events to the view, and none of them are queued.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            // ignore ACTION_MULTIPLE events
            return false;
        }

        // This is the same lock drainEvents takes, so a drain never sees a half-filled event.
        synchronized (this) {
            // create event
            final KeyEventData data = (KeyEventData) obtain();
            data.keyCode = keyCode;
            data.unicodeChar = (char) event.getUnicodeChar();
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                data.action = KeyEvent.ACTION_DOWN;
                // Only codes 1 to 126 are tracked. Other codes are still queued but leave keyState
                // unchanged.
                if (keyCode > 0 && keyCode < 127) {
                    keyState[keyCode] = true;
                }
            }
            if (event.getAction() == KeyEvent.ACTION_UP) {
                data.action = KeyEvent.ACTION_UP;
                if (keyCode > 0 && keyCode < 127) {
                    keyState[keyCode] = false;
                }
            }
            enqueue(data);
        }

        // don't consume the event
        return false;
    }

    // fields
    boolean[] keyState = new boolean[128];
}
