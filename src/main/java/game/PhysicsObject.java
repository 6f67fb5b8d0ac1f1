/*
 * Moves and draws one sprite per frame: update sums steering forces, or uses the plain
 * acceleration when there are none, integrates velocity, position and the angular terms with the
 * caps applied, refreshes the collision body and ticks every behavior; render draws the current
 * sheet frame at the resulting pose. reset returns motion and appearance to defaults so the object
 * can be reused.
 */
package game;

import animation.FrameSource;
import animation.Playable;
import animation.SpriteSheet;
import graphics.Color;
import graphics.Painter;
import graphics.Renderable;
import graphics.Texture;
import graphics.TextureRegion;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import motion.CircleBody;
import motion.Motion;
import motion.RectBody;
import motion.ShapeType;
import motion.Steering;
import app.util.MathUtil;
import app.util.ObjectMap;
import app.util.Vector2;

/**
 * Bare minimum representation of a movable, sourceless, static/interactive 2D sprite for the purposes
 * of most games
 */
public class PhysicsObject implements Updatable, Renderable {
	
	protected Vector2 position;
	protected Vector2 scale;
	protected Vector2 velocity;
	protected Vector2 acceleration;
	protected Vector2 pivot;
	
	protected Body bounds;
	protected boolean enabled;
	protected Color tint;
	protected float opacity;
	protected float rotation;
	protected float angularVelocity;
	protected float angularAcceleration;
	
	/**
	 * Caps start at 100000, large enough to leave ordinary motion unclamped; maxSpeed limits the
	 * summed force, not the velocity.
	 */
	protected float maxVelocity;
	protected float maxSpeed;
	protected float maxAngularVelocity;
	protected float maxAngularAcceleration;
	
	protected ObjectMap tags;
	
	/**
	 * Steering sources; while the list is non-empty, acceleration and angularAcceleration are
	 * ignored by update.
	 */
	private List forces;
	private Motion forceAccumulator;
	/**
	 * Keyed by behavior class, so one behavior per class; HashMap gives no update order among
	 * them.
	 */
	private Map behaviors;
	private FrameSource animator;
	
	public int entityId;
	
	/**
	 * Index into the sprite sheet's frames; initialFrame is what reset restores.
	 */
	private int frame;
	private int initialFrame;
	protected final SpriteSheet sprite;
	
	public PhysicsObject(Vector2 pivot, SpriteSheet sprite, int initialFrame) {
		super();
		
		this.position = Vector2.newZero();
		this.velocity = Vector2.newZero();
		this.acceleration = Vector2.newZero();
		
		this.scale = Vector2.newOne();
		this.pivot = pivot;
		
		this.tint = Color.white();
		this.tags = new ObjectMap();
		
		this.enabled = true;
		this.opacity = 1f;
		this.rotation = 0f;
		this.angularVelocity = 0f;
		
		this.maxAngularAcceleration = 100000f;
		this.angularAcceleration = 0f;
		
		this.maxAngularVelocity = 100000f;
		this.maxSpeed = 100000f;
		this.maxVelocity = 100000f;
		
		this.forces = new ArrayList();
		this.behaviors = new HashMap();
		
		this.forceAccumulator = new Motion();
		
		this.sprite = sprite;
		this.frame = initialFrame;
		this.initialFrame = initialFrame;
		
		// Runs after the fields are set because the new body receives this object and is updated
		// immediately.
		this.setBoundingShape(ShapeType.Circle);
	}
	
	@Override
	public void update(float delta) {
		// Recalculate dynamic state
		if (this.animator != null) {
			// While an animator is attached it drives the frame each tick, overriding setImage and
			// the initial frame.
			this.frame = animator.getFrame(delta);
		}
		
		// Steer if forces available
		this.forceAccumulator.reset();
		
		// Example: two forces of (1,0) and (0,2) sum to (1,2); with none, acceleration is copied
		// in instead.
		if (this.forces.size() > 0) {
			Iterator forceIter = this.forces.iterator();
			while (forceIter.hasNext()) {
				Steering force = (Steering) forceIter.next();
				Motion value = force.steer(delta);
				this.forceAccumulator.force.addVector(value.force);
				this.forceAccumulator.torque += value.torque;
			}
		} else {
			this.forceAccumulator.force.setFrom(this.acceleration);
			this.forceAccumulator.torque = this.angularAcceleration;
		}
		
		// Force (linear)
		
		// Constrain overall force to linear velocity
		this.forceAccumulator.force.clampLength(this.maxSpeed);
					
		// Velocity
		this.velocity.x += this.forceAccumulator.force.x * delta;
		// Velocity is updated before position uses it: from rest, force (10,0) and delta 0.5 give
		// velocity (5,0) and move the position by 2.5.
		this.velocity.y += this.forceAccumulator.force.y * delta;
		this.velocity.clampLength(this.maxVelocity);
		
		// Position
		this.position.x += this.velocity.x * delta;
		this.position.y += this.velocity.y * delta;
		
		// Force (angular)
		this.forceAccumulator.torque = MathUtil.clamp(-maxAngularAcceleration, maxAngularAcceleration, this.forceAccumulator.torque);
		// Torque is clamped to plus or minus maxAngularAcceleration before it changes
		// angularVelocity, which is then clamped to plus or minus maxAngularVelocity.
		this.angularVelocity += this.forceAccumulator.torque * delta;
		this.angularVelocity = MathUtil.clamp(-maxAngularVelocity, maxAngularVelocity, this.angularVelocity);
		
		// Rotation
		this.rotation += this.angularVelocity * delta;
				
		// Update associated bounds
		this.bounds.update();
				
		// Update associated behaviors
		Iterator behaviorIter = this.behaviors.values().iterator();
		// Behaviors tick after the bounds are refreshed, so they see this frame's position and
		// rotation.
		while (behaviorIter.hasNext()) {
			Playable behavior = (Playable) behaviorIter.next();
			behavior.update(delta);
		}
	}
	
