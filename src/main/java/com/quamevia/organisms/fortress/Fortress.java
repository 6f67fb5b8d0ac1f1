/*
 * Runs a boss that roams the right of the arena, releases waves of buzzers toward the left, and
 * sometimes stops to open its door and fire fireballs. A requested state is put into the Slot and
 * taken at the start of the next update(delta). There its entry actions run before the behaviour
 * of the current state. takeDamage() decides which hits count, using the front shield and a
 * separate body shield while firing. The door and core sprites follow the body.
 */
package com.quamevia.organisms.fortress;

import animation.PlayOnceAnimator;
import animation.RandomSelector;
import animation.SpriteSheet;

import app.util.Logger;
import app.util.MathUtil;
import app.util.RandomUtil;
import app.util.Slot;
import app.util.Vector2;

import com.quamevia.GameParameters;
import com.quamevia.level2.GameContext;
import com.quamevia.organisms.Boss;
import com.quamevia.organisms.EnemyOrganism;
import com.quamevia.organisms.buzzer.Buzzer;
import com.quamevia.organisms.missilecell.MissileCell;

import game.Body;
import game.BodyGroup;
import game.PhysicsObject;

import graphics.Color;
import graphics.Painter;

import motion.CircleBody;
import motion.RectBody;

import java.util.ArrayList;
import java.util.List;

public class Fortress extends Boss {
    /**
     * roamMinX is the left edge of every roam and fire target. Targets reach right to x 904.
     */
    private final int roamPaddingX, roamPaddingY, roamMinX;
    final FortressConfig config;

    /**
     * Holds the next state until update(delta) takes it at the start of a frame, so any change
     * requested during a frame takes effect on the following one.
     */
    private Slot stateMachine;
    private FortressState state;

    private float roamTimer, spawnTimer, fireTimer, dyingTimer;
    private int shotsFired, cycleCount;
    /**
     * Entering PrepareToFire sets firedPreviously and only entering Spawning clears it. So after a
     * firing round, a spawning round must be entered before firing can be chosen again.
     */
    private boolean dyingSoundPlayed, firedPreviously, firing, retreating;
    private Vector2 roamTarget, buzzerTarget;
    private PlayOnceAnimator closeAnimator, openAnimator;

    private Body frontShield, bodyShield;
    private PhysicsObject door, core;
    private final Vector2 unitX = Vector2.newUnitX();
    /**
     * Buzzers of the current wave. The countdown to the next wave waits until all of them are
     * dead.
     */
    private List spawnedBuzzers;
    private Vector2[] spawnPoints;

    public Fortress(SpriteSheet sheet, GameContext context, FortressConfig config) {
        // Starting health is healthScale times baseHealth, while each missile through the front
        // shield deals baseHealth. With healthScale 3 and baseHealth 1000, three such hits alone
        // use up 3000.
        super(new Vector2(300, 300), sheet, config.healthScale * config.baseHealth, context, "Fortress");
        roamPaddingX = 15;
        roamPaddingY = 35;
        stateMachine = new Slot();
        roamTarget = new Vector2();
        spawnedBuzzers = new ArrayList();
        buzzerTarget = new Vector2();
        this.config = config;

        // The bounds are the main circle of radius 150 plus the front shield circle. bodyShield
        // stays outside them and serves only the deflection test in takeDamage.
        BodyGroup bodies = new BodyGroup();
        bodies.add(new CircleBody(this, 150));
        frontShield = new CircleBody(this, 35);
        bodies.add(frontShield);
        setBounds(bodies);
        bodyShield = new RectBody(this, new Vector2(-80, 0), new Vector2(0.6f, 0.01f));

        roamMinX = 768;

        door = new PhysicsObject(new Vector2(170, 80), sheet, 0);
        door.setImage("open");
        closeAnimator = new PlayOnceAnimator();
        openAnimator = new PlayOnceAnimator();
        core = new PhysicsObject(new Vector2(70, 80), sheet, 0);
        core.setAnimator(new RandomSelector(0.1f), "core");

        spawnPoints = new Vector2[] {
                new Vector2(190, 45),
                new Vector2(190, 100),
                new Vector2(190, 215),
                new Vector2(190, 275)
        };
    }

