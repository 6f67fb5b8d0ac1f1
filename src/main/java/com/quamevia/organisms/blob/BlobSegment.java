package com.quamevia.organisms.blob;

import app.util.Vector2;

import com.quamevia.level2.GameContext;

import game.PhysicsObject;

/** Base class for a segment of a node. */
abstract class BlobSegment extends PhysicsObject {
  
  /** The parent BlobNode. */
  protected final BlobNode node;
  /** The parent Blob. */
  final Blob blob;
  /** The game context. */
  protected final GameContext context;
  /** The transparency mode the segment is in. */
  protected BlobNodeState visibility = BlobNodeState.Opaque;
  /** The low-bound value for the alpha channel. */
  protected float minAlpha = 0.3f;

  /**
   * Creates a new BlobSegment.
   */
  public BlobSegment(Blob blob, Vector2 size, GameContext context, BlobNode node) {
    // Draws from the parent Blob's sprite sheet.
    super(size, blob.getSprite(), 0);
    this.blob = blob;
    this.context = context;
    this.node = node;
  }
  
  /** Follows around the node. */
  protected final void followNode() {
    position.setFrom(node.getPosition());
  }
  
  /** Checks if the projectile overlaps this segment while it is visible. */
  public boolean canHit(float damage, boolean awardDropsPoints, PhysicsObject projectile) {
    // Transparent and Appearing segments can't be hit; a Fading one can, until it reaches
    // minAlpha.
    return projectile.getBounds().overlaps(bounds) 
        && visibility != BlobNodeState.Transparent && visibility != BlobNodeState.Appearing;
  }
  
  /** Moves to the position of the BlobNode and then updates. */
  public final void syncPosition() {
    followNode();
    // Bounds are refreshed right away, so hit tests straight after a reset see the new position.
    bounds.update();
  }
  
  /** Changes the alpha channel if necessary and moves to the BlobNode. */
  @Override public final void update(float delta) {
    switch (visibility) {
      case Fading:
        // Opacity changes by 1 per delta unit. A core fades from 1 to 0.3 in 0.7; a shield fades
        // to 0.1 in 0.9.
        opacity -= 1 * delta;
        if (opacity <= minAlpha) {
          opacity = minAlpha;
          visibility = BlobNodeState.Transparent;
        }
        break;
      case Appearing:
        opacity += 1 * delta;
        if (opacity >= 1) {
          opacity = 1f;
          visibility = BlobNodeState.Opaque;
        }
        break;
      default:
        break;
    }
    // Follows the node after the opacity step, every frame.
    followNode();
    super.update(delta);
  }
  
}
