package game;

import graphics.Renderable;
import app.util.Segment;
import app.util.Vector2;

/**
 * Represents the body of an object.
 */
public interface Body extends Renderable {

	/**
	 * Update/refresh bounds/collision box of a live game object. Generally called per animation tick from
	 * the game loop
	 */
	public void update();
	
	/**
	 * Check if bounds (shape) intersects a line (range)
	 * @param range	Point value indicating a ray's start/end values in 2D space
	 * @return	True, if shape is (partially) enclosed by range
	 */
	public boolean intersects(final Segment range);
	
	/**
	 * Check if the bounding object has been touched or is inside
	 * @param x horizontal coordinate
	 * @param y vertical coordinate
	 * @return True, if an object is considered potentially touched
	 */
	public boolean hitTest(int x, int y);
	
	/**
	 * Check if the bounding objects contains a given 2D point value
	 * @param point 2D Point value
	 * @return True, if object can be confirmed 'in-bounds'
	 */
	public boolean containsPoint(final Vector2 point);
	
	/**
	 * Check if this body intersects with another
	 * @param other to test intersection against
	 * @return true if intersection occurs, else then false
	 */
	public boolean overlaps(final Body other);
}
