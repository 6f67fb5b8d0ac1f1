package input;

import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import game.CrashLogger;
import game.GameBase;

import java.util.List;

import app.util.Logger;

/**
 * Receives touch events from the operating system, builds gesture events out of them, and transform
 * the coordinates to viewport coordinates
 */
public final class TouchInput extends TouchScaler implements GestureDetector.OnGestureListener, View.OnTouchListener, FlingListener, TouchSink {
    /**
     * Pointer index packed into the action bits. It is 0 for plain DOWN, UP and MOVE.
     */
    static int getActionPointerIndex(final MotionEvent event) {
        return (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
    }

    public TouchInput(final GameBase game, final View view, final RenderMode mode) {
        super(view, mode);
        this.gameBase = game;

        // attach to a view
        view.setOnTouchListener(this);

        // init gesture detector
        gestureDetector = new GestureDetector(game, this, new Handler(), false);
        flingDetector = new FlingDetector(game, this);
    }

    /**
     * Builds an event for the pointer at eventIndex, scaled to the viewport, and records that
     * pointer's last position. Pointer ids must stay below 20.
     */
    private TouchEventData obtainTouch(final MotionEvent event, final int eventIndex, final int pointerId) {
        // adjust event Y coordinate to new origin if we are not in Canvas mode
        final float adjustedY = toViewY(event.getY(eventIndex));

        // obtain EventData
        final TouchEventData data = (TouchEventData) obtain();

        // fill in basic data
        data.pointerId = pointerId;
        // Only X is scaled here. Y was also flipped by toViewY. For example, with scaleX 0.5 a raw
        // x of 300 becomes 150.
        data.x = (int) (event.getX(eventIndex) * scaleX);
        pointerX[pointerId] = data.x;
        data.y = (int) adjustedY;
        pointerY[pointerId] = data.y;
        return data;
    }

    private boolean handleTouch(final MotionEvent event) {
        // This locks the same monitor as drainEvents, so the game thread never drains a batch
        // halfway through. A handled fling keeps the event away from the GestureDetector.
        synchronized (this) {
            // run the event in the fling detector
            if (flingDetector.handleEvent(event) || gestureDetector.onTouchEvent(event))
                return true;

            // get action definitions
            final int action = event.getAction();

            // Reached only when neither detector consumed the event. onDown and onSingleTapUp
            // return true, so those downs and ups are queued through the callbacks rather than
            // here. An active scroll replaces raw Move events.
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_DOWN: {
                    onPointerDown(event);
                    break;
                }

                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP: {
                    onPointerUp(event);
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    final int pointerCount = event.getPointerCount();
                    // One ACTION_MOVE carries every active pointer, so one Move event is queued
                    // per pointer.
                    for (int i = 0; i < pointerCount; ++i) {
                        // get event and pointer IDs
                        final int id = event.getPointerId(i);

                        // adjust event Y coordinate to new origin if we are not in Canvas mode
                        final float adjustedY = toViewY(event.getY(i));

                        // obtain EventData
                        final TouchEventData data = (TouchEventData) obtain();
                        data.action = TouchAction.Move;
                        data.pointerId = id;
                        data.x = (int) (event.getX(i) * scaleX);
                        pointerX[id] = data.x;
                        data.y = (int) adjustedY;
                        pointerY[id] = data.y;
                        enqueue(data);
                    }
                    break;
                }

                case MotionEvent.ACTION_CANCEL: {
                    // treat cancel as pointer up
                    onPointerUp(event);
                    break;
                }
            }
            return true;
        }
    }

    /**
     * Shared by handleTouch and onDown. It marks the pointer as held in downPointers.
     */
    private void onPointerDown(final MotionEvent event) {
        // determine pointer id
        final int index = getActionPointerIndex(event);
        final int pointerId = event.getPointerId(index);

        // adjust event Y coordinate to new origin if we are not in Canvas mode
        final float adjustedY = toViewY(event.getY(index));

        // translate event to a TouchEvent
        final TouchEventData data = (TouchEventData) obtain();
        data.action = TouchAction.Down;
        data.pointerId = pointerId;
        data.x = (int) (event.getX(index) * scaleX);
        pointerX[pointerId] = data.x;
        data.y = (int) adjustedY;
        pointerY[pointerId] = data.y;

        // remember Down
        downPointers[pointerId] = true;

        // add to pending events list
        enqueue(data);

        Logger.logWithTag("Gesture", data.toString());
    }

    /**
     * Shared by handleTouch, cancel and onSingleTapUp. It clears the pointer's held flag.
     */
    private void onPointerUp(final MotionEvent event) {
        // determine pointer from event
        final int index = getActionPointerIndex(event);
        final int pointerId = event.getPointerId(index);

        final TouchEventData data = obtainTouch(event, index, pointerId);
        data.action = TouchAction.Up;

        // mark pointer as Up
        downPointers[pointerId] = false;

        // add to pending events list
        enqueue(data);

        Logger.logWithTag("Gesture", data.toString());
    }

