/*
 * The seeker is a friendly projectile cell launched either straight along a fling or along a drawn
 * spline. Each launch method sets the guided flag, position, speed limit and velocity, then calls
 * launch(). launch() switches to Launched, starts the animation and, if the WingsOfFury upgrade is
 * owned, adds two WingOfFury trails to the Effects layer. While launched, update turns path-free
 * seekers to face their velocity, raises the speed cap of path seekers, and shrinks and fades
 * guided ones. On hitting an enemy, the seeker deals damage based on its own health and takes back
 * damage scaled by the speed difference.
 */
package com.quamevia.organisms.missilecell;

import animation.PingPongSelector;
import animation.Spline;
import animation.SpriteSheet;

import android.util.FloatMath;

import app.util.Logger;
import app.util.Vector2;

import com.quamevia.GameParameters;
import com.quamevia.level2.GameContext;
import com.quamevia.organisms.EnemyOrganism;
import com.quamevia.organisms.FriendlyOrganism;
import com.quamevia.organisms.OrganismType;

import graphics.Painter;

import input.TouchEventData;

import motion.CircleBody;
import motion.PathFollower;

public class MissileCell extends FriendlyOrganism {
    /**
     * Shared type instance that this class and SeekerInputHandler pass to getUpgrade when looking
     * up this cell's upgrades.
     */
    public static final MissileCellType type = new MissileCellType();

    /**
     * Package-visible so that WingOfFury can read it. When true, the seeker uses the GUIDED_
     * speed, acceleration, lifespan and damage constants, shrinks and fades, and its wings neither
     * render nor deal damage.
     */
    boolean guided = false;
    private Spline path;
    private WingOfFury leftWing;
    private WingOfFury rightWing;
    /**
     * Idle after setPosition or reset, and Launched once launch() runs. Only a Launched seeker
     * runs the steering in update and removes its wings in removeSprites.
     */
    private MissileCellState state = MissileCellState.Idle;

    public MissileCell(SpriteSheet sprite, GameContext context) {
        super(sprite, new Vector2(70), GameParameters.MISSILE_CELL_SPRITE_ID, Float.POSITIVE_INFINITY, context);
    }

    @Override
    public final void setPosition(int x, int y) {
        super.setPosition(x,y);
        state = MissileCellState.Idle;
        // The lifespan depends on guided, so guided must be assigned before setPosition is called,
        // as both launch methods do.
        if (guided) {
            lifespan = GameParameters.GUIDED_LIFESPAN;
        }
    }

    private void launch() {
        state = MissileCellState.Launched;
        setAnimator(new PingPongSelector(0.5f), "missileCell");

        if (context.getProgress().getUpgrade(type,"WingsOfFury") != null) {
            leftWing = new WingOfFury(sprite, 150, this, context);
            context.addToLayer(leftWing,"Effects");
            rightWing = new WingOfFury(sprite, 210, this, context);
            context.addToLayer(rightWing,"Effects");
        }

        bounds.update();
    }

    public final void launchAlongPath(Spline path, boolean guided) {
        this.guided = guided;
        final Vector2 controlPoint = path.getPoint(1);
        setPosition((int) controlPoint.x, (int)controlPoint.y);

        // This is only the starting speed cap; update adds the matching acceleration times delta
        // to it every frame while a path is set.
        maxVelocity = (guided) ? GameParameters.GUIDED_SEEKER_SPEED : GameParameters.SEEKER_SPEED ;

        this.path = path;

        addForce(new PathFollower(this,path));

        if (!this.guided) {
            velocity.set(GameParameters.SEEKER_SPEED, 0);
        } else {
            velocity.set(GameParameters.GUIDED_SEEKER_SPEED,0);
        }

        launch();
    }

    public final void launchToward(TouchEventData touch, boolean guided) {
        this.guided = guided;
        setPosition(touch.x,touch.y);
        // With an unlimited cap, the constant acceleration set below keeps raising the speed.
        maxVelocity = Float.POSITIVE_INFINITY;
        // signed angle
        float angle = (float) Math.atan2(touch.endY - touch.y, touch.endX - touch.x);
        final float vx = FloatMath.cos(angle);
        final float vy = FloatMath.sin(angle);
        if (!this.guided) {
            velocity.set(vx * GameParameters.SEEKER_SPEED, vy * GameParameters.SEEKER_SPEED);
            acceleration.set(vx * GameParameters.SEEKER_ACCELERATION, vy * GameParameters.SEEKER_ACCELERATION);
        } else {
            velocity.set(vx * GameParameters.GUIDED_SEEKER_SPEED, vy * GameParameters.GUIDED_SEEKER_SPEED);
            acceleration.set(vx * GameParameters.GUIDED_ACCELERATION, vy * GameParameters.GUIDED_ACCELERATION);
        }

        launch();
    }

