/*
 * Pandora is an enemy organism made of a circular central aura and tentacles spaced evenly around
 * it. The no-argument update() activates it and builds its bounds as a BodyGroup of every
 * tentacle's bounds plus the aura. takeDamage sends a hit to the aura if it overlaps; otherwise
 * the first living tentacle it overlaps takes the hit. When enough tentacles are dead, Pandora
 * enters Collapsing, and update(delta) shrinks it until it explodes at half scale. Killing it
 * through the aura spawns hatchlingCount hatchlings, and a dying tentacle calls removeTentacle to
 * drop its bounds from the group.
 */
package com.quamevia.organisms.pandora;

import animation.LoopingFrameAnimator;
import animation.SpriteSheet;

import app.util.RandomUtil;
import app.util.Vector2;

import com.quamevia.GameParameters;
import com.quamevia.level2.GameContext;
import com.quamevia.organisms.EnemyOrganism;
import com.quamevia.organisms.OrganismType;
import com.quamevia.organisms.hatchling.Hatchling;
import com.quamevia.organisms.turretcell.TurretCell;

import game.BodyGroup;
import game.PhysicsObject;

import graphics.Color;
import graphics.Painter;

import motion.CircleBody;

public class Pandora extends EnemyOrganism
{
    /**
     * Circle body rebuilt by update(); takeDamage checks it first to decide whether a hit lands on
     * the body or on a tentacle.
     */
    private CircleBody    aura;
    private Tentacle[]    tentacles;
    /**
     * The source of the tentacle hit that started the collapse, kept so the kill can be credited
     * once the shrinking ends.
     */
    private PhysicsObject killer;
    /**
     * collapseThreshold is the number of dead tentacles that starts the collapse.
     */
    private int           hatchlingCount, collapseThreshold;

    private PandoraState state = PandoraState.Idle;

    /**
     * configureDefaults runs here so the tentacle array exists before the first update, render or
     * takeDamage iterates it.
     */
    public Pandora(SpriteSheet spriteSheet, GameContext context)
    {
        super(new Vector2(100), spriteSheet, GameParameters.PANDORA_ID, context);
        configureDefaults();
    }

    /**
     * Drops rewards first, then passes the damage source to awardScore.
     */
    private void awardKill(PhysicsObject killer)
    {
        dropRewards();
        awardScore(killer);
    }

    @Override
    public final void update()
    {
        // takeDamage ignores every hit until this runs, because it checks for Active and tests
        // overlap against the aura created below.
        state = PandoraState.Active;

        // When the TargetingSystem upgrade for turret cells is owned, Pandora tags itself so
        // turrets skip it.
        if (context.getProgress().getUpgrade(TurretCell.SPECIES, "TargetingSystem") != null)
        {
            tags.put("InvisibleToTurrets", true);
        }

        // The group holds each tentacle's bounds, then the aura; removeTentacle later removes
        // entries from this same group.
        BodyGroup grp = new BodyGroup();

        for (Tentacle current : tentacles)
        {
            current.updatePosition();
            grp.add(current.getBounds());
        }

        aura = new CircleBody(this);
        grp.add(aura);

        setBounds(grp);
        setAnimator(new LoopingFrameAnimator(1), "Pandora");
        super.update();
    }

    public final void configure(int hatchlingCount, float spinSpeed, int tentacleCount, int collapseThreshold)
    {
        this.collapseThreshold = collapseThreshold;
        tentacles = new Tentacle[tentacleCount];
        // Spacing between tentacles, e.g. 3 tentacles gives 120 and offsets 0, 120 and 240
        // degrees; a count of zero gives infinity, but the array is then empty so no angle is
        // used.
        float angle = 360f / tentacleCount;

        for (int i = 0; i < tentacles.length; i++)
        {
            Tentacle current = new Tentacle(this, sprite, context, this, angle * i);
            current.reset();
            tentacles[i] = current;
        }

        this.hatchlingCount = hatchlingCount;
        angularVelocity = spinSpeed;
    }

    /**
     * bounds must already be the BodyGroup set by update(), or the cast fails.
     */
    public final void removeTentacle(Tentacle tentacle)
    {
        ((BodyGroup)bounds).remove(tentacle.getBounds());
    }

    @Override
    public final void render(Painter gfx)
    {
        // Tentacles are drawn after the body, so they appear on top of it.
        super.render(gfx);

        // Render each tentacle.
        for (Tentacle current : tentacles)
        {
            current.render(gfx);
        }
    }

