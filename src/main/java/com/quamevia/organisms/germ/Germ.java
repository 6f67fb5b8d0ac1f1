/*
 * A small green enemy organism. It has a circular hit body of radius 25 and a ping-pong sprite
 * animation with a random timing value between 0.3 and 0.7. Its reward item, reward amount and
 * score values come from GameParameters, and its health cap is 1. Everything else is inherited
 * from EnemyOrganism; these overrides only configure it.
 */
package com.quamevia.organisms.germ;

import animation.PingPongSelector;
import animation.SpriteSheet;

import app.util.RandomUtil;
import app.util.Vector2;

import com.quamevia.GameParameters;
import com.quamevia.level2.GameContext;
import com.quamevia.organisms.EnemyOrganism;
import com.quamevia.organisms.OrganismType;

import graphics.Color;
import graphics.Painter;

import motion.CircleBody;

public class Germ extends EnemyOrganism {

    public Germ(SpriteSheet sprite, GameContext context) {
        super(new Vector2(70), sprite, GameParameters.GERM_SPRITE_ID, context);
    }

    @Override
    public final void update() {
        // Each call builds a new selector with its own random value, so each germ gets an
        // independent animation timing.
        setAnimator(new PingPongSelector(RandomUtil.nextFloatInRange(0.3f, 0.7f)), "germ");
        super.update();
    }

    @Override
    public final void render(Painter painter) {
        super.render(painter);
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
        // The bounds are replaced after super.reset(), so a pooled germ that is reset again gets a
        // new circle body of radius 25.
        setBounds(new CircleBody(this, 25));
        maxAngularVelocity = 360.0f;
        spriteColor = Color.mediumGreen();
    }

    @Override
    protected final int getRewardItem() {
        return GameParameters.GERM_REWARD_ITEM;
    }

    @Override
    public final int getScoreValue() {
        return GameParameters.GERM_SCORE_VALUE;
    }

    @Override
    protected final int getRewardAmount() {
        return GameParameters.GERM_REWARD_AMOUNT;
    }
}