    /**
     * Tries up to six random targets and keeps the first one at least minDistance from the current
     * position, or else the sixth. From the spawn point (1174, 300) the farthest target, at x 768
     * and y 120 or 480, is about 444 away, so a request for 600 always uses all six tries.
     */
    private void pickRoamTarget(float minDistance, int minX) {
        int trials = 0;
        Vector2 diff = Vector2.zero();
        do {
            roamTarget.set(RandomUtil.nextIntInRange(minX, 904),
                    RandomUtil.nextIntInRange(120, 480));
            diff.setFrom(roamTarget).subtractVector(position);
            ++trials;
        }while(diff.length() < minDistance && trials <= 5);
        Vector2.release(diff);
    }

    @Override
    public void update() {
        // Activation: starts to the right at (1174, 300), and firedPreviously is set so that the
        // first cycle spawns buzzers instead of firing.
        state = FortressState.Roaming;
        position.set(1174, 300);
        pickRoamTarget(600, roamMinX);
        setImage("body");
        firedPreviously = true;
        super.update();
    }

    @Override
    public void render(Painter g) {
        super.render(g);
        core.render(g);
        door.render(g);
    }

    @Override
    public boolean takeDamage(float amount, boolean awardDropsPoints, PhysicsObject source) {
        // Returns whether the hit counts; only the missile branch calls damage() itself. While
        // firing, a hit is refused when the source moves within 5 of the +x direction and touches
        // the body shield. All other hits count, and every hit counts while dying.
        boolean take = false;
        if(state == FortressState.Dying) {
            take = true;
        }
        else if(firing && frontShield.overlaps(source.getBounds()) && source instanceof MissileCell) {
            // Makes the next Firing pass of update(delta) close the door and go back to Roaming.
            retreating=true;
            damage(config.baseHealth);
            take = true;
            Vector2 pos = Vector2.zero();
            for(int i=0; i<4; ++i) {
                pos.setFrom(source.getPosition());
                pos.addVector(RandomUtil.randomVector(RandomUtil.nextFloatInRange(-20, 20)));
                context.getEffectRegistry().spawnExplosion(pos, RandomUtil.nextFloatInRange(100, 150), Color.pink(),
                        1, i*0.05f, false);
            }
            Vector2.release(pos);
            context.playSound("sounds/wormHurt.ogg");
        }
        else if(!firing || !(Math.abs(MathUtil.angleBetween(source.getVelocity(), unitX)) < 5
                && (bodyShield.overlaps(source.getBounds())
                || bodyShield.containsPoint(source.getPosition())))) {
            take = true;
        }
        return take;
    }