    @Override
    public final boolean takeDamage(float amount, boolean awardDropsPoints, PhysicsObject damageSource)
    {
        boolean didDamage = false;

        // While Idle or Collapsing no damage lands and the method returns false.
        if (state == PandoraState.Active)
        {
            if (aura.overlaps(damageSource.getBounds()))
            {
                damage(amount);
                context.getWaveTracker().markTargetSeen(damageSource);

                if (!isAlive())
                {
                    if (awardDropsPoints)
                    {
                        awardKill(damageSource);
                    }

                    // Each hatchling comes from the entity pool, is placed at Pandora's position,
                    // armed, and given its activating update.
                    for (int i = 0; i < hatchlingCount; i++)
                    {
                        Hatchling hatchling = (Hatchling)context.getEntityPool().obtain(Hatchling.class);
                        hatchling.getPosition().setFrom(position);
                        hatchling.arm();
                        hatchling.update();
                    }

                    context.getEffectRegistry().spawnExplosion(position, pivot.x * scale.x * 1.5f, spriteColor, 0.7f, true);
                    removeSprites();
                }

                didDamage = true;
            }
            else
            {
                // Check if the damage source hit any of the tentacles.
                for (Tentacle current : tentacles)
                {
                    // The player cell cannot damage tentacles, and the break below means only the
                    // first overlapping living tentacle is hit.
                    if (current.isAlive() && damageSource != context.getPlayerCell() && current.getBounds().overlaps(damageSource.getBounds()))
                    {
                        current.damage(amount);
                        context.getWaveTracker().markTargetSeen(damageSource);

                        // The count includes the tentacle just hit, since isAlive reflects its
                        // health at once; with the defaults of 3 tentacles and a threshold of 3,
                        // all three must die.
                        int deadTentacles = 0;

                        for (Tentacle tentacle : tentacles)
                        {
                            if (!tentacle.isAlive())
                            {
                                deadTentacles++;
                            }
                        }

                        // Check if Pandora should collapse.
                        if (deadTentacles >= collapseThreshold)
                        {
                            killer = damageSource;
                            state  = PandoraState.Collapsing;
                            setImage("PandoraCollapsing");
                            context.playSound("sounds/pandora1.ogg");
                            context.playSound("sounds/pandora2.ogg");
                            context.playSound("sounds/pandora3.ogg");
                            context.playSound("sounds/pandora4.ogg");
                        }

                        didDamage = true;
                        break;
                    }
                }
            }
        }

        return didDamage;
    }

    @Override
    public final void update(float delta)
    {
        super.update(delta);

        if (state == PandoraState.Collapsing)
        {
            // Scale shrinks by 0.3 per unit of delta on both axes, so starting from 1 it reaches
            // 0.5 after delta totals about 1.67.
            scale.set(scale.x - 0.3f * delta, scale.y - 0.3f * delta);

            // At half scale, Pandora explodes, credits the stored killer and kills itself with its
            // full health.
            if (scale.x <= 0.5)
            {
                spawnExplosion();
                awardKill(killer);
                // Damaging by the full current health is how Pandora kills itself.
                damage(health);
                removeSprites();
            }
        }

        // Update each tentacle.
        for (Tentacle current : tentacles)
        {
            current.update(delta);
        }
    }

    private void configureDefaults()
    {
        // Defaults: 6 hatchlings, spin speed 25, 3 tentacles, collapse after 3 dead tentacles.
        configure(6, 25f, 3, 3);
    }

    @Override protected final OrganismType getOrganismType() { return null; }

    @Override
    public final float getHealthCap()
    {
        return 100000;
    }

    @Override
    public final void reset()
    {
        super.reset();
        // configure builds a new tentacle array, so the tentacles below are fresh instances.
        configureDefaults();
        spriteColor = Color.orange();
        killer = null;

        // Reset each tentacle.
        for (Tentacle current : tentacles)
        {
            current.reset();
        }
    }

    @Override protected final int  getRewardItem()      { return GameParameters.PANDORA_REWARD_ITEM;   }
    @Override public final  int    getScoreValue()      { return GameParameters.PANDORA_SCORE_VALUE;   }
    @Override protected final int  getRewardAmount()    { return GameParameters.PANDORA_REWARD_AMOUNT; }
    @Override protected final void spawnExplosion()
    {
        // One vector is reused; setFrom resets it to the position before each random offset of up
        // to 15 on each axis. Sizes run 1.5 to 1.8 times the scaled pivot, and the extra argument
        // i * 0.1 runs 0 to 0.4 across the five explosions.
        Vector2 spawnPos = Vector2.zero();

        for (int i = 0; i < 5; i++)
        {
            spawnPos.setFrom(position).add(RandomUtil.nextFloatInRange(-15f, 15f),
                                           RandomUtil.nextFloatInRange(-15f, 15f));
            context.getEffectRegistry().spawnExplosion(spawnPos, pivot.x * scale.x * RandomUtil.nextFloatInRange(1.5f, 1.8f), spriteColor, 0.7f, i * 0.1f, true);
        }
    }
}
