package motion;

import game.Body;
import game.BodyGroup;
import game.PhysicsObject;
import graphics.Painter;
import graphics.Texture;
import app.util.Segment;
import app.util.Vector2;

/**
 * Represents a circular physics body.
 */
public final class CircleBody implements Body {
    private final PhysicsObject body;
    /**
     * When false, the radius follows the object's pivot and scale. When true, it is scale times
     * the larger scale component.
     */
    private boolean fixedRadius;
    public float radius;
    public float scale;
    public Vector2 position = Vector2.newZero();
    private Vector2 offset = Vector2.newZero();
    
    /**
     * Creates a body using the automatically determined size by the body.
     * @param body The body to represent.
     */
    public CircleBody(PhysicsObject body) {
        this.body = body;
        update();
    }
    
    /**
     * Creates a body using a customized fixed size.
     * @param body The body to use.
     * @param scale The size of the body relative to the original size.
     */
    public CircleBody(PhysicsObject body, float scale) {
        this.body = body;
        this.scale = scale;
        fixedRadius = true;
        update();
    }
    
    /**
     * Creates a body using a custom position.
     * @param body The object to use to derive the body's size and position.
     * @param offset The position of the circle's center, relative to the
     * position of the object.
     */
    public CircleBody(PhysicsObject body, Vector2 offset) {
        this.body = body;
        this.offset = offset;
        update();
    }
    
    @Override
    public final void update() {
        Vector2 dimensions = body.getScale();
        // The offset is measured in units of the object's scale. For example, offset (0.5, 0) with
        // scale (4, 2) moves the center 2 to the right.
        position.setFrom(body.getPosition()).add(
            offset.x * dimensions.x, offset.y * dimensions.y);
        
        if (!fixedRadius) {
            Vector2 pivot = body.getPivot();
            // Uses the larger pivot component, halved and scaled along that axis. For example,
            // pivot (10, 6) with scale (2, 2) gives radius 10.
            if (pivot.x > pivot.y) {
                radius = pivot.x / 2.0f * dimensions.x;
            } else {
                radius = pivot.y / 2.0f * dimensions.y;
            }
        } else {
            // For example, scale 0.5 with dimensions (3, 4) gives radius 2.
            radius = scale * Math.max(dimensions.x, dimensions.y);
        }
    }
    
    @Override
    public final void render(Painter painter) {
        painter.drawCircle(position.x, position.y, radius, 8);        
    }
    
    /**
     * Tests to see if this shape contains a point.
     * @param x The x-coordinate of the point to check.
     * @param y the y-coordinate of the point to check.
     * @return True if the circle contains the point.
     */
    @Override
    public final boolean hitTest(int x, int y) {
        // Squared distances avoid a square root. Points exactly on the edge count as hits.
        return position.distanceSquared(x, y) <= radius * radius;
    }

    /**
     * Tests to see if this shape intersects a segment.
     * @param segment The segment to test.
     * @return True if the line intersects.
     */
    @Override
    public final boolean intersects(Segment segment) {
        // Solves the squared length of g + t * end equals r squared for t. A non-negative
        // discriminant means the line through start along end reaches the circle. Only the
        // discriminant is tested, so any real t counts.
        Vector2 g = Vector2.obtainCopy(segment.start).subtractVector(position);
        float a = Vector2.dot(segment.end, segment.end);
        float b = 2.0f * Vector2.dot(g, segment.end);
        float c = Vector2.dot(g, g) - radius * radius;
        float discriminant = b * b - 4.0f * a * c;
        // Returned to the pool once the dot products are taken, so g must not be used afterwards.
        Vector2.release(g);
        return discriminant >= 0.0f;
    }

    @Override
    public final boolean containsPoint(Vector2 point) {
        return position.distanceSquaredTo(point) <= radius * radius;
    }

    @Override
    public final boolean overlaps(Body other) {
        // Groups are asked to test against this body themselves, because Collisions only handles
        // circles and rectangles.
        return other instanceof BodyGroup ?
            other.overlaps(this) :
            Collisions.collides(this, other);
    }

    @Override
    public final Texture getTexture() {
        return null;
    }
}