	@Override
	public void render(Painter painter) {
		// Disabled objects are skipped here only; update still moves them.
		if (this.enabled) {
			TextureRegion frame = this.sprite.getFrame(this.frame);
			painter.drawGlyph(this.position, this.rotation, this.scale,
							  this.pivot, frame, this.opacity, this.tint);
		}
	}
	
	/**
	 * reset leaves enabled, pivot, entityId, angularAcceleration and the angular caps unchanged.
	 * Behaviors stay registered and are each reset.
	 */
	public void reset() {
		// Restores motion and appearance defaults so the object can be reused; forces are dropped
		// and each behavior is stopped.
		this.tags.clear();
		this.maxSpeed = 100000f;
		this.maxVelocity = 100000f;
		this.tint = Color.white();
		this.position.set(0, 0);
		this.velocity.set(0, 0);
		this.acceleration.set(0, 0);
		this.rotation = 0f;
		this.angularVelocity = 0f;
		this.scale.set(1, 1);
		this.opacity = 1f;
		
		// The animator is detached so the restored initial frame is not overwritten on the next
		// update.
		this.animator = null;
		this.frame = this.initialFrame;
		
		this.bounds.update();
		
		this.forces.clear();
		this.forceAccumulator.reset();
		
		Iterator behaviorIter = this.behaviors.values().iterator();
		while (behaviorIter.hasNext()) {
			Playable behavior = (Playable) behaviorIter.next();
			behavior.stop();
		}
	}
	
	public final void addBehavior(final Playable behavior) {
		// Adding a second behavior of the same class replaces the first.
		this.behaviors.put(behavior.getClass(), behavior);				
	}
	
	public final void removeBehavior(final Class behaviorClass) {
		this.behaviors.remove(behaviorClass);				
	}
	
	public final void addForce(final Steering force) {
		// A force added twice is summed twice; removeForce drops one occurrence per call.
		this.forces.add(force);
	}
	
	public final void setAnimator(final FrameSource animator, final String sequenceName) {
		this.animator = animator;
		// The animator must be non-null; it is given the named sequence's frame indices from the
		// sprite sheet.
		this.animator.setFrames(this.sprite.getSequence(sequenceName));
	}
	
	public final void removeForce(final Steering force) {
		this.forces.remove(force);
	}
	
	public void setTint(final Color color) {
		this.tint = color;
	}
	
	/* Getters */
	
	public final ObjectMap getTags() {
		return this.tags;
	}
	
	public final Color getTint() {
		return this.tint;
	}
	
	public final Vector2 getPosition() {
		// Returns the live vector, so changes made through it move the object directly.
		return this.position;
	}
	
	public final Vector2 getScale() {
		return this.scale;
	}
	
	public final Vector2 getVelocity() {
		return this.velocity;
	}
	
	public final Vector2 getAcceleration() {
		return this.acceleration;
	}
	
	public final float getRotation() {
		return this.rotation;
	}
	
	public final float getAngularVelocity() {
		return this.angularVelocity;
	}
	
	public final float getMaxSpeed() {
		return this.maxSpeed;
	}
	
	public final float getMaxAngularVelocity() {
		return this.maxAngularVelocity;
	}
	
	public final float getMaxVelocity() {
		return this.maxVelocity;
	}
	
	public final Vector2 getPivot() {
		return this.pivot;
	}
	
	public final Body getBounds() {
		return this.bounds;
	}
	
	public final boolean isEnabled() {
		return this.enabled;
	}
	
	@Override
	public final Texture getTexture() {
		return this.sprite.getTexture();
	}

	public final SpriteSheet getSprite() {
		return this.sprite;
	}
	
	/* Setters */
	
	public final void setMaxVelocity(final float velocity) {
		this.maxVelocity = velocity;
	}
	
	public final void setOpacity(final float opacity) {
		this.opacity = opacity;
	}
	
	public void setEnabled(final boolean enabled) {
		this.enabled = enabled;
	}
	
	public final void setRotationFrom(final Vector2 direction) {
		this.rotation = direction.angle();
	}
	
	public final void setRotation(final float rotation) {
		this.rotation = rotation;
	}
	
	public final void setAngularVelocity(final float velocity) {
		this.angularVelocity = velocity;
	}
	
	public final void setBounds(final Body newBounds) {
		this.bounds = newBounds;
		// The new body is refreshed at once so it matches the current pose before the next update.
		this.bounds.update();
	}
	
	public final void setImage(final String sequenceName) {
		this.animator = null;
		this.frame = this.initialFrame;
		
		// Shows the first frame of the named sequence as a still image; the sequence needs at
		// least one entry.
		final int[] frames = this.sprite.getSequence(sequenceName);
		this.frame = frames[0];
	}
		
	/**
	 * Sets the algorithm used for identifying whether or not other objects of the game have 
	 * collided with an object
	 */
	public final void setBoundingShape(final ShapeType boundingShape) {
		switch (boundingShape) {
			case Rectangle:
				this.bounds = new RectBody(this);
				break;
			case Circle:
				this.bounds = new CircleBody(this);
				break;
			default:
				// Only Rectangle and Circle are handled; any other shape type throws here and
				// leaves the old bounds in place.
				throw new RuntimeException(String.format("Bounding shape of type '%s' is not supported", boundingShape.toString()));
		}
		
		this.bounds.update();
	}
}
