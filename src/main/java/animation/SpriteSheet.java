/*
 * Holds a texture, its frame regions by index, and named sequences of frame indices. Sequence
 * names are lowercased both when stored and when looked up, so names match without regard to case.
 * Adding a name twice, or asking for an unknown one, throws a RuntimeException.
 */
package animation;

import graphics.Texture;
import graphics.TextureRegion;

import java.util.Hashtable;

public class SpriteSheet {

    /**
     * Maps lowercased names to int arrays of indices into frames.
     */
    private final Hashtable sequences = new Hashtable(10);
    private final Texture texture;
    private final TextureRegion[] frames;

    public SpriteSheet(Texture texture, TextureRegion[] frames) {
        this.texture = texture;
        this.frames = frames;
    }

    public final Texture getTexture() {
        return texture;
    }

    public final TextureRegion getFrame(int i) {
        return frames[i];
    }

    public final void addSequence(String name, int[] frames) {
        // Example: after "Walk" has been added, adding "walk" throws.
        if (sequences.containsKey(name.toLowerCase())) {
            throw new RuntimeException(String.format("Animation sequence '%s' already exist", name));
        }
        sequences.put(name.toLowerCase(), frames);
    }

    public final int[] getSequence(String name) {
        if (!sequences.containsKey(name.toLowerCase())) {
            throw new RuntimeException(String.format("Animation sequence '%s' does not exist", name));
        }
        // The stored array itself is returned, so changes to it change the sequence.
        return (int[]) sequences.get(name.toLowerCase());
    }
}
