package com.quamevia.organisms;

import animation.SpriteSheet;

import app.util.RandomUtil;
import app.util.Vector2;

import com.quamevia.level2.EffectSink;
import com.quamevia.level2.GameContext;

import game.PhysicsObject;

/**
 * The abstract implementation of enemy organisms. Subclasses should derive from here instead of from {@link MicroOrganism MicroOrganism}
 * directly.
 */
public abstract class EnemyOrganism extends MicroOrganism {
    /** Chance for the organism to drop its collectible item when destroyed. */
    private float rewardChance;

    /** Chance for the organism to drop a health power-up when destroyed. */
    private float secondaryRewardChance;

    /** Chance for the organism to drop a DNA strand when destroyed. */
    private float tertiaryRewardChance;

    /**
     * Create a new enemy organism. It will not be finalized here.
     *
     * @param pivot           the organism's size.
     * @param spriteSheet     enemy sprite sheet.
     * @param baseHealth      enemy maximum health.
     * @param context  a reference to the {@link GameContext} from which it can access effect sinks, cell configs, cell instance,
     *                        etc.
     */
    public EnemyOrganism(Vector2 pivot, SpriteSheet spriteSheet, int baseHealth, GameContext context) {
        super(pivot, spriteSheet, baseHealth, context);
    }

    /**
     * All derivatives should override this, but still invoke it.
     */
    public void update() {
        // Bounds are refreshed before anything else, so friendly organisms that test intersection
        // against them this frame see the current position.
        bounds.update();
        showEffects();
    }

    /**
     * @param rewardChance Chance for the organism to drop its collectible item when destroyed.
     */
    public final void setRewardChance(float rewardChance) {
        this.rewardChance = rewardChance;
    }

    /**
     * Awards the score for killing this organism and shows it above the organism if any points were given.
     *
     * @param killer the object that killed this organism.
     */
    protected final void awardScore(PhysicsObject killer) {
        int score = context.getWaveTracker().addKillScore(killer, this);
        // Only positive scores get a toast; zero or negative awards stay silent.
        if (score > 0) {
            context.getEffectRegistry().showToast(String.format("%d", score), "Score", new Vector2(position.x, position.y + pivot.y / 2f));
        }
    }

    /**
     * The object takes damage. If its health drops below 0, it is destroyed.
     *
     * @param amount           how much damage it should receive.
     * @param awardDropsPoints whether it should drop collectibles and award points.
     * @param damageSource     the object where the damage came from. This object could be for instance a bullet.
     * @return always true.
     */
    public boolean takeDamage(float amount, boolean awardDropsPoints, PhysicsObject damageSource) {

        // apply the damage
        damage(amount);

        // if it's dead
        if (!isAlive()) {
            // explode
            spawnExplosion();

            // drop things
            if (awardDropsPoints) {
                // Rewards and score are skipped when awardDropsPoints is false, but the explosion,
                // onKilled and sprite removal still happen.
                dropRewards();
                awardScore(damageSource);
            }

            // onKilled runs before removeSprites, so cleanup can still reach sprites that are on
            // their layers.
            onKilled();
            removeSprites();

        } else {
            // Only non-lethal hits are registered; the killing blow goes through addKillScore
            // instead.
            context.getWaveTracker().markTargetSeen(damageSource);
        }
        // FriendlyOrganism.collide relies on this result to decide whether it takes return damage.
        return true;
    }

    /**
     * Updates the organism and removes it once it leaves the play area.
     */
    @Override
    public void update(float delta) {
        super.update(delta);
        if (isOutOfBounds()) {
            // Draining exactly the remaining health leaves the organism at zero without an
            // explosion, rewards, score or onKilled.
            damage(health);
            removeSprites();
        }
    }

    /**
     * @param secondaryRewardChance Chance for the organism to drop a health power-up when destroyed.
     */
    public final void setSecondaryRewardChance(float secondaryRewardChance) {
        this.secondaryRewardChance = secondaryRewardChance;
    }

    /**
     * @param tertiaryRewardChance Chance for the organism to drop a DNA strand when destroyed.
     */
    public final void setTertiaryRewardChance(float tertiaryRewardChance) {
        this.tertiaryRewardChance = tertiaryRewardChance;
    }

    /**
     * @return the maximum health allowed for enemy organisms.
     */
    public abstract float getHealthCap();

    /**
     * Clears the reward chances and resets the organism.
     */
    @Override
    public void reset() {
        // Chances are cleared before super.reset(), so anything set during that call, such as an
        // upgrade applied to this organism, is kept.
        rewardChance = 0f;
        secondaryRewardChance = 0;
        tertiaryRewardChance = 0;
        super.reset();
    }

    /**
     * @return the ID of the item to be produced when destroyed.
     */
    protected abstract int getRewardItem();

    /**
     * @return point value for the organism.
     */
    public abstract int getScoreValue();

    /**
     * @return amount of health restored to the cell with health reward.
     */
    protected abstract int getRewardAmount();

    /**
     * Each possible reward type can drop according to their probability.
     */
    protected final void dropRewards() {
        // drop rewards
        EffectSink sink = context.getEffectRegistry();

        // primary reward
        if (RandomUtil.nextFloat() < rewardChance) {
            // Each reward rolls independently, so one kill can drop all three.
            sink.spawnEnergySphere(position, getRewardItem());
        }

        // secondary reward
        if (RandomUtil.nextFloat() < secondaryRewardChance) {
            sink.spawnHealthSphere(position, getRewardAmount());
        }

        // tertiary reward
        if (RandomUtil.nextFloat() < tertiaryRewardChance) {
            sink.spawnDnaStrand(position);
        }
    }

    /**
     * @return whether the enemy has left the play area
     */
    protected boolean isOutOfBounds() {
        // Horizontally only the left edge ends the enemy; vertically it leaves past y -30 or y
        // 630.
        return position.x < 0 || position.y < -30 || position.y > 630;
    }

    /**
     * Things to do to clean up before actually killing the enemy.
     */
    protected void onKilled() {
    }

    /**
     * Spawns an explosion at the organism's position.
     */
    protected void spawnExplosion() {
        // The radius scales with width, e.g. pivot.x 20 at scale 1 gives 30.
        context.getEffectRegistry().spawnExplosion(position, pivot.x * scale.x * 1.5f, spriteColor, 0.7f, true);
    }

    /**
     * @return The amount of health this organism currently has.
     */
    public float getHealthRemaining() {
        return health;
    }
}
