/*
 * Turns effect requests into entities taken from the context's EntityPool: pickups get a small
 * random offset, explosions are set up from the arguments, and toasts are built from effects
 * registered by name.
 */
package com.quamevia.level2;

import app.util.RandomUtil;
import app.util.Vector2;
import com.quamevia.boons.DNAStrand;
import com.quamevia.boons.EnergySphere;
import com.quamevia.boons.HealthSphere;
import com.quamevia.effects.Effect;
import com.quamevia.effects.EffectListener;
import com.quamevia.effects.Explosion;
import com.quamevia.effects.ImageToast;
import com.quamevia.effects.SpriteEffect;
import com.quamevia.effects.StringToast;
import graphics.Color;

import java.util.HashMap;

public final class EffectDispatcher implements EffectSink {

	/**
	 * Toast templates by name, filled by registerToast and read by showToast.
	 */
	private final HashMap toasts = new HashMap();
	
	private final GameContext context;
	
	public EffectDispatcher(GameContext context) {
		this.context = context;
	}

	/**
	 * Each axis gets a random offset in [-10, 10], so the strand lands within 10 units of position
	 * on each axis.
	 */
	@Override
	public final void spawnDnaStrand(Vector2 position) {
		((DNAStrand)context.getEntityPool().obtain(DNAStrand.class)).spawn(
			position.x + RandomUtil.nextFloatInRange(-10.0F, 10.0F),
			position.y + RandomUtil.nextFloatInRange(-10.0F, 10.0F), 1);
	}

	@Override
	public final void spawnExplosion(Vector2 position, float width, Color color, 
		float duration, float delay, boolean playSound) {
		
		Explosion explosion = (Explosion)context.getEntityPool().obtain(Explosion.class);
		explosion.getTint().copyFrom(color);
		explosion.setRotation(RandomUtil.nextFloatInRange(0.0F, 360.0F));
		explosion.setDuration(duration);
		explosion.setDelay(delay);
		explosion.setPlaySound(playSound);
		explosion.getPosition().setFrom(position);
		// The scale factor is width over the pivot's x; width 120 with pivot.x 40 gives a uniform
		// scale of 3.
		float scale = width / explosion.getPivot().x;
		explosion.getScale().set(scale, scale);
		explosion.release();
	}
	
	@Override
	public final void spawnExplosion(Vector2 position, float width, Color color, 
		float duration, boolean playSound) {

		spawnExplosion(position, width, color, duration, 0.0F, playSound);
	}
	
	@Override
	public final void spawnEnergySphere(Vector2 position, int amount) {
		((EnergySphere)context.getEntityPool().obtain(EnergySphere.class)).spawn(
			position.x + RandomUtil.nextFloatInRange(-10.0F, 10.0F), 
			position.y + RandomUtil.nextFloatInRange(-10.0F, 10.0F), 
			amount);
	}

	public final void registerToast(String name, Effect toast) {
		toasts.put(name, toast);
	}
	
	@Override
	public final void showToast(String text, String name, Vector2 position) {
		// A name never registered gives null, which is not a SpriteEffect, so an ImageToast is
		// obtained and handed null.
		Effect toast = (Effect)toasts.get(name);
		// SpriteEffect templates map to StringToast; all others map to ImageToast.
		Class type = toast instanceof SpriteEffect
			? StringToast.class : ImageToast.class;
		
		((EffectListener)context.getEntityPool().obtain(type)).onEffect(
			toast, text, position);
	}

	@Override
	public final void spawnHealthSphere(Vector2 position, int amount) {
		((HealthSphere)context.getEntityPool().obtain(HealthSphere.class)).spawn(
			position.x + RandomUtil.nextFloatInRange(-10.0F, 10.0F), 
			position.y + RandomUtil.nextFloatInRange(-10.0F, 10.0F), 
			amount);
	}
}
