package motion;

import android.util.FloatMath;

import game.Body;
import app.util.Vector2;

/**
 * Stores static functions to detect collisions between "basic" bodies.
 */
public final class Collisions {
    /**
     * Shared by every rectContains call, so concurrent calls would overwrite each other's point.
     */
    private static Vector2 scratch = Vector2.newZero();
    
    /**
     * Sign of the cross product of a to b and a to c: 1 when c lies to the left of a to b. Points
     * to the right, or exactly on the line, give -1.
     */
    private static int orientation(Vector2 a, Vector2 b, Vector2 c) {
        return (b.x - a.x) * (c.y - a.y) - (b.y - a.y) * (c.x - a.x) > 0.0f ?
            1 :
            -1;
    }
    
    /**
     * Projects the point onto p1 to p2, clamps t to [0, 1] to stay on the segment, and compares
     * the squared distance to radius squared. For example, point (2, 3) and segment (0, 0) to (4,
     * 0) give t 0.5, nearest point (2, 0) and distance 3.
     */
    private static boolean pointNearSegment(Vector2 point, float radius,
        Vector2 p1, Vector2 p2) {
        Vector2 increment = Vector2.difference(p2, p1);
        float t = Vector2.dot(Vector2.difference(point, p1), increment) /
            Vector2.dot(increment, increment);
        if (t < 0.0f) { t = 0.0f; }
        else if (t > 1.0f) { t = 1.0f; }
        
        // This scales increment in place; it is not read again.
        Vector2 nearestPoint = increment.scale(t).addVector(p1);
        nearestPoint = Vector2.difference(point, nearestPoint);
        
        return Vector2.dot(nearestPoint, nearestPoint) <= radius * radius;
    }
    
    
    /**
     * The circle hits if its center is within radius of any edge. Failing that, it hits only when
     * the center lies inside the rectangle.
     */
    private static boolean circleRect(CircleBody circle, RectBody rect) {
        boolean result = false;
        
        if (!pointNearSegment(circle.position, circle.radius, rect.topLeft,
            rect.topRight)  && !pointNearSegment(circle.position,
            circle.radius, rect.topLeft, rect.bottomLeft) &&
            !pointNearSegment(circle.position, circle.radius, rect.topRight,
            rect.bottomRight) && !pointNearSegment(circle.position,
            circle.radius, rect.bottomLeft, rect.bottomRight)) {
            
            result = rectContainsPoint(rect, circle.position);
        } else {
            result = true;
        }
        
        return result;
    }
    
    /**
     * Tests to see if a point lies inside of the rectangle given in a RectBody
     * object.
     * @param rect The RectBody to test.
     * @param x The x-coordinate of the testing point.
     * @param y The y-coordinate of the testing point.
     * @return <code>True</code> if the point lies inside the area defined by
     * the rectangle held in <code>rect</code>.
     */
    public static boolean rectContains(RectBody rect, int x, int y) {
        return rectContainsPoint(rect, scratch.set(x, y));
    }
    
    /**
     * Tests to see if a point lies inside of the rectangle given in a RectBody
     * object.
     * @param rect The RectBody to test.
     * @param point The point to test for containment.
     * @return True if the point lies inside the rectangle.
     */
    public static boolean rectContainsPoint(RectBody rect, Vector2 point) {
        // Inside means the point lies between both pairs of opposite edges. The opposite
        // orientations of each pair multiply to -1.
        return orientation(rect.topLeft, rect.topRight, point) *
               orientation(rect.bottomLeft, rect.bottomRight, point) == -1 &&
               orientation(rect.topLeft, rect.bottomLeft, point) *
               orientation(rect.topRight, rect.bottomRight, point) == -1;
    }

