/*
 * Flips an on/off state from touch: a Down inside the bounds starts a press on that pointer and
 * shows the opposite state as a preview. An Up, a fling, or a Move outside the bounds by the same
 * pointer then flips the state and notifies activation. A latching button that is on ignores all
 * touches until setOn(false) is called.
 */
package ui;

import animation.SpriteSheet;

import app.util.Vector2;

import input.TouchEventData;
import input.TouchAction;

import motion.ShapeType;

/**
 * A button that switches between on and off each time it is activated. When latching, a button
 * that is on ignores further input.
 */
public class ToggleButton extends ButtonBase
{
    private int pointerId;
    private final boolean latching;
    private boolean on;
    private boolean pressed;

    public final boolean isOn()
    {
        return on;
    }

    /**
     * Sets the state of the button. Won't notify listeners.
     *
     * @param on The new state.
     */
    public final void setOn(boolean on)
    {
        // Redraws only on an actual change; setting the current state again does nothing.
        if (on != this.on)
        {
            if (!on)
            {
                showInactive();
            }
            else
            {
                showActive();
            }
            this.on = on;
        }
    }

    @Override
    public final void onTouch(TouchEventData data)
    {
        if (!isInteractive() || !enabled)
        {
            return;
        }
        if (latching && on)
        {
            return;
        }
        boolean contains = bounds.hitTest(data.x, data.y);
        // Unlike Button, dragging out of the bounds completes the toggle: an off button pressed
        // inside and moved outside ends up on and notifies.
        if (data.action == TouchAction.Move)
        {
            if (!contains)
            {
                if (data.pointerId == pointerId && pressed)
                {
                    pressed = false;
                    pointerId = -1;
                    // The state flips before listeners run, so isOn already returns the new value
                    // inside onClick.
                    setOn(!on);
                    notifyActivated();
                    return;
                }
            }
        }
        if (data.action == TouchAction.Down)
        {
            if (contains)
            {
                pressed = true;
                pointerId = data.pointerId;
                // Preview of the flip: pressing an on button shows inactive, and the Up then sets
                // it off.
                if (on)
                {
                    showInactive();
                }
                else
                {
                    showActive();
                }
                notifyPressed(data.pointerId);
                return;
            }
        }
        if (data.action == TouchAction.Up)
        {
            if (pressed && data.pointerId == pointerId)
            {
                pressed = false;
                pointerId = -1;
                setOn(!on);
                notifyActivated();
            }
        }
    }

    @Override
    public final void onFling(TouchEventData data)
    {
        if (isInteractive() && enabled && (!latching || !on) && pressed && data.pointerId == pointerId)
        {
            pressed = false;
            setOn(!on);
            notifyActivated();
        }
    }

    public ToggleButton(Vector2 size, SpriteSheet sheet, ShapeType shapeType, boolean latching)
    {
        super(size, sheet, shapeType);
        this.latching = latching;
    }
}
