/*
 * A mutable RGBA colour with float components; alpha starts at 1.
 */
package graphics;

final public class Color {
    /**
     * Fields are public and colours are passed by reference. SpriteQuad copies the values into its
     * vertices only at setColor, so later edits to the same object show only after setColor runs
     * again.
     */
    public float red;
    public float green;
    public float blue;
    public float alpha;

    public Color(final float red, final float green, final float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        alpha = 1;
    }

    // Colors
    static public Color white() {
        return new Color(1, 1, 1);
    }

    static public Color red() {
        return new Color(1, 0, 0);
    }

    static public Color green() {
        return new Color(0, 1, 0);
    }

    static public Color blue() {
        return new Color(0, 0, 1);
    }

    static public Color lightBlue() {
        return new Color(.35f, .9f, 1);
    }

    static public Color cyan() {
        return new Color(.1f, .8f, 1);
    }

    static public Color yellow() {
        return new Color(1, 1, 0);
    }

    static public Color black() {
        return new Color(0, 0, 0);
    }

    static public Color gray() {
        return new Color(.5f, .5f, .5f);
    }

    static public Color orange() {
        return new Color(1, .72f, 0);
    }

    static public Color mediumGreen() {
        return new Color(0, .66f, 0);
    }

    static public Color darkGreen() {
        return new Color(0, .3f, 0);
    }

    static public Color magenta() {
        return new Color(1, 0, 1);
    }

    static public Color pink() {
        return new Color(1, .8f, .8f);
    }

    /**
     * Copies all four components, alpha included; copyFrom does the same into an existing
     * instance.
     */
    public Color(final Color other) {
        red = other.red;
        green = other.green;
        blue = other.blue;
        alpha = other.alpha;
    }

    final public void copyFrom(Color other) {
        this.red = other.red;
        this.green = other.green;
        this.blue = other.blue;
        this.alpha = other.alpha;
    }
}
