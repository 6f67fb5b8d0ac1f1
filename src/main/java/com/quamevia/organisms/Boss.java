package com.quamevia.organisms;

import animation.SpriteSheet;

import app.util.RandomUtil;
import app.util.Vector2;

import com.quamevia.level2.EffectSink;
import com.quamevia.level2.GameContext;

/**
 * A specialized type of enemy organism with a name, its own drawing layer and a fixed health cap.
 */
public abstract class Boss extends EnemyOrganism {
    /** Boss name */
    private String bossName;

    /**
     * Create a new boss organism. It will not be finalized here.
     *
     * @param pivot           the organism's size.
     * @param spriteSheet     boss sprite sheet.
     * @param baseHealth      boss maximum health.
     * @param context  a reference to the {@link GameContext} from which it can access effect sinks, cell configs, cell instance,
     *                        etc.
     * @param name            Boss displayed name.
     */
    public Boss(Vector2 pivot, SpriteSheet spriteSheet, int baseHealth, GameContext context, String name) {
        super(pivot, spriteSheet, baseHealth, context);
        bossName = name;
        // The flag is stored in the tags, so code that holds only the tags can test it.
        tags.put("ImmuneToWingsOfFury", true);
    }

    /**
     * Must be called by all organism implementations.
     */
    @Override
    public void update() {
        // Register the boss and add it to its layer
        context.showBossHealth(this);
        // This runs on every update call, not once at spawn, so registering and layering the same
        // boss again must be harmless.
        context.addToLayer(this, "BossMain");

        // superclass functionality
        super.update();
    }

    /**
     * Awards the score for the given boss and releases DNA strands around the given position.
     *
     * @param boss     the boss that was killed
     * @param position will be used as particle starting position.
     */
    public final void explodeAt(Boss boss, Vector2 position) {
        // The cell is always credited as the killer, whatever dealt the final blow; the given boss
        // may differ from this.
        int score = context.getWaveTracker().addKillScore(context.getPlayerCell(), boss);

        EffectSink sink = context.getEffectRegistry();
        // The toast is offset from the given position by half the pivot height, e.g. 40 units for
        // a pivot.y of 80.
        sink.showToast(String.valueOf(score),
                "BossScore",
                new Vector2(position.x, position.y + pivot.y / 2f));

        // A single pooled vector is overwritten for each strand and returned to the pool
        // afterwards, so the sink receives the same instance every iteration.
        Vector2 particlePosition = Vector2.zero();

        // Each strand lands within ±20 units of the position on both axes, a 40×40 square. A count
        // of zero or less spawns none.
        for (int i = 0; i < getParticleCount(); i++) {
            // scatter particles randomly
            particlePosition.setFrom(position).add(RandomUtil.nextFloatInRange(-20f, 20f), RandomUtil.nextFloatInRange(-20f, 20f));
            sink.spawnDnaStrand(particlePosition);
        }
        Vector2.release(particlePosition);
    }

    /**
     * Must be called by all organism implementations.
     */
    @Override
    public final void removeSprites() {
        context.removeFromLayer(this, "BossMain");
    }

    /**
     * Boss organisms aren't a type of organisms which can be upgraded, so no upgrade effects are applied to them.
     */
    @Override
    protected final OrganismType getOrganismType() {
        // A null type makes applyCellEffects skip all upgrades for bosses.
        return null;
    }

    /**
     * @return the maximum health for a boss, 100000.
     */
    @Override
    public final float getHealthCap() {
        return 100000f;
    }

    public final String getBossName() {
        return bossName;
    }

    /**
     * Number of DNA strands released when the boss is killed.
     *
     * @return How many particles to release.
     */
    protected abstract int getParticleCount();
}
