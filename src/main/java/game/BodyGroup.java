/*
 * Treats a list of bodies as one body: update and render go to every member in insertion order,
 * and each geometric query returns true as soon as one member answers true, else false, so an
 * empty group matches nothing. Members are held by reference and can be added, removed or cleared
 * between calls.
 */
package game;

import graphics.Painter;
import graphics.Texture;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import app.util.Segment;
import app.util.Vector2;

/**
 * Collection of bodies
 */
public final class BodyGroup implements Body {

	/**
	 * Untyped list of Body members; duplicates are kept, so a body added twice is updated and
	 * drawn twice.
	 */
	private List items;
	
	public BodyGroup() {
		super();
		this.items = new ArrayList();
	}
	
	@Override
	public final void update() {
		Iterator bodyIter = this.items.iterator();
		while (bodyIter.hasNext()) {
			Body body = (Body) bodyIter.next();
			body.update();
		}
	}
	
	public final void add(final Body body) {
		this.items.add(body);
	}
	
	/**
	 * Short-circuits: later members are not tested once one reports a hit.
	 */
	@Override
	public final boolean hitTest(final int x, final int y) {
		Iterator bodyIter = this.items.iterator();
		while (bodyIter.hasNext()) {
			Body body = (Body) bodyIter.next();
			
			if (body.hitTest(x, y)) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public final boolean intersects(Segment segment) {
		Iterator bodyIter = this.items.iterator();
		while (bodyIter.hasNext()) {
			Body body = (Body) bodyIter.next();
			
			if (body.intersects(segment)) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public final boolean containsPoint(final Vector2 point) {
		Iterator bodyIter = this.items.iterator();
		while (bodyIter.hasNext()) {
			Body body = (Body) bodyIter.next();
			
			if (body.containsPoint(point)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final void render(Painter painter) {
		Iterator bodyIter = this.items.iterator();
		while (bodyIter.hasNext()) {
			Body body = (Body) bodyIter.next();
			body.render(painter);
		}
	}
	
	public final void clear() {
		this.items.clear();
	}
	
	@Override
	public final Texture getTexture() {
		// A group has no single texture of its own, so it reports none.
		return null;
	}
	
	/**
	 * List.remove drops only the first equal entry, so one call undoes one add.
	 */
	public final void remove(final Body object) {
		this.items.remove(object);
	}

	@Override
	public final boolean overlaps(Body other) {
		Iterator bodyIter = this.items.iterator();
		while (bodyIter.hasNext()) {
			Body body = (Body) bodyIter.next();
			
			if (body.overlaps(other)) {
				return true;
			}
		}
		return false;
	}

}
