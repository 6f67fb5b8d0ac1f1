package graphics;

/**
 * ParticleSystem spawns near every 1/nearRate and far every 1/farRate. Zero disables timed
 * spawns.
 */
public final class ParticleConfig {
    public float nearRate;
    public float nearY;
    public float nearX;
    public int nearCount;
    public float farRate;
    public float farY;
    public float farX;
    public int farCount;

    public ParticleConfig() {
        nearRate = 1;
        nearY = 1;
        nearX = 40;
        nearCount = 15;
        farRate = 20;
        farY = .5f;
        farX = 1;
        farCount = 15;
    }
}
