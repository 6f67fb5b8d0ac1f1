/*
 * Enemy that flies to a home point about 600 units from the player cell, then parks and strikes
 * the cell with a lightning arc. update() with no argument arms the virus: Homing state, a
 * leftward start, a hover point and a home point along one direction from the cell, and a spline
 * tether to home. update(t) runs each frame. It grows the scale, switches Homing to Attacking on
 * arrival, and while Attacking damages the cell once per unit of t. The state field also decides
 * what render() draws and whether onKilled() stops the lightning sound.
 */
package com.quamevia.organisms.virus;

import animation.LoopingFrameAnimator;
import animation.OrbitAction;
import animation.RandomSelector;
import animation.Spline;
import animation.SpriteSheet;

import app.util.MathUtil;
import app.util.RandomUtil;
import app.util.Vector2;

import com.quamevia.GameParameters;
import com.quamevia.level2.GameContext;
import com.quamevia.organisms.EnemyOrganism;
import com.quamevia.organisms.OrganismType;
import com.quamevia.organisms.OrganismUtils;
import com.quamevia.organisms.cell.Cell;

import game.PhysicsObject;

import graphics.Color;
import graphics.Painter;

import motion.Chaser;
import motion.PathFollower;
import motion.ShapeType;
import motion.TargetAimer;

public class Virus extends EnemyOrganism {
    /**
     * Starts Idle; reset() and update() both set Homing.
     */
    private VirusState state = VirusState.Idle;
    /**
     * Time since the last strike while Attacking. It is set to 0 on entering that state and after
     * each strike.
     */
    private float attackTimer;
    /**
     * Half-width of the random spread around 120 used when placing the home point.
     */
    private int homeDistanceVariance = GameParameters.VIRUS_HOME_DISTANCE_VARIANCE;

    /**
     * Scale applied when the virus is armed; null means no grow-in.
     */
    private Vector2 startScale;
    /**
     * Drawn and updated only while Attacking. The arc stretches from the virus to hoverPosition,
     * and the hotspot sits on hoverPosition.
     */
    private PhysicsObject lightningArc;
    private PhysicsObject hotspot;

    /**
     * Path-following force toward homePosition, removed once Attacking begins.
     */
    private PathFollower tether;
    private Vector2 homePosition;
    private Vector2 hoverPosition;

    public final void setStartScale(Vector2 startScale) {
        this.startScale = startScale;
    }

    @Override
    public final void render(Painter painter) {
        super.render(painter);

        // Idle and Homing viruses draw no lightning.
        if (state == VirusState.Attacking) {
            lightningArc.render(painter);
            hotspot.render(painter);
        }
    }

    private void updateArcs(float t) {
        Vector2 fromVec = Vector2.difference(hoverPosition, position);
        // The scale stretches the arc across the gap: a 300-unit gap with a pivot x of 100 gives
        // scale 3.
        float scale = fromVec.length() / lightningArc.getPivot().x;

        lightningArc.getScale().x = scale;
        // Placed at the midpoint of the virus and the hover point, then rotated along the gap so
        // the arc joins both.
        lightningArc.getPosition().set((hoverPosition.x + position.x) / 2, (hoverPosition.y + position.y) / 2);
        lightningArc.setRotationFrom(fromVec);

        lightningArc.update(t);

        hotspot.getPosition().setFrom(hoverPosition);
        hotspot.update(t);
    }

    @Override
    public final void update(float t) {
        // Grows by 0.5 per unit of t until it reaches 1, so growing from 0 takes 2. This happens
        // only when update() seeded the scale from startScale.
        if (startScale != null && scale.x < 1) {
            scale.add(0.5f * t, 0.5f * t);

            if (scale.x >= 1) {
                scale.set(1, 1);
            }
        }

        Cell cell = context.getPlayerCell();

        if (state == VirusState.Homing) {
            // Arrival counts within 5 units of home, or once x has dropped below home's x, which
            // catches a virus that overshoots while moving left.
            if (position.distanceTo(homePosition) < 5 || position.x < homePosition.x) {
                state = VirusState.Attacking;

                attackTimer = 0;

                // The tether must be removed, or it would keep pulling the virus along the path.
                removeForce(tether);

                // Velocity is zeroed and capped at 10 so the virus settles. The aimer turns it
                // toward the cell, and the chaser is anchored at this position with 20.
                velocity.setUniform(0);
                addForce(new TargetAimer(this, Vector2.difference(cell.getPosition(), position)));

                maxVelocity = 10;

                Chaser chaser = new Chaser(this);
                chaser.setTarget(new Vector2(10));
                chaser.setAnchor(position, 20);
                addForce(chaser);

                // The arc and hotspot get their animation only here, since they are drawn only
                // while Attacking.
                lightningArc.setAnimator(new RandomSelector(0.2f), "lightning");

                hotspot.setImage("hotspot");

                OrbitAction orbitAction = new OrbitAction(hotspot, 0.5f, new Vector2(0.8f), new Vector2(1.2f));
                hotspot.addBehavior(orbitAction);
                orbitAction.start();

                hotspot.setAngularVelocity(30);

                // Called at once so the arc is placed correctly on the first attacking frame.
                updateArcs(t);

                // The lightning loop is a singleton sound shared by attacking viruses.
                context.playSingletonSound("sounds/lightning.ogg");
            }
        } else if (state == VirusState.Attacking) {
            attackTimer += t;

            // Once a full unit of t has passed, the timer drops to 0 and any excess is lost. At t
            // = 0.3 per frame, strikes fall every fourth frame (1.2).
            if (attackTimer >= 1) {
                attackTimer = 0;

                if (cell.isAlive()) {
                    cell.damage(GameParameters.VIRUS_DAMAGE);

                    context.playSound("sounds/hit.ogg");

                    // A pooled vector reused for all three explosions and released afterwards.
                    Vector2 pos = Vector2.zero();
                    for (int i = 0; i < 3; ++i) {
                        // Explosions appear up to 40 units left of the hotspot and up to 20 above
                        // or below it.
                        context.getEffectRegistry().spawnExplosion(
                                pos.setFrom(hotspot.getPosition()).add(
                                        RandomUtil.nextFloatInRange(-40, 0),
                                        RandomUtil.nextFloatInRange(-20, 20)),
                                100,
                                Color.cyan(),
                                RandomUtil.nextFloatInRange(0.8f, 1),
                                false);
                    }
                    Vector2.release(pos);
                } else {
                    // With the cell dead the virus drops to Idle, so it stops striking and drawing
                    // arcs.
                    state = VirusState.Idle;

                    context.stopSingletonSound("sounds/lightning.ogg");
                }
            }

            updateArcs(t);
        }

        // The base update runs last, after this frame's forces and velocity limit have changed.
        super.update(t);
    }

