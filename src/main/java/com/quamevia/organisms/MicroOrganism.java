package com.quamevia.organisms;

import animation.SpriteSheet;

import app.util.Vector2;

import com.quamevia.level2.GameContext;
import com.quamevia.level2.UpgradeState;

import game.PhysicsObject;

import graphics.Color;

import ui.ProgressBar;

/**
 * Base class of all organisms: a {@link PhysicsObject} with health and an optional health bar.
 */
public abstract class MicroOrganism extends PhysicsObject {
    /** The organism's color. This color will be applied to the attached sprite. */
    public Color spriteColor;

    /** Real maximum health. */
    protected int maxHealth;

    /** Maximum health without items. */
    protected final int baseMaxHealth;

    /** Current health. */
    protected float health;

    /** Every organism must have direct access to the {@link GameContext}; it is a subsystem. */
    public final GameContext context;

    /** Health bar, only created when {@link #hasHealthBar()} is true. */
    private ProgressBar healthBar;

    /**
     * Creates a new organism with full health.
     *
     * @param pivot           the organism's size.
     * @param spriteSheet     root animated sprite sheet.
     * @param health          maximum health.
     * @param context  a reference to the {@link GameContext} from which it can access effect sinks, cell configs, cell instance,
     *                        etc.
     */
    public MicroOrganism(Vector2 pivot, SpriteSheet spriteSheet, int health, GameContext context) {
        super(pivot, spriteSheet, 0);
        spriteColor = Color.white();

        // context is assigned before resetHealth because resetHealth calls the overridable
        // onHealthChanged. That call runs from this constructor, before subclass field
        // initializers have run.
        baseMaxHealth = health;
        maxHealth = health;
        this.context = context;
        resetHealth();

        // hasHealthBar is overridable and called during construction, so overrides must not depend
        // on subclass fields.
        if (hasHealthBar()) {
            // create the health bar
            healthBar = new ProgressBar(maxHealth, position, new Vector2(30, 4));
            healthBar.setTrackPaint(Color.black());
            healthBar.setFillPaint(Color.green());
        }
    }

    /**
     * Modifies the organism's maximum health.
     *
     * @param amount health amount to increase maximum health.
     */
    public final void increaseMaxHealth(int amount) {
        // Current health is untouched and the increase is not clamped; reset() brings maxHealth
        // back to baseMaxHealth.
        maxHealth += amount;
    }

    /**
     * Applies the effects of all available upgrades of this organism's type to this organism.
     */
    protected final void applyCellEffects(GameContext context) {
        OrganismType organismType = getOrganismType();

        // A null type means the organism cannot be upgraded and gets no effects.
        if (organismType != null) {
            // apply effects
            for (UpgradeState upgradeState : (Iterable<UpgradeState>) context.getProgress().getUpgradeStates(organismType)) {
                if (upgradeState.isAvailable()) {
                    // Upgrades act on this organism directly and may change maxHealth, which is
                    // why reset() restores health only afterwards.
                    upgradeState.getUpgrade().apply(this);
                }
            }
        }
    }

    /**
     * Removes this object and all known sprites from the game.
     */
    public void removeSprites() {
        context.removeFromLayer(this, "Main");

        if (hasHealthBar()) {
            context.removeFromLayer(healthBar, "Effects");
        }
    }

    /**
     * Derivative classes should invoke this when overriding. Also updates the health bar.
     */
    @Override
    public void update(float delta) {
        super.update(delta);

        if (hasHealthBar()) {
            // update health bar
            float width = pivot.x;
            healthBar.setSize(width, 4);
            healthBar.setPosition(position.x - width / 2, position.y + pivot.y / 2 + 2 + 8);
            healthBar.setMaximum(maxHealth);
            healthBar.setValue((int) health);
            // With maxHealth 100, health below 25 shows red, below 50 orange, and otherwise green.
            healthBar.setFillPaint(health < 0.25f * maxHealth
                    ? Color.red()
                    : health < 0.5f * maxHealth
                    ? Color.orange()
                    : Color.green());
        }
    }

    /**
     * Used for the application of upgrades.
     *
     * @return the equivalent {@link OrganismType} for the target organism, or null if it cannot be upgraded.
     */
    protected abstract OrganismType getOrganismType();

    /**
     * Increases health. If the organism's health at the end of the call is greater than maximum health, it is set equals.
     *
     * @param amount the amount of hit points to recover.
     */
    public final void heal(float amount) {
        // The hook fires even when health was already at its maximum.
        health += amount;

        // limit health
        if (health > maxHealth) {
            health = maxHealth;
        }

        onHealthChanged();
    }

    /**
     * Decreases health. If the organism's health at the end of the call is less than zero, it is set to zero.
     *
     * @param amount the amount of hit points to take on.
     */
    public final void damage(float amount) {
        health -= amount;

        // Health is clamped at zero. onDamaged fires only when the organism survives, and a
        // negative amount raises health without the maxHealth limit.
        if (health <= 0) {
            health = 0;
        } else {
            onDamaged();
        }
    }

    @Override
    public void reset() {
        super.reset();
        // The order matters: first the base maximum, then upgrades that may raise it, then health
        // filled to the resulting maximum.
        maxHealth = baseMaxHealth;
        applyCellEffects(context);
        resetHealth();
    }

    /**
     * Adds the health bar to the effects layer, if there is one.
     */
    protected final void showEffects() {
        if (hasHealthBar()) {
            context.addToLayer(healthBar, "Effects");
        }
    }

    /**
     * @return Whether it should create and display a health bar.
     */
    protected boolean hasHealthBar() {
        return false;
    }

    public final int getMaxHealth() {
        return maxHealth;
    }

    public final float getHealth() {
        return health;
    }

    /**
     * Restore organism health to maximum. If there are modifiers for this purpose (skills, items, mutations, etc) they must be applied before
     * recalling this method.
     */
    public final void resetHealth() {
        health = maxHealth;
        onHealthChanged();
    }

    /**
     * Called after health was restored.
     */
    protected void onHealthChanged() {
    }

    /**
     * Called after damage that did not kill the organism.
     */
    protected void onDamaged() {
    }

    /**
     * @return whether this object is alive or it should be considered dead.
     */
    public final boolean isAlive() {
        // Zero counts as dead, and damage() clamps at exactly zero.
        return health > 0;
    }

    public final int getBaseMaxHealth() {
        return baseMaxHealth;
    }
}