    /**
     * Determines whether two bodies are colliding.
     * @param body1 One body to test.
     * @param body2 The other body to test.
     * @return True if the objects are intersecting.
     */
    public static boolean collides(Body body1, Body body2) {
        // Touching circles count as colliding. Squared distances avoid a square root.
        if (body1 instanceof CircleBody && body2 instanceof CircleBody) {
            CircleBody circle1 = (CircleBody) body1;
            CircleBody circle2 = (CircleBody) body2;
            float combinedRadius = circle1.radius + circle2.radius;
            
            return circle2.position.distanceSquaredTo(circle1.position) <=
                    combinedRadius * combinedRadius;
        } else if (body1 instanceof RectBody && body2 instanceof RectBody) {
            RectBody rect1 = (RectBody) body1;
            RectBody rect2 = (RectBody) body2;
            
            Pose box1 = rect1.pose;
            Pose box2 = rect2.pose;
            boolean collision = true;
            
            // Pooled vectors. Both branches below release all five before returning.
            Vector2 corner1 = Vector2.zero();
            Vector2 corner2 = Vector2.zero();
            Vector2 rotationPos = Vector2.zero();
            Vector2 minPos = Vector2.zero();
            Vector2 maxPos = Vector2.zero();
            
            // Works in box2's frame: box2's center relative to box1, turned by -box2.angle, and
            // the relative angle in radians.
            float radRotation = (box1.angle - box2.angle) * Vector2.degToRad;
            float cosA = FloatMath.cos(radRotation);
            float sinA = FloatMath.sin(radRotation);
            rotationPos.setFrom(box2.center);
            rotationPos.subtractVector(box1.center);
            rotationPos.rotate(-box2.angle);
            
            maxPos.setFrom(rotationPos);
            minPos.setFrom(rotationPos);
            // minPos and maxPos bound box2's extent in that frame.
            minPos.subtract(box2.size.x / 2.0f, box2.size.y / 2.0f);
            maxPos.add(box2.size.x / 2.0f, box2.size.y / 2.0f);
            
            // For half sizes w and h, corner1 = (w cos - h sin, w sin + h cos) and corner2 =
            // (-w cos - h sin, -w sin + h cos). For example, angle 0 and size (4, 2) give corner1
            // (2, 1) and corner2 (-2, 1).
            corner1.x = -box1.size.y / 2.0f * sinA;
            corner2.x = corner1.x;
            corner1.x += box1.size.x / 2.0f * cosA;
            corner2.x -= box1.size.x / 2.0f * cosA;
            corner1.y = box1.size.y / 2.0f * cosA;
            corner2.y = corner1.y;
            corner1.y += box1.size.x / 2.0f * sinA;
            corner2.y -= box1.size.x / 2.0f * sinA;
            // Also serves as the swap temporary for the y-components, so the
            // zero test further down sees the swapped value.
            float sinCos = sinA * cosA;
        
            if (sinCos < 0.0f) {
                float a = corner1.x; corner1.x = corner2.x; corner2.x = a;
                sinCos = corner1.y; corner1.y = corner2.y; corner2.y = sinCos;
            }
        
            // Negating corner2 gives the opposite corner of box1 around its center.
            if (sinA < 0.0f) {
                corner2.x = -corner2.x;
                corner2.y = -corner2.y;
            }
        
            // The boxes are separated along x, so the y test is skipped. The vectors are released
            // here because this branch skips the release further down.
            if (corner2.x > maxPos.x || corner2.x > -minPos.x) {
                Vector2.release(corner1);
                Vector2.release(corner2);
                Vector2.release(rotationPos);
                Vector2.release(minPos);
                Vector2.release(maxPos);
                collision = false;
            } else {
                float minY;
                float maxY;
                // A zero sinCos makes box1's y extent simply plus or minus corner1.y.
                if (sinCos == 0.0f) {
                    minY = corner1.y;
                    maxY = -minY;
                } else {
                    float leftX = minPos.x - corner1.x;
                    float rightX = maxPos.x - corner1.x;
                    minY = corner1.y;
                    
                    // When both edges have the same sign, box2's x range lies to one side of the
                    // corner. The y bound is then interpolated along box1's edge.
                    if (rightX * leftX > 0.0f) {
                        float dx;
                        float dy;
                        if (leftX < 0.0f) {
                            dx = corner1.x - corner2.x;
                            dy = corner1.y - corner2.y;
                        } else {
                            dx = corner1.x + corner2.x;
                            dy = corner1.y + corner2.y;
                            rightX = leftX;
                        }
                        
                        minY = dy * rightX / dx + corner1.y;
                    }
                    
                    leftX = minPos.x + corner1.x;
                    rightX = maxPos.x + corner1.x;
                    maxY = -corner1.y;
                    
                    if (rightX * leftX > 0.0f) {
                        float dx;
                        float dy;
                        if (leftX < 0.0f) {
                            dx = -corner1.x - corner2.x;
                            dy = maxY - corner2.y;
                        } else {
                            dx = -corner1.x + corner2.x;
                            dy = maxY + corner2.y;
                            rightX = leftX;
                        }
                        
                        maxY = dy * rightX / dx - corner1.y;
                    }
                }
                
                // No collision when both y bounds fall below box2's range, or both fall above it.
                collision = (minY < minPos.y && maxY < minPos.y) ||
                        (minY > maxPos.y && maxY > maxPos.y) ? false :
                        collision;
                
                Vector2.release(corner1);
                Vector2.release(corner2);
                Vector2.release(rotationPos);
                Vector2.release(minPos);
                Vector2.release(maxPos);
            }
            
            return collision;
        } else if (body1 instanceof CircleBody) {
            // A mixed pair is cast to RectBody, so any other body type reaching here throws
            // ClassCastException.
            return circleRect((CircleBody)body1, (RectBody)body2);
        } else {
            return circleRect((CircleBody)body2, (RectBody)body1);
        }
        
    }
}
