/*
 * A small enemy shot that the Buzzer fires. reset prepares a pooled shot's color, rectangular
 * bounds and tags, and update() launches it leftward at projectile speed with a sound. It gives no
 * score or rewards, and its health cap is 0.5.
 */
package com.quamevia.organisms.buzzer;

import animation.SpriteSheet;

import app.util.Vector2;

import com.quamevia.GameParameters;
import com.quamevia.level2.GameContext;
import com.quamevia.organisms.EnemyOrganism;
import com.quamevia.organisms.OrganismType;

import graphics.Color;

import motion.ShapeType;

public class BuzzerProjectile extends EnemyOrganism {
	public BuzzerProjectile(SpriteSheet sprite, GameContext context) {
		super(new Vector2(20, 10), sprite, GameParameters.buzzerProjectileDamage, context);
	}

	@Override
    public final void update() {
		super.update();
		this.setImage("shot");
		// Velocity is set on every launch, so a reused shot always flies straight left.
		this.velocity.set(-GameParameters.buzzerProjectileSpeed, 0);

	    this.context.playSound("sounds/shot.ogg");
    }

	@Override
    protected final OrganismType getOrganismType() {
	    return null;
    }

	@Override
    public final float getHealthCap() {
	    return 0.5f;
    }

	@Override
    public final void reset() {
		super.reset();
		// Runs on each pooled reuse after super.reset(), so the color, shape and tags are applied
		// again each time.
		this.spriteColor = Color.orange();
		this.setBoundingShape(ShapeType.Rectangle);
		// Both flags are plain string keys in the tags.
		this.tags
		        .put("InvisibleToTurrets", true);
		this.tags
		        .put("ImmuneToWingsOfFury", true);
    }

	@Override
    protected final int getRewardItem() {
	    return 0;
    }

	@Override
    public final int getScoreValue() {
	    return 0;
    }

	@Override
    protected final int getRewardAmount() {
	    return 0;
    }
}
