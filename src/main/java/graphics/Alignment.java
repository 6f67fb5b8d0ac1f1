/*
 * Alignment choices for text; BitmapString centres every value except Left.
 */
package graphics;

public enum Alignment { Left, Right, Center, Top, Bottom }
