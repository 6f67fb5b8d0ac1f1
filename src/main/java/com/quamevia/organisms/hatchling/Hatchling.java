/*
 * A rectangular magenta enemy. When update() is called, it faces 180, moves at the hatchling speed
 * and follows a spline built from its position toward the player's cell. It then joins the Main
 * layer and plays a random hatch sound. It ignores damage from anything except a Cell until
 * elapsedTime exceeds hatchDelay. arm() sets that delay to half a second, and reset() puts it back
 * to zero.
 */
package com.quamevia.organisms.hatchling;

import animation.LoopingFrameAnimator;
import animation.Spline;
import animation.SpriteSheet;

import app.util.Vector2;

import com.quamevia.GameParameters;
import com.quamevia.SoundEffects;
import com.quamevia.level2.GameContext;
import com.quamevia.organisms.EnemyOrganism;
import com.quamevia.organisms.OrganismType;
import com.quamevia.organisms.OrganismUtils;
import com.quamevia.organisms.cell.Cell;

import game.PhysicsObject;

import graphics.Color;

import motion.PathFollower;
import motion.ShapeType;

public class Hatchling extends EnemyOrganism {
    /**
     * Seconds during which non-Cell damage is refused. It is zero after reset(), so only a
     * positive elapsedTime is then needed.
     */
    private float hatchDelay;
    /**
     * Seconds summed by update(float) since the last update() call, which sets it back to zero.
     */
    private float elapsedTime;

    public Hatchling(SpriteSheet sprite, GameContext context) {
        super(new Vector2(80,20), sprite, GameParameters.HATCHLING_SPRITE_ID, context);
        setBoundingShape(ShapeType.Rectangle);
        maxAngularVelocity = 360.0f;
    }

    @Override
    public final void update() {
        elapsedTime = 0;
        spriteColor = Color.magenta();
        rotation = 180;
        maxVelocity = GameParameters.HATCHLING_SPEED;
        velocity.setFrom(new Vector2(-GameParameters.HATCHLING_SPEED,0));

        setAnimator(new LoopingFrameAnimator(0.5f), "Hatchling");

        final Vector2 startPoint = position;
        final Vector2 endPoint = context.getPlayerCell().getPosition();
        final Spline path = OrganismUtils.createPath(startPoint, endPoint, 150);
        addForce(new PathFollower(this,path));

        context.addToLayer(this, "Main");
        context.playSound(SoundEffects.randomHatchSound());

        super.update();
    }

    @Override
    public final boolean takeDamage(float damage, boolean awardDropsPoints, PhysicsObject source) {
        // Example after arm(): a non-Cell hit at elapsedTime 0.3 returns false and deals no
        // damage, but a hit at 0.6 is passed to super. A Cell source is always passed to super,
        // whatever the time.
        if (elapsedTime > hatchDelay || source instanceof Cell) {
            return super.takeDamage(damage, awardDropsPoints, source);
        }
        return false;
    }

    @Override
    public final void update(float delta) {
        elapsedTime += delta;
        super.update(delta);
    }

    @Override
    protected final OrganismType getOrganismType() {
        return null;
    }

    @Override
    public final float getHealthCap() {
        return 1.0f;
    }

    @Override
    public final void reset() {
        super.reset();
        hatchDelay = 0;
    }

    public final void arm() {
        hatchDelay = 0.5f;
    }

    @Override
    protected final int getRewardItem() {
        return GameParameters.HATCHLING_REWARD_ITEM;
    }

    @Override
    public final int getScoreValue() {
        return GameParameters.HATCHLING_SCORE_VALUE;
    }

    @Override
    protected final int getRewardAmount() {
        return GameParameters.HATCHLING_REWARD_AMOUNT;
    }
}
