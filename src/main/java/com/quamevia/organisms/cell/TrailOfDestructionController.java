/*
 * Owns two hotspots and the arc between them and drives them as one effect in the Effects layer.
 * Touches go to the first free hotspot, so a second finger takes the second one and further
 * fingers are ignored. move and release go to both hotspots, which filter by pointer id. update
 * and render handle both hotspots before the arc, so the arc reads this frame's active states and
 * draws on top.
 */
package com.quamevia.organisms.cell;

import animation.SpriteSheet;
import com.quamevia.level2.GameContext;
import game.Updatable;
import graphics.Painter;
import graphics.Renderable;
import graphics.Texture;

public final class TrailOfDestructionController implements Updatable, Renderable {
	
	private final SpriteSheet sheet;
	/**
	 * Package-visible so the hotspots and the arc can reach the game context.
	 */
	final GameContext context;
	private TrailHotspot firstHotspot, secondHotspot;
	private TrailArc arc;

	public TrailOfDestructionController(final SpriteSheet sheet, final GameContext context) {
		this.sheet = sheet;
		this.context = context;
		firstHotspot = new TrailHotspot(this, sheet);
		secondHotspot = new TrailHotspot(this, sheet);
		arc = new TrailArc(this, sheet, firstHotspot, secondHotspot);
	}
	
	public final void deactivate() {
		firstHotspot.deactivate();
		secondHotspot.deactivate();
		arc.deactivate();
	}
	
	public final void move(final int posX, final int posY, final float deltaTime, 
			final int pointerId) {
		firstHotspot.move(posX, posY, deltaTime, pointerId);
		secondHotspot.move(posX, posY, deltaTime, pointerId);
	}
	
	public final void activate(final int posX, final int posY, final int pointerId) {
		if(!firstHotspot.isActive()) {
			firstHotspot.activate(posX, posY, pointerId);
		} else if(!secondHotspot.isActive()) {
			secondHotspot.activate(posX, posY, pointerId);
		}
	}
	
	@Override
	public final void render(final Painter g) {
		firstHotspot.render(g);
		secondHotspot.render(g);
		arc.render(g);
	}
	
	/**
	 * Returns true only when both hotspots are inactive after this release, telling the caller the
	 * trail can be removed.
	 */
	public final boolean release(final int pointerId) {
		if(firstHotspot.fingerId == pointerId) {
			firstHotspot.deactivate();
		}
		if(secondHotspot.fingerId == pointerId) {
			secondHotspot.deactivate();
		}
		if(!firstHotspot.isActive() && !secondHotspot.isActive()) {
			arc.deactivate();
			return true;
		}
		return false;
	}
	
	@Override
	public final void update(final float deltaTime) {
		firstHotspot.update(deltaTime);
		secondHotspot.update(deltaTime);
		arc.update(deltaTime);
	}

	/**
	 * True while either finger is down.
	 */
	public final boolean isActive() {
		return firstHotspot.isActive() || secondHotspot.isActive();
	}
	
	@Override
	public final Texture getTexture() {
		return sheet.getTexture();
	}
	
}
