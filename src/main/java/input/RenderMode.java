/*
 * Selects how touch Y is mapped: Canvas keeps a top origin, while OpenGL flips Y against the view
 * height and negates Y velocities.
 */
package input;

public enum RenderMode {
    Canvas,
    OpenGL
}
