package com.quamevia.organisms.blob;

import animation.OrbitAction;
import animation.SpriteSheet;

import app.util.RandomUtil;
import app.util.Vector2;

import game.PhysicsObject;

import graphics.Painter;

/**
 * A node for the Blob, comprised of two segments.
 */
final class BlobNode extends PhysicsObject {
  
  /** A reference to the Blob parasite. */
  final Blob blob;
  /** The core of the BlobNode. */
  BlobCore core;
  /** The shield of the BlobNode. */
  BlobShield shield;
  /** The parent blob spawned from. */
  final Blob parent;
  /** The relative offset to be maintained from the parent. */
  private final Vector2 offset;
  
  /** The pulsing animation of the node. */
  private OrbitAction animation;
  /** The shrink rate while dying. */
  private final float shrinkRate;
  /** Current visibility pattern. -1 at start. */
  private int visibilityPattern = -1;
  /** Whether the node cycles the visibility of its segments. */
  boolean active = true;
  
  /** Timer and interval for switching the visibility pattern. */
  private float timer, interval;
   
  /**
   * Creates a new BlobNode.
   */
  public BlobNode(Blob blob, SpriteSheet sprites, Blob parent, Vector2 offset) {
    super(new Vector2(200), sprites, 0);
    this.blob = blob;
    // Scale shrinks by 0.3 per delta unit while dying, 0.75 over the 2.5 before removal.
    this.shrinkRate = 0.3f;
    
    this.parent = parent;
    this.offset = offset;
    
    setImage("Node");
    // Snapped before the segments are built, because their constructors call followNode().
    snapToParent();
    
    setRotation(RandomUtil.randomAngle());
    animation = new OrbitAction(this, 3, new Vector2(1), new Vector2(1.1f));
    animation.start();
    addBehavior(animation);
    setAngularVelocity(4);

    core = new BlobCore(blob, this);
    shield = new BlobShield(blob, this);
  }
  
  /** Snaps this node to the parent node */
  private void snapToParent() {
    position.setFrom(parent.getPosition()).addVector(offset);
  }
  
  /** Randomizes the time to change states */
  private void randomizeInterval() {
    timer = 0;
    interval = RandomUtil.nextFloatInRange(5, 6);
  }
  
  /* Methods that operate over all segments */
  public final void healCore(int amount) { 
    core.heal(amount);
  }
  
  public final void onBlobStateChanged(BlobState state) {
    if (state == BlobState.Dying) {
      Vector2 vec = Vector2.zero();
      vec.setFrom(blob.deathPosition).subtractVector(position);
      // Speed is set to half the distance, so the node arrives in about 2 delta units. For
      // example, 160 away gives a speed of 80.
      float dist = vec.length() / 2;
      velocity.setFrom(vec).normalize().scale(dist);
      Vector2.release(vec);
      animation.stop();
    }
  }

  /** Draws the node. */
  @Override public final void render(Painter painter) {
    super.render(painter);
    core.render(painter);
    if (core.isAlive()) shield.render(painter); // only render shield if the core is still alive
  }
  
  /** Returns true if the core of the node is alive. */
  public final boolean isAlive() {
    return core.isAlive();
  }
  
  /**
   * Tries to hit the shield first and then the core. Returns true if either
   * of them was hit.
   */
  public final boolean canHit(float damage, boolean awardDropsPoints, PhysicsObject projectile) {
    // A visible, overlapping shield stops the hit without taking damage, since its canHit only
    // tests overlap and visibility.
    if (shield.canHit(damage, awardDropsPoints, projectile)) {
      return true;
    } else if (core.canHit(damage, awardDropsPoints, projectile)) {
      return true;
    }
    return false;
  }
  
  /** Resets the segments. */
  public final void resetParts() {
    randomizeInterval();
    snapToParent();
    core.syncPosition();
    shield.syncPosition();
  }
  
  /** Follows the parent, or shrinks and drifts towards the death position 
   * while the Blob is dying, and periodically changes the segments' visibility. */
  @Override public final void update(float delta) {
    
    // While dying, the node moves only by the velocity set in onBlobStateChanged.
    if (blob.state != BlobState.Dying) snapToParent();
    else {
      float amount = shrinkRate * delta;
      scale.subtract(amount, amount);
      // Stops within 5 units, so the node doesn't overshoot the death position.
      if (position.distanceTo(blob.deathPosition) < 5) velocity.setUniform(0);
    }
    
    if (core.isAlive() && active) {
    
      /* Periodically pick a new visibility pattern for the core and shield */
      timer += delta;
      if (timer >= interval) {
        randomizeInterval();
        // visibilityPattern starts at -1, so the first pick can never match it.
        int newPattern = RandomUtil.nextIntInRange(0, 3);
        
        // avoid repeating the previous pattern:
        if (newPattern == visibilityPattern)
          if (++newPattern > 3) newPattern = 0;
        visibilityPattern = newPattern;
        
        // Passing true makes a segment fade out. Pattern 0 fades both out; 1 shows the core and
        // fades the shield; 2 fades the core and shows the shield; 3 shows both.
        boolean fadeCoreOut = newPattern % 2 == 0;
        boolean fadeShieldOut = newPattern >> 1 == 0;
        fadeSegment(fadeCoreOut, core);
        fadeSegment(fadeShieldOut, shield);
      }
    }
    core.update(delta);
    shield.update(delta);
    super.update(delta);
  }
  
  /**
   * Starts fading an opaque segment out when {@code fadeOut} is true, or 
   * starts fading a transparent segment in when it is false.
   */
  static void fadeSegment(boolean fadeOut, BlobSegment segment) {
    // Only starts a change from a settled state; a segment already fading or appearing is left
    // alone. Note that true means fade out.
    if (fadeOut) {
      if (segment.visibility == BlobNodeState.Opaque)
        segment.visibility = BlobNodeState.Fading;
    } else {
      if (segment.visibility == BlobNodeState.Transparent)
        segment.visibility = BlobNodeState.Appearing;
    }
  }
  
  public final void reactivate() {
    // Restarts the visibility cycling only; core health is unchanged.
    active = true;
    randomizeInterval();
  }
}
