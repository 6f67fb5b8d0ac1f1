/*
 * Names the two body shapes, circle and rectangle, as enum constants.
 */
package motion;

public enum ShapeType {
    Circle,
    Rectangle;
}