    // implement ObjectFactory
    @Override
    public Object newObject() {
        return new TouchEventData();
    }

    // TouchSink

    @Override
    public final void setEnabled(final boolean value) {
        scrollEnabled = value;
    }

    @Override
    @SuppressWarnings("ParameterName")
    public boolean onPointerFling(final MotionEvent event1, final MotionEvent event2, final float velocityX, final float velocityY) {
        Logger.logWithTag("Gesture", "GestureDetector: onFling detected");
        // determine pointer from event
        final int startIndex = getActionPointerIndex(event1);
        final int pointerId = event1.getPointerId(startIndex);
        final int endIndex = getActionPointerIndex(event2);

        final TouchEventData data = (TouchEventData) obtain();
        data.action = TouchAction.Fling;
        data.pointerId = pointerId;
        data.x = (int) (event1.getX(startIndex) * scaleX);
        pointerX[pointerId] = data.x;
        data.endX = (int) (event2.getX(endIndex) * scaleX);
        data.velocityX = velocityX;
        final float adjustedStartY = toViewY(event1.getY(startIndex));
        data.y = (int) adjustedStartY;
        pointerY[pointerId] = data.y;
        data.endY = toViewY(event2.getY(endIndex));
        data.velocityY = mode == RenderMode.Canvas ? velocityY : -velocityY;

        // add to pending events list
        enqueue(data);

        return true;
    }

    @SuppressWarnings({"ParameterName", "CyclomaticComplexity"})
    @Override
    public boolean onFling(final MotionEvent event1, final MotionEvent event2, final float velocityX, final float velocityY) {
        // flings are reported by the FlingDetector instead
        return false;
    }

    @Override
    public List getEvents() {
        return drainEvents();
    }

    // OnGestureListener
    @Override
    public boolean onDown(final MotionEvent e) {
        Logger.logWithTag("Gesture", "GestureDetector: onDown detected");

        // we handle onDown directly.
        synchronized (this) {
            onPointerDown(e);
        }
        return true;
    }

    @Override
    public void onShowPress(final MotionEvent e) {
    }

    /**
     * A single tap's up is queued here, and handleTouch skips its own Up for that event.
     */
    @Override
    public boolean onSingleTapUp(final MotionEvent e) {
        // we handle the Up directly.
        Logger.logWithTag("Gesture", "GestureDetector: onSingleTapUp detected");
        synchronized (this) {
            onPointerUp(e);
        }
        return true;
    }

    /**
     * Queued at the held position. The pointer stays marked as down. The detector calls this from
     * a delayed message, outside handleTouch, so it takes the lock drainEvents uses itself.
     */
    @Override
    public void onLongPress(final MotionEvent e) {
        final int index = getActionPointerIndex(e);
        final int pointerId = e.getPointerId(index);
        synchronized (this) {
            final TouchEventData data = obtainTouch(e, index, pointerId);
            data.action = TouchAction.LongPress;
            enqueue(data);

            Logger.logWithTag("Gesture", data.toString());
        }
    }

    /**
     * e1 is the gesture's down event and e2 the current one, read at the same index. distanceX and
     * distanceY are the movement since the last scroll callback (old minus new), stored in the
     * velocity fields. Outside Canvas mode Y is negated.
     */
    @Override
    public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
        if (!scrollEnabled)
            return false;

        // get pointer ID
        final int index = getActionPointerIndex(e1);
        final int pointerId = e1.getPointerId(index);

        final TouchEventData data = obtainTouch(e1, index, pointerId);
        data.action = TouchAction.Scroll;
        data.endX = (int) (e2.getX(index) * scaleX);
        data.endY = toViewY(e2.getY(index));
        // The pointer's last position is where the finger is now, not where it went down.
        pointerX[pointerId] = (int) data.endX;
        pointerY[pointerId] = (int) data.endY;
        data.velocityX = distanceX;
        data.velocityY = mode == RenderMode.Canvas ? distanceY : -distanceY;
        enqueue(data);

        Logger.logWithTag("Gesture", data.toString());
        return true;
    }

    // View.OnTouchListener
    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        // The exception is logged and then thrown again wrapped, so failures still surface.
        try {
            // handle with a separate method
            return handleTouch(event);
        } catch (final Exception e) {
            CrashLogger.logException(gameBase.getExternalStorage(), e);
            throw new RuntimeException(e);
        }
    }

    // fields
    private final GameBase gameBase;
    private final GestureDetector gestureDetector;
    private final FlingDetector flingDetector;
    /**
     * Sized 20, so pointer ids must stay below 20.
     */
    boolean[] downPointers = new boolean[20];
    int[] pointerX = new int[20];
    int[] pointerY = new int[20];

    private boolean scrollEnabled;
}
