/*
 * Projectile entity that keeps its damage value in maxHealth, spins with angular velocity 360 and
 * has an unbounded lifespan. TurretCell takes one from the entity pool and sets its damage, owner,
 * velocity and position. reset() restores the image and spin and drops the owner before the round
 * is reused.
 */
package com.quamevia.organisms.turretcell;

import animation.SpriteSheet;

import app.util.Vector2;

import com.quamevia.GameParameters;
import com.quamevia.level2.GameContext;
import com.quamevia.organisms.FriendlyOrganism;
import com.quamevia.organisms.OrganismType;

import game.PhysicsObject;

import motion.ShapeType;

/**
 * A projectile fired by a TurretCell
 */
public class Antibody extends FriendlyOrganism {
    /**
     * The firing turret. It is set on each shot and cleared by reset(), so a pooled round carries
     * no stale owner.
     */
    private PhysicsObject turretCell;

    public Antibody(SpriteSheet sprites, GameContext context) {
        super(
                sprites,
                new Vector2(25),
                GameParameters.ANTIBODY_DAMAGE,
                Float.POSITIVE_INFINITY,
                context);

        setBoundingShape(ShapeType.Circle);

        // Also set again in reset(), so a recycled round spins like a new one.
        angularVelocity = 360;
    }

    public final void setTurretCell(TurretCell turretCell) {
        this.turretCell = turretCell;
    }

    public final void setDamage(int damage) {
        // The damage value is written into maxHealth and then resetHealth() is called, so it must
        // be set before the round flies, as TurretCell.fire() does.
        this.maxHealth = damage;
        resetHealth();
    }

    @Override
    protected final OrganismType getOrganismType() { return null; }

    @Override
    public final void reset() {
        super.reset();

        setImage("antibody");
        angularVelocity = 360;
        turretCell = null;
    }

    @Override
    public final float getReward() { return 1; }

    public final PhysicsObject getTurretCell() {
        return turretCell;
    }
}
