/*
 * Two depth layers; ParticleSystem draws Far particles before Near ones.
 */
package graphics;

public enum DepthLayer {Far, Near}
