/*
 * Particle system of electric pulses that run along hand-placed curves. The constructor builds two
 * lists of Catmull-Rom splines, eight for the near depth layer and six for the far one.
 * PulseEffect reads these lists, the sprite sheet and the audio cache through package-visible
 * fields. The base system asks newObject for particles, initParticle to start each one and
 * isExpired to retire it once its animation ends, and emission runs only while the watched image
 * sits at a scale of exactly 1.
 */
package com.quamevia.effects;

import animation.CatmullRomSpline;
import animation.SpriteSheet;

import app.audio.AudioCache;

import com.quamevia.GameConstants;

import game.PhysicsObject;

import graphics.BitmapImage;
import graphics.DepthLayer;
import graphics.ParticleConfig;
import graphics.ParticleSystem;
import graphics.Renderer;
import graphics.Texture;

import app.util.Vector2;

import java.util.ArrayList;
import java.util.List;

public final class PulseLayer extends ParticleSystem {

    /**
     * PulseEffect.activate reads nearPaths for DepthLayer.Near and farPaths for any other depth.
     */
    List<CatmullRomSpline> nearPaths;
    List<CatmullRomSpline> farPaths;

    final SpriteSheet assets;

    /**
     * Only its horizontal scale is read, to switch emission on or off.
     */
    private final BitmapImage image;

    /**
     * PulseEffect plays the pulse sound from this cache.
     */
    final AudioCache sounds;