    @Override
    public void update(float delta) {
        FortressState enteredState = (FortressState)stateMachine.take();
        if(enteredState != null) {
            if(enteredState == FortressState.Dying) {
                dyingTimer = 0;
                velocity.setUniform(0);
                Vector2 pos = Vector2.zero();
                Color primary = Color.orange();
                Color secondary = Color.yellow();
                // Fifteen blasts within 150 units, about four in five orange, with the fifth
                // argument at i*0.5 (0 to 7). Then come eight more, with the fifth argument from
                // 7.5 to 7.85.
                for(int i=0; i<15; ++i) {
                    pos.setFrom(position);
                    pos.addVector(RandomUtil.randomVector(RandomUtil.nextFloatInRange(0, 150)));
                    context.getEffectRegistry().spawnExplosion(pos, RandomUtil.nextFloatInRange(100, 200),
                            RandomUtil.nextFloat()<0.8f ? primary : secondary,
                            1, i*0.5f, true);
                }
                for(int i=0; i<8; ++i) {
                    pos.setFrom(position);
                    pos.addVector(RandomUtil.randomVector(RandomUtil.nextFloatInRange(-120, 120)));
                    context.getEffectRegistry().spawnExplosion(pos, RandomUtil.nextFloatInRange(150, 200),
                            Color.orange(),
                            1, 7.5f+i*0.05f, true);
                }
                Vector2.release(pos);
                // Each buzzer still in the list is dealt its full health, with the player cell as
                // source and the flag true.
                for(EnemyOrganism child : (List<EnemyOrganism>)spawnedBuzzers) {
                    child.takeDamage(child.getHealth(), true, context.getPlayerCell());
                }
            }
            else if(enteredState == FortressState.Spawning) {
                firedPreviously = false;
                // Buzzer target x runs from 368 to 618 when roamMinX is 768.
                buzzerTarget.set(RandomUtil.nextFloatInRange(roamMinX-400, roamMinX-150), RandomUtil.nextIntInRange(100, 500));
            }
            else if(enteredState == FortressState.PrepareToFire) {
                firedPreviously = true;
                roamTarget.set(RandomUtil.nextFloatInRange(roamMinX, 904.0f),
                        RandomUtil.nextIntInRange(200, 400));
                Logger.logFormatWithTag("Fortress", "Change to prepare to fire, roam target: %s",
                        new Object[]{roamTarget.toString()});
            }
            else if(enteredState == FortressState.Firing) {
                firing = true;
                shotsFired=0;
                // Starting one below fireInterval puts the first shot one time unit after entering
                // Firing, instead of a full interval.
                fireTimer = config.fireInterval-1;
                velocity.setUniform(0);
                context.playSound("sounds/wormCharge.ogg");
            }
            else if(enteredState == FortressState.Roaming) {
                firing=false;
                pickRoamTarget(200, roamMinX);
                roamTimer=0;
            }
            state = enteredState;
        }

        switch(state) {
            case Roaming:
                Vector2 diff = Vector2.obtainCopy(roamTarget).subtractVector(position);
                // Within 5 units of the target a new one at least 200 away is picked, so the
                // fortress keeps moving at speed 40.
                if(diff.length() <= 5 && state != FortressState.Dying) {
                    pickRoamTarget(200, roamMinX);
                    diff.setFrom(roamTarget).subtractVector(position);
                }
                velocity.setFrom(diff.normalize()).scale(40);
                Vector2.release(diff);

                // roamTimer advances only while no buzzers are out. Once a wave is all dead, the
                // list is cleared and the wait of 3 starts again from zero.
                if(spawnedBuzzers.isEmpty()) {
                    roamTimer += delta;
                    if(roamTimer >= 3) {
                        ++cycleCount;
                        stateMachine.put(FortressState.Spawning);
                        float prob = RandomUtil.nextFloatInRange(0, 100);
                        Logger.logFormatWithTag("Fortress", "Set Spawning state, prev fired: %s, fire prob: %d, prob: %f",
                                new Object[]{String.valueOf(firedPreviously), config.fireChance, prob});
                        // fireChance is a percentage: 30 against a roll from 0 to 100 gives about
                        // a 30% chance. Firing is also chosen once cycleCount exceeds maxCycles,
                        // but neither applies if the previous round fired. Spawning and then
                        // PrepareToFire are both put into the slot before it is taken.
                        if((prob <= config.fireChance || cycleCount > config.maxCycles) && !firedPreviously) {
                            Logger.logFormatWithTag("Fortress", "Set Prepare to Fire state, prev fired: %s",
                                    new Object[]{String.valueOf(firedPreviously)});
                            stateMachine.put(FortressState.PrepareToFire);
                            cycleCount=0;
                        }
                    }
                }
                else {
                    boolean allDead = true;
                    for(Object child : spawnedBuzzers) {
                        if(((EnemyOrganism)child).isAlive()) {
                            allDead = false;
                            break;
                        }
                    }
                    if(allDead) {
                        spawnedBuzzers.clear();
                        roamTimer = 0;
                    }
                }
                break;
            case Spawning:
                spawnTimer += delta;
                if(spawnTimer >= config.spawnInterval) {
                    spawnTimer = 0;
                    Buzzer buzzer = (Buzzer)context.getEntityPool().obtain(Buzzer.class);
                    // Example: at position (900, 300) with spawn point (190, 45), the buzzer
                    // appears at (940, 195).
                    buzzer.getPosition().setFrom(position).add(-150, -150).addVector(spawnPoints[RandomUtil.nextIntInRange(0, spawnPoints.length-1)]);
                    buzzer.setTarget(buzzerTarget, 100, new Vector2(0.2f));
                    buzzer.setRewardChance(config.buzzerRewardChance);
                    buzzer.setSecondaryRewardChance(config.buzzerSecondaryRewardChance);
                    context.getEffectRegistry().spawnExplosion(buzzer.getPosition(), 60, Color.orange(), 1, false);
                    buzzer.update();
                    spawnedBuzzers.add(buzzer);
                    context.addToLayer(buzzer, "Main");
                    if(spawnedBuzzers.size() == config.buzzerCount) {
                        stateMachine.put(FortressState.Roaming);
                    }
                }
                break;
            case Firing:
                fireTimer += delta;
                // Example with shotCount 3, fireInterval 2 and fireDuration 4: shots come at 1, 3
                // and 5 after entering, because fireTimer resets with each shot, and the door
                // closes at 9.
                if(fireTimer >= config.fireInterval && shotsFired < config.shotCount) {
                    FortressFireball fireball = new FortressFireball(this, sprite, context, position);
                    fireball.update();
                    fireTimer = 0;
                    ++shotsFired;
                }
                if((shotsFired == config.shotCount && fireTimer >= config.fireDuration) || retreating) {
                    retreating = false;
                    closeAnimator.reset();
                    door.setAnimator(closeAnimator, "close");
                    stateMachine.put(FortressState.Roaming);
                }
                break;
            case PrepareToFire:
                diff = Vector2.obtainCopy(roamTarget).subtractVector(position);
                // On arrival the door opens and Firing is queued. The speed-40 velocity set below
                // still applies for this frame, and the Firing entry zeroes it on the next.
                if(diff.length() <= 5 && state != FortressState.Dying) {
                    openAnimator.reset();
                    velocity.setUniform(0);
                    door.setAnimator(openAnimator, "open");
                    stateMachine.put(FortressState.Firing);
                }
                velocity.setFrom(diff.normalize()).scale(40);
                Vector2.release(diff);
                break;
            case Dying:
                dyingTimer += delta;
                if(!dyingSoundPlayed && dyingTimer >= 6) {
                    dyingSoundPlayed=true;
                    context.playSound("sounds/wormHurt.ogg");
                }
                if(dyingTimer >= 8) {
                    explodeAt(this, position);
                    removeSprites();
                }
                break;
        }

        // Dying is queued here and entered on the next frame, where its entry actions run.
        if(!isAlive() && state != FortressState.Dying) {
            stateMachine.put(FortressState.Dying);
        }
        super.update(delta);

        //Update sprites
        core.getPosition().set(position.x-15, position.y);
        core.update(delta);
        frontShield.update();
        bodyShield.update();
        Vector2 doorPivot = door.getPivot();
        door.getPosition().setFrom(position).add(-150+doorPivot.x/2, 40-doorPivot.y/2);

        door.update(delta);
    }

    @Override
    protected int getParticleCount() {
        return GameParameters.fortressParticleCount;
    }

    @Override
    protected boolean isOutOfBounds() {
        return false;
    }

    @Override
    public int getScoreValue() {
        return GameParameters.fortressScore;
    }

    @Override
    protected int getRewardItem() {
        return GameParameters.fortressRewardItem;
    }

    @Override
    protected int getRewardAmount() {
        return GameParameters.fortressRewardAmount;
    }
}
