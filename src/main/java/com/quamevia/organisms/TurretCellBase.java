package com.quamevia.organisms;

import animation.LoopingFrameAnimator;
import animation.SpriteSheet;

import app.util.RandomUtil;
import app.util.Vector2;

import com.quamevia.GameParameters;
import com.quamevia.level2.GameContext;

import graphics.Painter;

/**
 * Implements the basic renderables and functionality of most turret organisms.
 */
public abstract class TurretCellBase extends FriendlyOrganism {

    /** Time since the last shot. */
    private float shotTimer;

    /** The sprite will show animations according to this state. */
    protected CellState state = CellState.Idle;
    /** Initial value of {@link #fireRate}, taken from {@link #getBaseFireRate()}. */
    private final float baseFireRate;
    /** Firing rate; its inverse is the time between shots. */
    private float fireRate;
    /** Time between shots, the inverse of {@link #fireRate}. */
    private float shotInterval;

    /**
     * Creates a new turret type cell.
     *
     * @param spriteSheet    cell sprite sheet. It may already have the other renderables added.
     * @param pivot          cell size.
     * @param baseHealth     microorganism maximum health.
     * @param lifespan       how long it can live in the hostile environment. Only a finite value creates a lifespan bar.
     * @param context the game context, to access entity pools.
     */
    protected TurretCellBase(SpriteSheet spriteSheet, Vector2 pivot, int baseHealth, float lifespan, GameContext context) {
        super(spriteSheet, pivot, baseHealth, lifespan, context);

        // getBaseFireRate is called during construction, before subclass fields are initialized,
        // so it should return a constant.
        baseFireRate = getBaseFireRate();
        fireRate = baseFireRate;
        // fireRate holds a rate and shotInterval holds the interval in between. A fireRate of 2
        // gives 0.5 between shots, and a fireRate of 0 gives an infinite interval, so the turret
        // never fires.
        shotInterval = 1f / fireRate;
    }

    /**
     * Finds the nearest enemy in range that this turret can target.
     *
     * @param enemies the list of all spawned enemies.
     * @return the nearest enemy found, or null if it doesn't exist.
     */
    protected EnemyOrganism findTarget(EnemyOrganism[] enemies) {
        // comparison target
        EnemyOrganism target = null;

        // nearest distance so far
        float nearestDistance = Float.MAX_VALUE;

        // Ties keep the first enemy found. canTarget is checked last, so an untargetable enemy
        // closer than the current nearest distance is simply passed over.
        for (EnemyOrganism enemy : enemies) {
            // distance to the enemy.
            float distance = enemy.getPosition().distanceTo(position);

            // it must be at a range equal to or less than the cell range
            if (distance <= getRange()) {
                // it must be nearest
                if (distance < nearestDistance) {
                    // it must be able to target this type
                    if (canTarget(enemy)) {
                        target = enemy;
                        nearestDistance = distance;
                    }
                }
            }
        }
        return target;
    }

    /**
     * @return the animation name.
     */
    protected abstract String getTurretName();

    /**
     * @return maximum distance at which an enemy can be targeted.
     */
    protected abstract float getRange();

    /**
     * @return stable speed of the projectiles chambered by this object.
     */
    protected abstract float getProjectileSpeed();

    /**
     * @return the initial firing rate; its inverse is the time between shots.
     */
    public abstract float getBaseFireRate();

    /**
     * Places the turret, starts its animation and activates it.
     */
    @Override
    public final void setPosition(int x, int y) {
        super.setPosition(x,
                y);
        setAnimator(new LoopingFrameAnimator(0.5f * 2f), getTurretName());
        angularVelocity = 360f / 9f;
        // Only the Active state fires. reset() returns the turret to Idle, so a pooled turret
        // stays silent until it is placed again.
        state = CellState.Active;
    }

