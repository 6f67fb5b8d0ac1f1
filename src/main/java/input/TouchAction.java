/*
 * Kinds of touch event TouchInput queues, from raw pointer changes to detected gestures.
 */
package input;

public enum TouchAction {
    Down,
    Up,
    Move,
    Fling,
    LongPress,
    Scroll
}