    public PulseLayer(final Renderer renderer, final SpriteSheet assets, final BitmapImage image, final AudioCache audio) {
        super(renderer);
        this.nearPaths = new ArrayList<CatmullRomSpline>();
        this.farPaths = new ArrayList<CatmullRomSpline>();

        this.assets = assets;
        this.image = image;
        this.sounds = audio;

        // near paths
        nearPaths.add(new CatmullRomSpline(new Vector2[]{
            new Vector2(196.00000f, 290.00000f),
            new Vector2(160.00000f, 254.00000f),
            new Vector2(124.00000f, 194.00000f),
            new Vector2(110.00000f, 92.00000f),
            new Vector2(91.00000f, -8.00000f),
            new Vector2(62.00000f, -68.00000f)
        }));
        // Near paths start in one of two clusters, around x 160 to 220 or x 865 to 900, and fan
        // outward; they end below y 0, above y 640 or at x 1131.
        nearPaths.add(new CatmullRomSpline(new Vector2[]{
            new Vector2(187.00000f, 329.0000f),
            new Vector2(184.00000f, 400.00000f),
            new Vector2(180.00000f, 485.0000f),
            new Vector2(126.00000f, 535.0000f),
            new Vector2(86.00000f, 584.00000f),
            new Vector2(80.00000f, 641.00000f),
            new Vector2(79.00000f, 703.00000f)
        }));
        nearPaths.add(new CatmullRomSpline(new Vector2[]{
            new Vector2(202.00000f, 224.00000f),
            new Vector2(205.00000f, 175.0000f),
            new Vector2(191.00000f, 95.00000f),
            new Vector2(155.00000f, 38.00000f),
            new Vector2(157.00000f, -12.0000f),
            new Vector2(174.00000f, -65.0000f)
        }));
        nearPaths.add(new CatmullRomSpline(new Vector2[]{
            new Vector2(165.00000f, 275.00000f),
            new Vector2(240.00000f, 256.00000f),
            new Vector2(326.00000f, 191.00000f),
            new Vector2(395.00000f, 93.00000f),
            new Vector2(448.00000f, -5.00000f),
            new Vector2(496.00000f, -61.00000f)
        }));
        nearPaths.add(new CatmullRomSpline(new Vector2[]{
            new Vector2(219.00000f, 325.00000f),
            new Vector2(263.00000f, 373.00000f),
            new Vector2(327.00000f, 432.00000f),
            new Vector2(417.00000f, 482.00000f),
            new Vector2(471.00000f, 544.00000f),
            new Vector2(496.00000f, 607.00000f),
            new Vector2(509.00000f, 670.00000f)
        }));
        // This path has nine control points, the most of any; the others have five to eight.
        nearPaths.add(new CatmullRomSpline(new Vector2[]{
            new Vector2(867.00000f, 183.00000f),
            new Vector2(793.00000f, 237.00000f),
            new Vector2(724.00000f, 280.00000f),
            new Vector2(626.00000f, 301.00000f),
            new Vector2(569.00000f, 369.00000f),
            new Vector2(568.00000f, 474.00000f),
            new Vector2(573.00000f, 544.00000f),
            new Vector2(574.00000f, 616.00000f),
            new Vector2(577.00000f, 694.00000f)
        }));
        nearPaths.add(new CatmullRomSpline(new Vector2[]{
            new Vector2(901.00000f, 186.00000f),
            new Vector2(835.00000f, 138.00000f),
            new Vector2(771.00000f, 79.00000f),
            new Vector2(737.00000f, -14.0000f),
            new Vector2(732.00000f, -74.0000f)
        }));
        nearPaths.add(new CatmullRomSpline(new Vector2[]{
            new Vector2(898.00000f, 210.00000f),
            new Vector2(929.00000f, 259.00000f),
            new Vector2(988.00000f, 320.00000f),
            new Vector2(1048.00000f, 345.0000f),
            new Vector2(1131.00000f, 364.00000f)
        }));

        // far paths
        farPaths.add(new CatmullRomSpline(new Vector2[]{
            new Vector2(103.0000f, 509.00000f),
            new Vector2(81.00000f, 540.00000f),
            new Vector2(53.00000f, 583.00000f),
            new Vector2(-5.00000f, 605.00000f),
            new Vector2(-47.0000f, 616.00000f)
        }));
        // Far paths start at scattered points rather than from a shared origin; one of them ends
        // at x -47, past zero.
        farPaths.add(new CatmullRomSpline(new Vector2[]{
            new Vector2(540.00000f, 490.00000f),
            new Vector2(519.00000f, 463.00000f),
            new Vector2(459.00000f, 401.00000f),
            new Vector2(410.00000f, 349.00000f),
            new Vector2(375.00000f, 334.0000f),
            new Vector2(337.00000f, 323.0000f),
            new Vector2(307.00000f, 304.0000f),
            new Vector2(284.00000f, 290.0000f)
        }));
        farPaths.add(new CatmullRomSpline(new Vector2[]{
            new Vector2(253.00000f, 281.00000f),
            new Vector2(311.00000f, 271.00000f),
            new Vector2(455.00000f, 240.00000f),
            new Vector2(632.00000f, 188.00000f),
            new Vector2(781.00000f, 137.00000f),
            new Vector2(854.00000f,  114.00000f)
        }));
        farPaths.add(new CatmullRomSpline(new Vector2[]{
            new Vector2(678.00000f, 111.00000f),
            new Vector2(638.00000f, 108.00000f),
            new Vector2(519.00000f,  106.00000f),
            new Vector2(430.00000f, 64.00000f),
            new Vector2(322.00000f, 38.00000f),
            new Vector2(229.00000f,  27.0000f),
            new Vector2(193.00000f, 22.00000f),
        }));
        farPaths.add(new CatmullRomSpline(new Vector2[]{
            new Vector2(730.00000f, 429.00000f),
            new Vector2(725.00000f, 454.00000f),
            new Vector2(735.00000f,  509.00000f),
            new Vector2(725.00000f, 534.00000f),
            new Vector2(712.00000f, 556.00000f),
            new Vector2(709.00000f,  607.00000f),
            new Vector2(706.00000f, 641.00000f)
        }));
        farPaths.add(new CatmullRomSpline(new Vector2[]{
            new Vector2(951.00000f, 493.00000f),
            new Vector2(964.00000f, 513.00000f),
            new Vector2(994.00000f,  540.00000f),
            new Vector2(1017.00000f, 556.00000f),
            new Vector2(1017.00000f, 582.00000f),
            new Vector2(1004.00000f,  607.00000f),
            new Vector2(993.00000f, 630.00000f)
        }));
    }

    /**
     * A particle stays alive until its animation group has called onFinished.
     */
    @Override
    protected final boolean isExpired(final PhysicsObject particle) {
        // The cast holds because newObject only ever builds PulseEffect particles.
        return ((PulseEffect) particle).isFinished();
    }

    @Override
    protected final void initParticle(final float x, final float y, final PhysicsObject particle, final boolean burst, final DepthLayer depth) {
        final PulseEffect effect = (PulseEffect) particle;
        // The y argument becomes the pulse's size scale; x and burst are not read, because the
        // start point comes from the chosen spline.
        effect.activate(depth, y);
    }

    @Override
    public final Object newObject() {
        // Each new particle keeps a reference to this layer for its paths, sprites and sounds.
        return new PulseEffect(this);
    }

    @Override
    protected final ParticleConfig createConfig() {
        // The emitter settings are built by GameConstants, so tuning them happens there.
        return GameConstants.createHatchEmitter();
    }

    @Override
    public final void update(final float delta) {
        // This is an exact float comparison: a scale of 0.999 disables emission. enabled is set
        // before the base update runs.
        this.enabled = this.image.getScale().x == 1.0f;
        super.update(delta);
    }

    @Override
    public final Texture getTexture() {
        // The particles draw from the same sprite sheet texture that PulseEffect uses for its
        // image.
        return assets.getTexture();
    }

}