    /**
     * Direction vector of the projectile to be launched. Derivatives should access here to spawn the projectile.
     *
     * @param shotDirection direction vector of the projectile to be launched.
     */
    protected abstract void fire(Vector2 shotDirection);

    @Override
    public final void render(Painter painter) {
        super.render(painter);
    }

    /**
     * Fires at the nearest target while active, then updates the organism.
     */
    @Override
    public final void update(float delta) {
        // only fire while active
        if (state == CellState.Active) {
            // time since the last shot
            shotTimer += delta;

            // retrieve the list of all spawned enemies
            EnemyOrganism[] enemies = context.getEnemyOrganisms();

            // it only can shoot after the time between shots has passed
            if (shotTimer > shotInterval) {
                // The timer keeps growing while no enemy is found, so the turret fires on the
                // first update in which a target appears.
                EnemyOrganism enemy = findTarget(enemies);

                if (enemy != null) {
                    shotTimer = 0f;
                    Vector2 projectileDirection;

                    // With the upgrade, the turret aims ahead of the enemy with a chance that
                    // falls as enemy speed rises. For a stationary enemy the float division gives
                    // an infinite argument.
                    if (hasTargetingSystem()) {

                        // enemy speed
                        float enemySpeed = enemy.getVelocity().length();

                        // the faster the enemy, the lower the chance of aiming ahead of it
                        if (RandomUtil.chance(GameParameters.targetingSpeedFactor / enemySpeed * 100f)) {
                            // The position is copied so that adding velocity does not move the
                            // enemy. Example: at distance 300 with projectile speed 150 the flight
                            // time is 2, and an enemy velocity of (-20, 0) shifts the aim 40 units
                            // left.
                            Vector2 enemyFuturePosition = new Vector2(enemy.getPosition());

                            // find the future enemy position
                            float flightTime = enemyFuturePosition.distanceTo(position) / getProjectileSpeed();
                            Vector2 enemyVelocity = enemy.getVelocity();

                            // displace
                            enemyFuturePosition.add(enemyVelocity.x * flightTime,
                                    enemyVelocity.y * flightTime);

                            // get direction vector
                            enemyFuturePosition.subtractVector(position);
                            projectileDirection = enemyFuturePosition.normalize();

                        } else {
                            // just go directly for the enemy
                            projectileDirection = Vector2.difference(enemy.getPosition(), position).normalize();
                        }

                    } else {
                        // just go directly for the enemy
                        projectileDirection = Vector2.difference(enemy.getPosition(), position).normalize();
                    }
                    fire(projectileDirection);
                }
            }
        }
        // Firing happens before the base update, which handles lifespan, bounds and collisions.
        super.update(delta);
    }

    /**
     * Whether this turret can acquire this target. The base implementation excludes targets marked "InvisibleToTurrets"; derivatives may
     * override to implement a specific targeting system.
     *
     * @param target target to verify.
     */
    protected boolean canTarget(EnemyOrganism target) {
        // Only the presence of the property matters; any value, including false, hides the enemy.
        return target.getTags().get("InvisibleToTurrets") == null;
    }

    /**
     * Increases the firing rate of this turret.
     *
     * @param amount amount to add to the firing rate.
     */
    public final void increaseFireRate(float amount) {
        // A larger fireRate shortens the interval: 2 → 3 changes 0.5 to about 0.333.
        fireRate += amount;
        shotInterval = 1f / fireRate;
    }

    @Override
    public void reset() {
        state = CellState.Idle;
        // Each subtype returns to its own rate; upgrades applied in super.reset() may then extend it.
        fireRate = getBaseFireRate();
        shotInterval = 1f / fireRate;
        super.reset();
    }

    /**
     * @return whether the targeting system upgrade is available for this organism type.
     */
    protected final boolean hasTargetingSystem() {
        // The upgrade is looked up on every shot that uses it.
        return context.getProgress().getUpgrade(getOrganismType(), "TargetingSystem") != null;
    }
}
