/*
 * Models an egg enemy that sits in place, steps its animation through stages and then turns into a
 * Hatchling at its own position. The no-argument update() activates an egg taken from the pool.
 * update(delta) advances two timers each frame. reset() restores the default incubation time, so a
 * reused egg does not keep a custom one.
 */
package com.quamevia.organisms.egg;

import animation.PingPongSelector;
import animation.SpriteSheet;

import app.util.RandomUtil;
import app.util.Vector2;

import com.quamevia.GameParameters;
import com.quamevia.level2.GameContext;
import com.quamevia.organisms.EnemyOrganism;
import com.quamevia.organisms.OrganismType;
import com.quamevia.organisms.hatchling.Hatchling;

import graphics.Color;

public class Egg extends EnemyOrganism {

    /**
     * Total time to hatch. stageDuration is kept at a third of it by setHatchTime and by reset.
     */
    private float hatchTime = GameParameters.eggIncubationTime;
    private float stageDuration = GameParameters.eggIncubationTime/3.0f;

    /**
     * hatchTimer counts from activation. stageTimer counts from the last stage change and is
     * cleared at each change. stage starts at 1.
     */
    private float hatchTimer, stageTimer;
    private float hatchlingRewardChance, hatchlingSecondaryRewardChance;
    private int stage;

    public Egg(SpriteSheet sheet, GameContext context) {
        super(new Vector2(50, 55), sheet, GameParameters.eggHealth, context);
    }

    @Override
    public void update() {
        // Activation for a pooled egg. hatchTime is not touched here, so a setHatchTime call made
        // before this still applies.
        spriteColor = Color.orange();
        rotation = RandomUtil.randomAngle();
        hatchTimer = stageTimer = 0;
        stage = 1;
        setAnimator(new PingPongSelector(1), "Egg");
        context.addToLayer(this, "Main");
        super.update();
    }

    @Override
    protected OrganismType getOrganismType() {
        return null;
    }

    @Override
    public void update(float delta) {
        hatchTimer += delta;
        stageTimer += delta;
        // Example with hatchTime 9: the stages change at 3 and at 6, passing 0.7 and then 0.4 to
        // the selector. At 9 both timers qualify, but the hatch branch is checked first.
        if(hatchTimer >= hatchTime) {
            Hatchling hatchling = (Hatchling)context.getEntityPool().obtain(Hatchling.class);
            hatchling.getPosition().setFrom(position);
            // Values set by setHatchlingRewardChance and setHatchlingSecondaryRewardChance are
            // handed on unchanged.
            hatchling.setRewardChance(hatchlingRewardChance);
            hatchling.setSecondaryRewardChance(hatchlingSecondaryRewardChance);
            hatchling.update();
            // Deals the egg's whole remaining health, with the flag false and no source.
            takeDamage(getHealth(), false, null);
        }
        else if(stageTimer >= stageDuration) {
            setAnimator(new PingPongSelector(1 - 0.3f*stage), "Egg");
            stageTimer = 0;
            ++stage;
        }
        super.update(delta);
    }

    public void setHatchTime(float hatchTime) {
        this.hatchTime = hatchTime;
        stageDuration = this.hatchTime/3.0f;
    }

    @Override
    public void reset() {
        hatchTimer = stageTimer = 0;
        stage = 1;
        hatchTime = GameParameters.eggIncubationTime;
        stageDuration = GameParameters.eggIncubationTime/3.0f;
        super.reset();
    }

    public void setHatchlingRewardChance(float hatchlingRewardChance) {
        this.hatchlingRewardChance = hatchlingRewardChance;
    }

    public void setHatchlingSecondaryRewardChance(float hatchlingSecondaryRewardChance) {
        this.hatchlingSecondaryRewardChance = hatchlingSecondaryRewardChance;
    }

    @Override
    public int getScoreValue() {
        return GameParameters.eggScore;
    }

    @Override
    protected int getRewardItem() {
        return GameParameters.eggRewardItem;
    }

    @Override
    protected int getRewardAmount() {
        return GameParameters.eggRewardAmount;
    }

    @Override
    public float getHealthCap() {
        return 1.0f;
    }
}
