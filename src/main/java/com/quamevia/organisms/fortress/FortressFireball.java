/*
 * Models a fireball the Fortress shoots leftwards from its own position, trailed by particles. On
 * contact with a BarrierCell it destroys that cell, leaves an energy sphere and removes itself. On
 * contact with any other Cell it bursts into three explosions and removes itself. It gives no
 * score or reward, and the damage it reports comes from the fortress config.
 */
package com.quamevia.organisms.fortress;

import animation.RandomSelector;
import animation.SpriteSheet;

import app.util.Vector2;

import com.quamevia.GameParameters;
import com.quamevia.level2.GameContext;
import com.quamevia.organisms.EnemyOrganism;
import com.quamevia.organisms.OrganismType;
import com.quamevia.organisms.barriercell.BarrierCell;
import com.quamevia.organisms.cell.Cell;

import game.PhysicsObject;

import graphics.Color;
import graphics.Painter;

import motion.CircleBody;

import particles.EmitterConfig;
import particles.ParticleTrail;

final class FortressFireball extends EnemyOrganism {
    final Fortress fortress;
    private ParticleTrail trail;

    public FortressFireball(Fortress fortress, SpriteSheet sheet, GameContext context, Vector2 pos) {
        super(new Vector2(60), sheet, 1000, context);
        this.fortress = fortress;
        // Starts at the fortress position. The fortress creates each fireball with new rather than
        // from the entity pool.
        position.setFrom(pos);
        setBounds(new CircleBody(this, 40));
        EmitterConfig mainTrailConfig = new EmitterConfig();
        mainTrailConfig.recycleTime = 0.4f;
        mainTrailConfig.shrinkRate = 1.5f;
        mainTrailConfig.minScale = 0.7f;
        mainTrailConfig.maxScale = 1.3f;
        mainTrailConfig.particleSize = 20;
        mainTrailConfig.particleCount = 30;
        mainTrailConfig.offsetScale = 1.2f;
        trail = new ParticleTrail(new Vector2(20), sheet, 20, 100, this, 40, mainTrailConfig);
    }

    @Override
    public void update() {
        setAnimator(new RandomSelector(0.2f), "fireball");
        // Leftward speed is config.shotSpeed.
        velocity.set(-fortress.config.shotSpeed, 0.0f);
        spriteColor = Color.pink();
        context.addToLayer(this, "Main");
        context.playSound("sounds/fire.ogg");
        super.update();
    }

    @Override
    public void render(Painter g) {
        // The trail is drawn first, so the fireball appears on top of it.
        trail.render(g);
        super.render(g);
    }

    @Override
    public boolean takeDamage(float amount, boolean awardDropsPoints, PhysicsObject source) {
        // BarrierCell is tested before Cell, so a BarrierCell that is also a Cell takes the
        // barrier branch.
        if(source instanceof BarrierCell) {
            BarrierCell collidingCell = (BarrierCell)source;
            collidingCell.kill();
            context.getEffectRegistry().spawnEnergySphere(collidingCell.getPosition(),
                    GameParameters.fortressRewardItem);
            // The blast is sized at twice pivot.x*scale.x and is centred on the barrier cell, not
            // on the fireball.
            context.getEffectRegistry().spawnExplosion(collidingCell.getPosition(), pivot.x*scale.x * 2,
                    spriteColor, 1, false);
            damage(health);
            removeSprites();
            context.playSound("sounds/explosion.ogg");
        }
        else if(source instanceof Cell) {
            // One pooled vector serves all three blasts: a size-140 one at the centre and two
            // size-80 ones offset by (20, 20) and (-20, -20).
            Vector2 pos = Vector2.obtainCopy(position);
            context.getEffectRegistry().spawnExplosion(pos, 140, Color.lightBlue(), 1, false);
            context.getEffectRegistry().spawnExplosion(pos.setFrom(position).add(20, 20),
                    80, Color.cyan(), 1, false);
            context.getEffectRegistry().spawnExplosion(pos.setFrom(position).add(-20, -20),
                    80, Color.cyan(), 1, false);
            Vector2.release(pos);
            damage(health);
            context.playSound("sounds/explosion.ogg");
            removeSprites();
        }
        // Returns true for every source, including sources that leave the fireball untouched.
        return true;
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        // The trail updates after super.update(delta), so it works from this frame's position.
        trail.update(delta);
    }

    @Override
    protected OrganismType getOrganismType() {
        return null;
    }

    /**
     * Reports config.shotDamage; health is not read.
     */
    @Override
    public float getHealthRemaining() {
        return fortress.config.shotDamage;
    }

    @Override
    protected int getRewardItem() {
        return 0;
    }

    @Override
    public int getScoreValue() {
        return 0;
    }

    @Override
    protected int getRewardAmount() {
        return 0;
    }

    @Override
    public float getHealthCap() {
        return 100000.0f;
    }
}
