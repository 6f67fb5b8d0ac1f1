package graphics;

/**
 * ParticleSystem implements this but leaves getRoot to its concrete subclasses.
 */
public interface Renderable {
    public void render(Painter renderer);

    Texture getRoot();
}
