package graphics;

/**
 * ParticleSystem spawns near every 1/startScaleX and far every 1/farSpread. Zero disables timed
 * spawns.
 */
public final class ParticleConfig {
    public float startScaleX;
    public float startScaleY;
    public float spawnSpread;
    public int nearCount;
    public float farSpread;
    public float fadeRate;
    public float speed;
    public int farCount;

    public ParticleConfig() {
        startScaleX = 1;
        startScaleY = 1;
        spawnSpread = 40;
        nearCount = 15;
        farSpread = 20;
        fadeRate = .5f;
        speed = 1;
        farCount = 15;
    }
}
