package graphics;

/**
 * ParticleSystem implements this but leaves getTexture to its concrete subclasses.
 */
public interface Renderable {
    public void render(Painter painter);

    Texture getTexture();
}
