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
  private final Vector2 corner = Vector2.newZero();
  private final Vector2 trackCenter = Vector2.newZero();
  private final Vector2 fillCenter = Vector2.newZero();
  private final Vector2 size = Vector2.newZero();
  private final Vector2 fillSize = Vector2.newZero();
  private final Vector2 unitScale = Vector2.newOne();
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
  public final void update(float delta)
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
      fillSize.x = fillPercentage * (size.x - 2 * borderWidth);
    }
    else
    {
      fillSize.x = 0;
    }
    // Centers the fill so it grows from the left edge: with the numbers above, the fill sits at
    // outer x + 25.5, the middle of 1..50.
    float x = trackCenter.x - (size.x - fillSize.x) / 2 + borderWidth;
    fillCenter.set(x, trackCenter.y);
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
      painter.drawGlyphShadowed(trackCenter, 0.0F, unitScale, size, null, 1.0F, trackStart, trackEnd);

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
      painter.drawGlyphShadowed(fillCenter, 0.0F, unitScale, fillSize, null, 1.0F, fillStart, fillEnd);
    }
  }

  /**
   * Sets the value that the bar represents.
   *
   * @param value The new value.
   */
  public final void setValue(int value)
  {
    this.value = value;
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
   * @param visible Whether the bar is drawn.
   */
  public final void setVisible(boolean visible)
  {
    this.visible = visible;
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
    corner.set(x, y);
    // Only positions change here; the fill size does not depend on position.
    layoutTrack();
    layoutFillCenter();
  }

  /**
   * Sets the maximum the bar is meant to encompass.
   *
   * @param maxValue The new maximum to set.
   */
  public final void setMaximum(int maxValue)
  {
    this.maxValue = maxValue;
  }

  public final void setFillPaint(Color color)
  {
    fillPaint.copyFrom(color);
    useFillRange = false;
  }

  /**
   * Draws the fill with a range of two colors.
   *
   * @param start The starting color. Cannot be null.
   * @param end   The ending color. Cannot be null.
   */
  public final void setFillPaintRange(Color start, Color end)
  {
    fillPaintStart.copyFrom(start);
    fillPaintEnd.copyFrom(end);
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
    // Only the fill size is recomputed; the fill position follows at the next update.
    layoutFill();
  }

  public final void setSize(float width, float height)
  {
    size.set(width, height);
    layoutTrack();
    layoutFillCenter();
    layoutFill();
  }

  private void layoutFillCenter()
  {
    fillCenter.set(corner.x + borderWidth, corner.y - borderWidth);
  }

  private void layoutFill()
  {
    // The fill is inset by the border on both sides: width 100 with border 1 gives 98.
    fillSize.set(size.x - borderWidth * 2, size.y - borderWidth * 2);
  }

  private void layoutTrack()
  {
    // The outer point is the top-left corner and y decreases downward: position (10, 100) with
    // size (100, 20) gives track center (60, 90).
    trackCenter.set(corner.x + size.x / 2, corner.y - size.y / 2);
  }

  public ProgressBar(int maxValue, Vector2 position, Vector2 size)
  {
    corner.setFrom(position);
    minValue = 0;
    this.maxValue = maxValue;
    this.size.setFrom(size);
    layoutTrack();
    layoutFillCenter();
    layoutFill();
  }
}
