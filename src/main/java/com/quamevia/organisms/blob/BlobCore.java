package com.quamevia.organisms.blob;

import animation.OrbitAction;

import app.util.RandomUtil;
import app.util.Vector2;

import com.quamevia.level2.EffectSink;

import game.PhysicsObject;

import graphics.Color;

import motion.ShapeType;

/** The core of a BlobNode. */
final class BlobCore extends BlobSegment {
  
  final Blob parentBlob;
  float health;

  /**
   * Creates a new BlobCore.
   */
  public BlobCore(Blob blob, BlobNode node) {
    super(blob, new Vector2(50), blob.context, node);
    
    this.parentBlob = blob;
    
    // Each core starts full, giving the Blob 5 × config.health in total.
    health = parentBlob.config.health;
    setBoundingShape(ShapeType.Circle);
    // Removed again in canHit when the core dies.
    node.parent.spriteGroup.add(bounds);
    
    setImage("core");
    setRotation(RandomUtil.randomAngle());
    
    OrbitAction animation = new OrbitAction(this, 3, new Vector2(0.9f), new Vector2(1.1f));
    animation.start();
    addBehavior(animation);
    setAngularVelocity(4);
    
    followNode();
    // Sets the Blob's color used for each core's death explosion.
    blob.spriteColor = Color.magenta();
  }
  
  /** Restores health to the core, up to its maximum. */
  public final void heal(int amount) {
    
    // Adds health rather than removing it: a maximum of 40, health 35 and a value of 10 give 40.
    // The restore flag lets a core brought back from 0 get its live image again.
    boolean restore = health == 0;
    float gap = parentBlob.config.health - health;
    health += Math.min(gap, amount);
    
    if (restore && isAlive())
      setImage("core");
  }
  
  /** Takes damage when hit while alive, and drops rewards when the core dies. */
  @Override public final boolean canHit(float damage, boolean awardDropsPoints, PhysicsObject projectile) {
    // The awardDropsPoints flag isn't used; the core drops its spheres whenever it dies.
    if (super.canHit(damage, awardDropsPoints, projectile) && isAlive()) {

      health -= damage;
      // Clamped to exactly 0, which isAlive() and the restore check in heal() rely on.
      if (health < 0)
        health = 0;
      
      EffectSink effects = context.getEffectRegistry();
      
      effects.spawnExplosion(projectile.getPosition(), pivot.x * scale.x, Color.yellow(), 0.7f, false);
      if (!isAlive()) {
        /* Destroy this core */
        node.parent.spriteGroup.remove(bounds);
        removeBehavior(OrbitAction.class);
        
        // Scale is reset to 1 before the explosion, so its size is the unscaled width.
        scale = Vector2.newOne();
        this.visibility = BlobNodeState.Opaque;
        this.opacity = 0.6f;
        
        effects.spawnExplosion(position, pivot.x * scale.x, parentBlob.spriteColor, 1f, true);
        setImage("deadcore");
        
        // One vector is reused for both spheres; setFrom resets it before each ±20 scatter.
        Vector2 rand = Vector2.zero();
        effects.spawnEnergySphere(rand.setFrom(position).add(
                RandomUtil.nextFloatInRange(-20, 20), 
                RandomUtil.nextFloatInRange(-20, 20)), parentBlob.getRewardItem());
        effects.spawnHealthSphere(rand.setFrom(position).add(
            RandomUtil.nextFloatInRange(-20, 20), 
            RandomUtil.nextFloatInRange(-20, 20)), parentBlob.getRewardAmount());
        Vector2.release(rand);
        
        context.playSound("sounds/wormHurt.ogg");
      }
      // Any hit returns true, which stops Blob.takeDamage at this node.
      return true;
    }
    return false;
  }
  
  /** Returns whether the Core is alive. */
  public final boolean isAlive() {
    return health > 0;
  }
  
}
