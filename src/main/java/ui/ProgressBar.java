package ui;

import app.util.Vector2;

import game.Updatable;

import graphics.Color;
import graphics.Painter;
import graphics.Renderable;
import graphics.Texture;

/**
 * A progress bar drawn as a track and a fill whose width follows the value between the minimum and
 * the maximum.
 */
public final class ProgressBar implements Updatable, Renderable
{
  private int value;
  private final Vector2 outerBounds = Vector2.newZero();
  private final Vector2 trackBounds = Vector2.newZero();
  private final Vector2 knobBounds = Vector2.newZero();
  private final Vector2 innerBounds = Vector2.newZero();
  private final Vector2 fillBounds = Vector2.newZero();
  private final Vector2 cornerSize = Vector2.newOne();
  private int borderWidth = 1;
  private Color trackPaint = Color.black();
  private Color trackPaintStart = Color.black();
  private Color trackPaintEnd = Color.gray();
  private boolean useTrackRange = false;
  private Color fillPaint = Color.blue();
  private Color fillPaintStart = Color.blue();
  private Color fillPaintEnd = Color.cyan();
  private boolean useFillRange = false;
  private boolean visible = true;
  private int maxValue;
  private int minValue;

  @Override
  public final void update(float f)
  {
    // determine position of fill relative to value coordinates
    float length = maxValue - minValue;
    // The value is not clamped; values outside the minimum and maximum stretch the fill past the
    // track.
    float newX = value - minValue;
    float fillPercentage = newX / length;
    // The fill is the track inside the border, scaled by the value; at zero it is 0.
    if(fillPercentage != 0)
    {
      // Example: min 0, max 10, value 5, inner width 100, border 1 gives 0.5 * (100 - 2) = 49.
      fillBounds.x = fillPercentage * (innerBounds.x - 2 * borderWidth);
    }
    else
    {
      fillBounds.x = 0;
    }
    // Centers the fill so it grows from the left edge: with the numbers above, the knob sits at
    // outer x + 25.5, the middle of 1..50.
    float x = trackBounds.x - (innerBounds.x - fillBounds.x) / 2 + borderWidth;
    knobBounds.set(x, trackBounds.y);
  }

  @Override
  public final Texture getTexture()
  {
    return null;
  }

  /**
   * Draws the track and the fill when the bar is visible.
   *
   * @param painter The painter to draw with.
   */
  @Override
  public final void render(Painter painter)
  {
    if(visible)
    {
      Color trackStart, trackEnd;
      if(useTrackRange)
      {
        trackStart = trackPaintStart;
        trackEnd = trackPaintEnd;
      }
      else
      {
        trackEnd = trackPaint;
        trackStart = trackEnd;
      }
      painter.drawGlyphShadowed(trackBounds, 0.0F, cornerSize, innerBounds, null, 1.0F, trackStart, trackEnd);

      Color fillStart, fillEnd;
      if(useFillRange)
      {
        fillStart = fillPaintStart;
        fillEnd = fillPaintEnd;
      }
      else
      {
        fillEnd = fillPaint;
        fillStart = fillEnd;
      }
      painter.drawGlyphShadowed(knobBounds, 0.0F, cornerSize, fillBounds, null, 1.0F, fillStart, fillEnd);
    }
  }

  /**
   * Sets the value that the bar represents.
   *
   * @param v The new value.
   */
  public final void setValue(int v)
  {
    value = v;
  }

  /**
   * Draws the track with a solid color.
   *
   * @param color The color to copy. Cannot be null.
   */
  public final void setTrackPaint(Color color)
  {
    trackPaint.copyFrom(color);
    useTrackRange = false;
  }

  /**
   * Draws the track with a range of two colors.
   *
   * @param start The starting color. Cannot be null.
   * @param end   The ending color. Cannot be null.
   */
  public final void setTrackPaintRange(Color start, Color end)
  {
    trackPaintStart.copyFrom(start);
    trackPaintEnd.copyFrom(end);
    useTrackRange = true;
  }

  /**
   * Shows or hides the bar.
   *
   * @param v Whether the bar is drawn.
   */
  public final void setVisible(boolean v)
  {
    visible = v;
  }

  /**
   * Resets the minimum to zero.
   */
  public final void resetMinimum()
  {
    minValue = 0;
  }

  public final void setPosition(float x, float y)
  {
    outerBounds.set(x, y);
    // Only positions change here; the fill size does not depend on position.
    layoutTrack();
    layoutKnob();
  }

  /**
   * Sets the maximum the bar is meant to encompass.
   *
   * @param v The new maximum to set.
   */
  public final void setMaximum(int v)
  {
    maxValue = v;
  }

  public final void setFillPaint(Color color)
  {
    fillPaint.copyFrom(color);
    useFillRange = false;
  }

  /**
   * Draws the fill with a range of two colors.
   *
   * @param startCol The starting color. Cannot be null.
   * @param endCol   The ending color. Cannot be null.
   */
  public final void setFillPaintRange(Color startCol, Color endCol)
  {
    fillPaintStart.copyFrom(startCol);
    fillPaintEnd.copyFrom(endCol);
    useFillRange = true;
  }

  /**
   * Increases the value.
   */
  public final void increment()
  {
    value++;
  }

  public final void thickenBorder()
  {
    borderWidth = 2;
    // Only the fill size is recomputed; the knob position follows at the next update.
    layoutFill();
  }

  public final void setSize(float w, float h)
  {
    innerBounds.set(w, h);
    layoutTrack();
    layoutKnob();
    layoutFill();
  }

  private void layoutKnob()
  {
    knobBounds.set(outerBounds.x + borderWidth, outerBounds.y - borderWidth);
  }

  private void layoutFill()
  {
    // The fill is inset by the border on both sides: width 100 with border 1 gives 98.
    fillBounds.set(innerBounds.x - borderWidth * 2, innerBounds.y - borderWidth * 2);
  }

  private void layoutTrack()
  {
    // The outer point is the top-left corner and y decreases downward: position (10, 100) with
    // size (100, 20) gives track center (60, 90).
    trackBounds.set(outerBounds.x + innerBounds.x / 2, outerBounds.y - innerBounds.y / 2);
  }

  public ProgressBar(int maxValue, Vector2 position, Vector2 size)
  {
    outerBounds.setFrom(position);
    minValue = 0;
    this.maxValue = maxValue;
    innerBounds.setFrom(size);
    layoutTrack();
    layoutKnob();
    layoutFill();
  }
}