    @Override
    protected final boolean hasLifespan() {
        return false;
    }

    @Override
    protected final void collide(EnemyOrganism enemy) {
        // The damage dealt equals the seeker's current health; a guided seeker deals only
        // GUIDED_DAMAGE_PERCENT of it.
        final float seekerDamage = health;
        // SPEED + slower cell = boom
        final Vector2 seekerVelocity = velocity;
        final Vector2 enemyVelocity = enemy.getVelocity();
        Vector2 direction = Vector2.zero();
        direction.setFrom(enemy.getPosition()).subtractVector(position);
        float directionLength = direction.length();

        // The return damage is SEEKER_DAMAGE_PERCENT of the enemy's remaining health, times the
        // launch speed divided by the speed difference. Example: with 20 percent, launch speed
        // 400, a speed difference of 200 and 50 health left, the seeker takes (int)(50 * 0.2 * 2)
        // = 20.
        float relativeVelocity = Math.abs(seekerVelocity.length() - enemyVelocity.length());
        float speedGainRatio = (guided) ? GameParameters.GUIDED_SEEKER_SPEED / relativeVelocity : GameParameters.SEEKER_SPEED / relativeVelocity;
        float seekerDamagePercent = (GameParameters.SEEKER_DAMAGE_PERCENT / 100f);
        float relativeDamageGain =  seekerDamagePercent * speedGainRatio;

        int speedBasedDamage = (int) (enemy.getHealthRemaining() * relativeDamageGain);

        // The seeker takes the return damage only when takeDamage reports true. The direction and
        // its length are computed only for this log line.
        if (enemy.takeDamage(guided ? GameParameters.GUIDED_DAMAGE_PERCENT / 100f * seekerDamage : seekerDamage, true, this)) {
            Logger.logFormatWithTag("Seeker", "Hit: SeekerV:%s, EnemyV:%s, Dir:%s, DirLen:%f, RelV:%f, SpeedRatio:%f, SeekerDamage:%d, EnemyDamage:%f",
                    new Object[]{seekerVelocity.toString(), enemyVelocity.toString(), direction.toString(), directionLength,
                            relativeVelocity, relativeDamageGain, speedBasedDamage, seekerDamage});
            damage(speedBasedDamage);
        }
        Vector2.release(direction);
    }

    @Override
    public final void render(Painter painter) {
        super.render(painter);
    }

    @Override
    public final void update(float delta) {
        if (state == MissileCellState.Launched) {
            // A seeker without a path rotates to match its velocity. A path seeker instead raises
            // its speed cap, for example by 100 * 0.016 = 1.6 in one frame.
            if (path == null) {
                rotation = getVelocity().angle();
            } else {
                float acceleration = (guided) ? GameParameters.GUIDED_ACCELERATION : GameParameters.SEEKER_ACCELERATION;
                maxVelocity += acceleration * delta;
            }
            if (guided) {
                // shrink and fade over time
                scale.subtract(0.4f * delta, 0.4f * delta);
                opacity -= 0.3f*delta;
            }
        }
        super.update(delta);
    }

    @Override
    protected final OrganismType getOrganismType() {
        return type;
    }

    @Override
    public final float getReward() {
        return GameParameters.MISSILE_CELL_REWARD;
    }

    @Override
    public final void reset() {
        super.reset();
        guided = false;
        state = MissileCellState.Idle;
        maxAngularVelocity = 180.0f;

        path = null;

        // Both wings are created together in launch(), so a non-null leftWing means rightWing
        // exists too.
        if (leftWing != null) {
            leftWing.reset();
            rightWing.reset();
        }

        setBounds(new CircleBody(this, 30));
    }

    @Override
    public final void removeSprites() {
        super.removeSprites();
        // Wings exist only after a launch with the WingsOfFury upgrade. Here they leave the
        // Effects layer and are set to null, so the next launch builds new ones.
        if (state == MissileCellState.Launched) {
            if (leftWing != null) {
                context.removeFromLayer(leftWing, "Effects");
                leftWing = null;
                context.removeFromLayer(rightWing, "Effects");
                rightWing = null;
            }
        }
    }
}
