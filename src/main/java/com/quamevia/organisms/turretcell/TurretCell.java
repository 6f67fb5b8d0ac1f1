/*
 * Player-placed turret that picks an enemy target, fires pooled Antibody rounds carrying its
 * current damage, and can self-destruct. With the targeting system it keeps its last target while
 * that target lives and stays in range. If the SelfDestruct upgrade is owned, a long press while
 * Active, or the turret's death, scatters randomly aimed antibodies, launches a shockwave and
 * deals damage equal to its remaining health. reset() restores base damage and clears the target
 * for pooled reuse.
 */
package com.quamevia.organisms.turretcell;

import animation.SpriteSheet;

import app.util.RandomUtil;
import app.util.Vector2;

import com.quamevia.GameParameters;
import com.quamevia.level2.GameContext;
import com.quamevia.organisms.CellState;
import com.quamevia.organisms.EnemyOrganism;
import com.quamevia.organisms.OrganismType;
import com.quamevia.organisms.TurretCellBase;
import com.quamevia.organisms.cell.Shockwave;

import input.TouchAction;
import input.TouchEventData;

import motion.CircleBody;

public class TurretCell extends TurretCellBase {
    /**
     * Shared type instance, used as the key for the upgrade lookups in onTouch() and
     * onKilledFriendly().
     */
    public static final TurretCellType SPECIES = new TurretCellType();

    public TurretCell(SpriteSheet sprites, GameContext context) {
        super(sprites,
                new Vector2(80),
                GameParameters.TURRET_CELL_HEALTH,
                GameParameters.TURRET_CELL_LIFESPAN,
                context);
    }

    /**
     * Kept between findTarget() calls so the targeting system can go on firing at the same enemy.
     */
    private EnemyOrganism lastTarget;
    /**
     * Damage given to each round. addDamage() raises it and reset() restores the base.
     */
    private int antibodyDamage = GameParameters.ANTIBODY_DAMAGE;

    private void triggerSelfDestruct(SelfDestruct upgrade) {
        Vector2 fireDirection = Vector2.newUnitY();

        // The particle count scales with the share of maximum health the turret has lost, with a
        // floor of 5. With a particleCount of 20, maximum health 100 and health 40: 20 * 0.6 = 12. At full
        // health: max(5, 0) = 5; on death: 20.
        int particleCount = Math.max(
                5,
                (int) (upgrade.particleCount * ((getMaxHealth() - getHealth()) / getMaxHealth())));

        for (int i = 0; i < particleCount; ++i) {
            // Rotations accumulate on the same vector, so each shot heads in a fresh random
            // direction rather than forming an even spread.
            fireDirection.rotate(RandomUtil.nextFloatInRange(0, 360));

            fire(fireDirection);
        }

        Shockwave shockwave = new Shockwave(context.getSpriteSheet("effects/shockwave.spr"), context, GameParameters.SHOCKWAVE_DAMAGE);
        // The shockwave is centred on the turret and expands from half the pivot x outward by
        // SHOCKWAVE_RANGE.
        shockwave.launch(
                (int)position.x,
                (int)position.y,
                (pivot.x/2.0f),
                (pivot.x/2.0f + GameParameters.SHOCKWAVE_RANGE));

        // Deals damage equal to current health, so the turret ends at zero health after the blast.
        damage(health);
    }

    @Override
    protected final EnemyOrganism findTarget(EnemyOrganism[] enemies) {
        // Every condition must hold. Without the targeting system, or once the last target has
        // died or moved beyond TURRET_CELL_RANGE, a fresh target is chosen.
        if (hasTargetingSystem()
                && lastTarget != null
                && lastTarget.isAlive()
                && position.distanceTo(lastTarget.getPosition()) <= GameParameters.TURRET_CELL_RANGE) {
            return lastTarget;
        }

        // Whatever the base search returns becomes the new remembered target.
        lastTarget = super.findTarget(enemies);
        return lastTarget;
    }

    @Override
    protected final void fire(Vector2 direction) {
        // Rounds are reused from the pool, so every field the shot depends on is set here.
        Antibody round = (Antibody)context.getEntityPool().obtain(Antibody.class);

        round.setDamage(antibodyDamage);
        round.setRotation(RandomUtil.nextFloatInRange(0, 360));
        round.setTurretCell(this);
        round.getVelocity().set(direction.x * GameParameters.ANTIBODY_SPEED, direction.y * GameParameters.ANTIBODY_SPEED);
        // The round starts 10 times the direction away from the turret centre; a direction of (0,
        // 1) puts it 10 units along y.
        round.getPosition().set(position.x, position.y).add(direction.x * 10, direction.y * 10);

        context.addToLayer(round, "Main");

        context.playSound("sounds/antibody.ogg");
    }

    @Override
    public final void onTouch(TouchEventData point) {
        SelfDestruct upgrade = (SelfDestruct) context.getProgress().getUpgrade(SPECIES, "SelfDestruct");

        // Needs the upgrade to be owned, a LongPress, a hit inside the turret's bounds and the
        // Active state; any other touch is ignored.
        if (upgrade != null &&
                point.action == TouchAction.LongPress &&
                bounds.hitTest(point.x, point.y) &&
                state == CellState.Active) {
            triggerSelfDestruct(upgrade);
        }
    }

    public final void addDamage(int points) {
        antibodyDamage += points;
    }

    @Override
    protected final OrganismType getOrganismType() { return SPECIES; }

    @Override
    protected final void onKilledFriendly() {
        // Self-destruct on death runs only once health is gone, and before the base handling.
        if (!isAlive()) {
            SelfDestruct upgrade = (SelfDestruct) context.getProgress().getUpgrade(SPECIES, "SelfDestruct");

            if (upgrade != null) {
                triggerSelfDestruct(upgrade);
            }
        }

        super.onKilledFriendly();
    }

    @Override
    public final void reset() {
        // Cleared before super.reset() so a pooled turret starts with no target and base damage.
        lastTarget = null;
        antibodyDamage = GameParameters.ANTIBODY_DAMAGE;
        super.reset();

        // A fresh circle of radius 35 replaces the bounds after the base reset.
        setBounds(new CircleBody(this, 35));
    }

    @Override
    public final float getReward() { return GameParameters.TURRET_CELL_REWARD; }

    @Override
    protected final String getTurretName() { return "TurretCell"; }

    @Override
    protected final float getRange() { return GameParameters.TURRET_CELL_RANGE; }

    @Override
    protected final float getProjectileSpeed() { return GameParameters.ANTIBODY_SPEED; }

    @Override
    public final float getBaseFireRate() { return GameParameters.TURRET_CELL_COOLDOWN; }
}
