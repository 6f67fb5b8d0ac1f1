package motion;

import game.Body;
import game.BodyGroup;
import game.PhysicsObject;
import graphics.Painter;
import graphics.Texture;
import app.util.MathUtil;
import app.util.Segment;
import app.util.Vector2;

/**
 * Represents a rectangular physics body.
 */
public final class RectBody implements Body {
    private final PhysicsObject body;
    /**
     * Holds the center offset in units of the object's scale. It is zero unless given to the
     * constructor.
     */
    private final Vector2 centerOffset;
    private final Vector2 scale;
    /**
     * Package-private so Collisions can read the pose and corners directly. They reflect the
     * object only as of the last update.
     */
    Pose pose;
    Vector2 topLeft;
    Vector2 topRight;
    Vector2 bottomRight;
    Vector2 bottomLeft;
    
    public RectBody(float height, float width) {
        // Builds an object of size width by height positioned at (width / 2, height / 2), so the
        // box sits at the object's center.
        body = new PhysicsObject(new Vector2(width, height), null, 0);
        body.getPosition().set(
                width / 2.0f,
                height / 2.0f);
        
        pose = new Pose();
        topLeft = Vector2.newZero();
        topRight = Vector2.newZero();
        bottomRight  = Vector2.newZero();
        bottomLeft = Vector2.newZero();
        centerOffset = Vector2.newZero();
        scale = Vector2.newOne();
        
        update();
    }

    public RectBody(PhysicsObject body) {
        this.body = body;
        
        pose = new Pose();
        topLeft = Vector2.newZero();
        topRight = Vector2.newZero();
        bottomRight  = Vector2.newZero();
        bottomLeft = Vector2.newZero();
        centerOffset = Vector2.newZero();
        scale = Vector2.newOne();
        
        update();
    }
    
    /**
     * Creates a rectangular body that represents the position of an object.
     * @param body The object to use as a geometric base.
     * @param centerOffset The offset of the body's center from the object's
     * position, relative to the object's scale.
     * @param scale The amount to scale the body, relative to the body's
     * normal size.
     */
    public RectBody(PhysicsObject body, Vector2 centerOffset, Vector2 scale) {
        this.body = body;
        pose = new Pose();
        topLeft = Vector2.newZero();
        topRight = Vector2.newZero();
        bottomRight  = Vector2.newZero();
        bottomLeft = Vector2.newZero();
        this.centerOffset = centerOffset;
        this.scale = scale;
        
        update();
    }

    @Override
    public final void update() {
        Vector2 pivot = body.getPivot();
        Vector2 dimensions = body.getScale();
        // These are half extents. For example, pivot (8, 4), object scale (2, 1) and body scale
        // (1, 1) give 8 by 2.
        float width = pivot.x / 2.0f * dimensions.x * scale.x;
        float height = pivot.y / 2.0f * dimensions.y * scale.y;
        
        // Corners are built around the origin first, so rotation turns them about the center
        // before they are moved into place.
        topLeft.set(-width, height);
        topRight.set(width, height);
        bottomRight.set(width, -height);
        bottomLeft.set(-width, -height);
        
        float rotation = body.getRotation();
        topLeft.rotate(rotation);
        topRight.rotate(rotation);
        bottomRight.rotate(rotation);
        bottomLeft.rotate(rotation);
        
        // Rotated with the body, so the offset stays fixed relative to the rectangle.
        Vector2 offset = Vector2.obtain(
                centerOffset.x * dimensions.x, centerOffset.y * dimensions.y);
        offset.rotate(rotation);
        Vector2 position = body.getPosition();
        
        topLeft.addVector(position).add(offset.x, offset.y);
        topRight.addVector(position).add(offset.x, offset.y);
        bottomRight.addVector(position).add(offset.x, offset.y);
        bottomLeft.addVector(position).add(offset.x, offset.y);
        Vector2.release(offset);
        
        pose.center.setFrom(position).add(offset.x, offset.y);
        // Full size, twice the half extents computed above.
        pose.size.set(pivot.x * dimensions.x * scale.x,
                pivot.y * dimensions.y * scale.y);
        pose.angle = rotation;
    }
    
    @Override
    public final void render(Painter painter) {
        painter.drawLine(topLeft.x, topLeft.y, topRight.x, topRight.y);
        painter.drawLine(topLeft.x, topLeft.y, bottomLeft.x, bottomLeft.y);
        painter.drawLine(bottomLeft.x, bottomLeft.y, bottomRight.x,
                bottomRight.y);
        painter.drawLine(topRight.x, topRight.y, bottomRight.x, bottomRight.y);
        painter.drawCircle(pose.center.x, pose.center.y, 2, 4);
    }
    
    /**
     * Indicates whether a point is within the bounds of this object.
     * @param x The x-coordinate of the point to check.
     * @param y The y-coordinate of the point to check.
     * @return True if the point is contained by the object.
     */
    @Override
    public final boolean hitTest(int x, int y) {
        return Collisions.rectContains(this, x, y);
    }

    /**
     * Indicates whether a line segment intersects the bounds of this object.
     * @param segment The segment to test
     * @return True if the segment crosses a part of the object.
     */
    @Override
    public final boolean intersects(Segment segment) {
        // Tests the four edges in turn and stops at the first one that crosses.
        return MathUtil.lineIntersection(topLeft, topRight, segment.start,
                segment.end) != null ||
               MathUtil.lineIntersection(topRight, bottomRight, segment.start,
                segment.end) != null ||
               MathUtil.lineIntersection(bottomRight, bottomLeft,
                segment.start, segment.end) != null ||
               MathUtil.lineIntersection(bottomLeft, topLeft, segment.start,
                segment.end) != null;
    }

    @Override
    public final boolean containsPoint(Vector2 point) {
        return Collisions.rectContainsPoint(this, point);
    }

    @Override
    public final boolean overlaps(Body other) {
        // Groups handle the test themselves; Collisions only knows circles and rectangles.
        return other instanceof BodyGroup ?
                other.overlaps(this) :
                Collisions.collides(this, other);
    }

    @Override
    public final Texture getTexture() {
        return null;
    }
}