    @Override
    public final void update() {
        // Arms the virus: Homing, moving left at VIRUS_SPEED and facing 180.
        state = VirusState.Homing;

        maxVelocity = GameParameters.VIRUS_SPEED;

        setAnimator(new LoopingFrameAnimator(RandomUtil.nextFloatInRange(0.4f, 0.8f)), "virus");

        velocity.setFrom(new Vector2(-GameParameters.VIRUS_SPEED, 0));
        setRotation(180);

        Vector2 cellPosition = context.getPlayerCell().getPosition();

        // Hover point lies 390 units from the cell, at an angle derived from the virus' height
        hoverPosition = new Vector2();
        // Maps height to an angle: y 0 gives -25, y 300 gives 0, y 600 gives 25. A random ±5 is
        // then added and the result kept within -25 to 25.
        float hoverAngle = position.y / 600 * 50 - 25;
        hoverAngle = MathUtil.clamp(-25, 25, RandomUtil.nextFloatInRange(hoverAngle + 5, hoverAngle - 5));
        Vector2 hoverRot = Vector2.newUnitX().rotate(hoverAngle);
        hoverPosition.setFrom(hoverRot);
        hoverPosition.scale(390).addVector(cellPosition);

        // Copying hoverRot here keeps a unit direction in homePosition before the next line scales
        // hoverRot.
        homePosition = new Vector2(hoverRot);
        // Home lies along the same direction as the hover point, 1 + (500 + a random value in 120
        // ± homeDistanceVariance) units from the cell. A homeDistanceVariance of 10 gives about
        // 611 to 631 units, beyond the 390-unit hover point.
        homePosition.addVector(hoverRot.scale(RandomUtil.nextIntInRange(120 - homeDistanceVariance, 120 + homeDistanceVariance) + 500)).addVector(cellPosition);

        // Spline from the current position to home, with 80 passed to createPath; the tether force
        // follows it.
        Spline spline = OrganismUtils.createPath(position, homePosition, 80);
        tether = new PathFollower(this, spline);
        addForce(tether);

        // Applied only when a start scale was set since the last reset(); update(t) then grows the
        // scale back to 1.
        if (startScale != null) {
            scale.setFrom(startScale);
        }

        super.update();
    }

    public final void setHomeDistanceVariance(int homeDistanceVariance) {
        this.homeDistanceVariance = homeDistanceVariance;
    }

    public Virus(SpriteSheet sprites, GameContext context) {
        super(
                new Vector2(70, 35),
                sprites,
                GameParameters.VIRUS_HEALTH,
                context);

        setBoundingShape(ShapeType.Rectangle);

        // The arc and hotspot are separate objects sharing the virus's sprite sheet. They are
        // built once and reused across pooled lives.
        lightningArc = new PhysicsObject(new Vector2(200, 40), sprites, 1);
        hotspot = new PhysicsObject(new Vector2(50), sprites, 0);
    }

    @Override
    protected final OrganismType getOrganismType() { return null; }

    @Override
    public final float getHealthCap() { return 2; }

    @Override
    public final void reset() {
        // reset() puts the virus straight into Homing, so Idle is reached otherwise only after the
        // cell dies.
        state = VirusState.Homing;

        attackTimer = 0;

        spriteColor = Color.magenta();
        maxAngularVelocity = 360;

        // Cleared so a reused virus does not grow unless a new start scale is set.
        startScale = null;

        super.reset();
    }

    @Override
    protected final int getRewardItem() { return GameParameters.VIRUS_REWARD_ITEM; }

    @Override
    public final int getScoreValue() { return GameParameters.VIRUS_SCORE_VALUE; }

    @Override
    protected final int getRewardAmount() { return GameParameters.VIRUS_REWARD_AMOUNT; }

    @Override
    protected final void onKilled() {
        super.onKilled();

        // Only an attacking virus holds a share of the shared lightning loop.
        if (state == VirusState.Attacking) {
            context.stopSingletonSound("sounds/lightning.ogg");
        }
    }
}
