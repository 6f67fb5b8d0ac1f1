package com.quamevia.organisms;

import animation.SpriteSheet;

import app.util.Logger;
import app.util.Vector2;

import com.quamevia.level2.GameContext;

import input.TouchEventData;

import game.GestureListener;

import graphics.Color;

import ui.ProgressBar;

/**
 * An organism on the player's side. It collides with enemy organisms and may have a limited lifespan.
 */
public abstract class FriendlyOrganism extends MicroOrganism implements GestureListener {

    /** How much life it has left when fully charged. */
    private float maxLifespan;

    /** Life time which is decreased with each second. */
    protected float lifespan;
    /** How long has it existed. */
    private float age;

    /** The lifespan bar is displayed with organisms which have a life time. */
    private ProgressBar lifespanBar;

    /**
     * Create a new friendly organism.
     *
     * @param spriteSheet    microorganism sprite sheet. It can already have animations added.
     * @param pivot          microorganism size.
     * @param health         microorganism maximum health.
     * @param lifespan       how long it can live in the hostile environment. Only a finite value creates a lifespan bar.
     * @param context the game context, to access entity pools.
     */
    protected FriendlyOrganism(SpriteSheet spriteSheet, Vector2 pivot, int health, float lifespan, GameContext context) {
        super(pivot, spriteSheet, health, context);
        this.maxLifespan = lifespan;
        this.lifespan = lifespan;

        // hasLifespan reads the lifespan field, so it must already be assigned above.
        if (hasLifespan()) {
            // create the lifespan bar
            lifespanBar = new ProgressBar(maxHealth, this.position, new Vector2(30, 4));
            lifespanBar.setTrackPaint(Color.black());
            lifespanBar.setFillPaint(new Color(0.8f, 0.968f, 1.0f));
        }
    }

    /**
     * Extends the duration of the organism's lifespan.
     *
     * @param amount lifespan in seconds.
     */
    public final void extendLifespan(float amount) {
        // Only the current lifespan grows; maxLifespan is unchanged, so reset() drops the
        // extension.
        lifespan += amount;
        Logger.logFormat("Lifespan: %f", lifespan);
    }

    /**
     * Sets the position of the organism and resets its age (in case it was already in the pool).
     *
     * @param x initial position x.
     * @param y initial position y.
     */
    public void setPosition(int x, int y) {
        position.set(x,
                y);
        // The age is cleared for pooled reuse. Lifespan is left as it is here; reset() restores
        // it.
        age = 0;
        showEffects();
        if (hasLifespan()) {
            // The bar is added again on each placement; removeSprites takes it off the same layer.
            context.addToLayer(lifespanBar, "Effects");
        }
    }

    /**
     * Damages the enemy with this organism's health; if that call reports a hit, this organism takes the enemy's remaining health as
     * damage.
     *
     * @param organism enemy organism.
     */
    protected void collide(EnemyOrganism organism) {
        // This organism deals its whole current health. The enemy's health is read before the hit
        // because takeDamage lowers it. Example: friendly 10 vs enemy 25 leaves the enemy at 15
        // and the friendly at 0; friendly 30 vs enemy 25 kills the enemy and leaves 5.
        float damageDealt = health;
        float enemyRemainingHealth = organism.getHealthRemaining();

        if (organism.takeDamage(damageDealt,
                true,
                this)) {
            damage(enemyRemainingHealth);
        }
    }

    /**
     * Taps are ignored by default.
     */
    @Override
    public void onTouch(TouchEventData tapEvent) {

    }

    /**
     * @return whether this organism's age can be tracked.
     */
    protected boolean hasLifespan() {
        // Infinity means the organism has no lifespan and no bar; any finite value, even zero,
        // creates one.
        return !Float.isInfinite(lifespan);
    }

    /**
     * Derivatives should invoke this. Also removes the lifespan bar.
     */
    @Override
    public void removeSprites() {
        super.removeSprites();

        if (hasLifespan()) {
            context.removeFromLayer(lifespanBar, "Effects");
        }
    }

    /**
     * Derivatives should invoke this.
     */
    @Override
    public void update(float delta) {
        // Age grows even without a lifespan, but comparing it with an infinite lifespan never
        // expires the organism.
        age += delta;

        if (hasLifespan()) {
            // update lifespan bar
            float width = pivot.x;
            lifespanBar.setSize(width, 4);
            lifespanBar.setPosition(position.x - width / 2, position.y + pivot.y / 2 + 2 + 5);
            // Values are truncated to int, e.g. lifespan 10.7 and age 3.9 show 7 of 10.
            lifespanBar.setMaximum((int) lifespan);
            lifespanBar.setValue((int) lifespan - (int) age);
        }

        // check for lifespan expiration
        if (!isAlive() || age > lifespan) {
            Logger.logWithTag("Friendly", "Friendly died");
            // Expiry uses a strict greater-than, so the organism survives the frame in which age
            // equals lifespan.
            kill();

        } else {
            // check for out of bounds
            boolean outOfBounds = position.x < -60 || position.x > 1084 || position.y < -60 || position.y > 660;
            if (outOfBounds) {
                // Dead once gone, so it no longer collides below.
                health = 0;
                context.getWaveTracker().onOrganismRemoved(this);
                Logger.logWithTag("Friendly", "Friendly died");
                removeSprites();
            }
        }

        // check for collision against enemy organisms
        EnemyOrganism[] organisms = context.getEnemyOrganisms();

        for (EnemyOrganism organism : organisms) {

            // isAlive is checked on every iteration, so collisions stop as soon as one hit kills
            // this organism.
            if (isAlive() && organism.isAlive() && organism.getBounds().overlaps(bounds)) {
                collide(organism);
            }
        }

        // The base update runs last, so the health bar shows damage from this frame's collisions.
        super.update(delta);
    }

    /**
     * Derivatives should override onKilledFriendly() to handle the event.
     */
    public final void kill() {
        // custom death
        onKilledFriendly();
        // clear things from the screen
        removeSprites();
    }

    /**
     * The {@link GameContext} will be notified of the loss of life. Derivatives might override this to do other stuff.
     */
    protected void onKilledFriendly() {
        context.getWaveTracker().onOrganismRemoved(this);
        spawnExplosion();
    }

    /**
     * Spawns an explosion at the organism's position.
     */
    public final void spawnExplosion() {
        // The larger pivot dimension sets the radius, e.g. pivot 20×30 at scale 1 gives 45.
        context.getEffectRegistry().spawnExplosion(position,
                Math.max(pivot.x, pivot.y) * scale.x * 1.5f,
                tint,
                0.7f,
                true);
    }

    /**
     * Recalculate things. Derivatives should override this.
     */
    @Override
    public void reset() {
        // Lifespan and age are restored before super.reset() reapplies upgrades, so upgrades that
        // extend the lifespan act on the fresh value.
        lifespan = maxLifespan;
        age = 0;
        super.reset();
    }

    /**
     * @return the reward value of this organism.
     */
    public abstract float getReward();

    public final float getAge() {
        return age;
    }

    public final float getMaxLifespan() {
        return maxLifespan;
    }

    @Override
    public final void onFling(TouchEventData flingEvent) {
    }
}
