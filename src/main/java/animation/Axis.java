/*
 * Chooses which scale components AxisVectorTween writes: x only, y only, or both.
 */
package animation;

public enum Axis {
    X, Y, XY;
}
