package com.quamevia.organisms.blob;

import animation.SpriteSheet;

import app.util.RandomUtil;
import app.util.Slot;
import app.util.Vector2;

import com.quamevia.GameParameters;
import com.quamevia.level2.GameContext;
import com.quamevia.organisms.Boss;
import com.quamevia.organisms.virus.Virus;

import game.BodyGroup;
import game.PhysicsObject;

import graphics.Color;
import graphics.Painter;

/**
 * A boss made of five nodes, each with a core and a shield that fade in and 
 * out. It spawns viruses from its living nodes, extends tentacles from 
 * damaged nodes, and dies once every core is destroyed.
 */
public class Blob extends Boss {

  /* Times and timers */
  protected final BlobStats config;
  private float attackTimer;
  private float attackInterval;
  private float stateTimer;
  private float stateDuration;
  Vector2 deathPosition;
  private float dyingTime;
  private boolean explosionPlayed;
  
  /* Core data */
  BlobState state = BlobState.Entering;
  private Slot stateMachine = new Slot();
  BodyGroup spriteGroup = new BodyGroup();
  private BlobNode[] nodes = new BlobNode[5];
  private BlobTentacles tentacles;
  
  public Blob(SpriteSheet sprites, GameContext context, BlobStats config) {
    // Five nodes of config.health each, matching the core sum that update(delta) recomputes.
    super(new Vector2(0), sprites, config.health * 5, context, "Parasite");
    this.config = config;
    // Cores and shields add their bounds to this group, and a core removes its own when it dies.
    setBounds(spriteGroup);

    // Offsets are relative to the Blob's position and kept by BlobNode.snapToParent().
    nodes[0] = new BlobNode(this, sprites, this, new Vector2(-80, 80));
    nodes[1] = new BlobNode(this, sprites, this, new Vector2(-80, -80));
    nodes[2] = new BlobNode(this, sprites, this, new Vector2(80, 0));
    nodes[3] = new BlobNode(this, sprites, this, new Vector2(80, 170));
    nodes[4] = new BlobNode(this, sprites, this, new Vector2(80, -170));
    
    /* Spawn the tentacles */
    tentacles = new BlobTentacles(this, sprites, context);
    tags.put("ImmuneToTrailOfDestruction", true);
  }
  
  /** Sets the duration of the current state. */
  private void setStateDuration(int duration) {
    stateTimer = 0;
    stateDuration = duration;
  }
  
  private void resetAttackTimer() {
    attackTimer = 0;
    // The next attack waits a random time between config.minVirusInterval and
    // config.maxVirusInterval.
    attackInterval = RandomUtil.nextFloatInRange(config.minVirusInterval, config.maxVirusInterval);
  }

  /** Resets the Blob to its entering state and position, and resets its nodes. */
  @Override public final void update() {
   
    /* Reset all the things */
    state = BlobState.Entering;
    // Starts off to the right and drifts left at 50. Entering ends at x 884, 290 units later,
    // which takes 5.8 delta units.
    getPosition().set(1174, 300);
    velocity.set(-50, 0);
    
    // Snaps each node and its segments to the reset position.
    for (BlobNode node: nodes)
      node.resetParts();
    
    super.update();
  }
  
  final void healNode(int amount, int index) {
    // Adds to the core's health up to its maximum (see BlobCore.heal), which can bring a dead
    // core back.
    nodes[index].healCore(amount);
  }
  
  @Override public final void render(Painter painter) {
    for (BlobNode node: nodes)
      node.render(painter);
  }

  /** Distributes the damage to the relevant segment. */
  @Override public final boolean takeDamage(float damage, boolean awardDropsPoints, PhysicsObject collider) {
    // Only the first node whose shield or core takes the hit is affected; damage is never split
    // between nodes.
    boolean hit = false;
    for (BlobNode node: nodes) {
      if (node.canHit(damage, awardDropsPoints, collider)) {
        hit = true;
        break;
      }
    }
    return hit;
  }

  /** Sums the nodes' health, runs the state machine and updates the nodes. */
  @Override public final void update(float delta) {
    
    /* Calculate total pool HP */
    health = 0;
    for (BlobNode node: nodes)
      health += node.core.health;
    
    /* Run state machine */
    BlobState state = (BlobState) stateMachine.take();
    if (state != null) {
      if (state == BlobState.Active) {
        velocity.setUniform(0);
        resetAttackTimer();
        setStateDuration(3);
      } else if (state == BlobState.Dying) {
        // Must be set before the nodes are notified, since their Dying handler reads
        // deathPosition.
        deathPosition = new Vector2(position);
      }
      this.state = state;
      
      for (BlobNode node: nodes)
        node.onBlobStateChanged(this.state);
    }
    
    switch (this.state) {
    
      case Entering:
        
        if (position.x <= 884)
          stateMachine.put(BlobState.Active);
        
        break;
        
      case Active:
              
        // While tentacles are out, the timer is held at 0, so the countdown restarts once they
        // finish.
        if (!tentacles.isActive()) {
          
          stateTimer += delta;
          if (stateTimer >= stateDuration) {
            
            boolean changed = false;
            for (BlobNode node: nodes) {
              if (!tentacles.isActive() && node.isAlive()) {

                // A node qualifies only if its core is at or below 75% of config.health (30 of 40,
                // say) and a 0–100 roll doesn't exceed config.tentacleChance.
                if (node.core.health > (config.health * 0.75f)
                    || RandomUtil.nextFloatInRange(0, 100) > config.tentacleChance) {
                  continue;
                }
                // Starts fading the core in and the shield out to expose the core; clearing active
                // stops the node's own visibility cycling until reviveNode.
                BlobNode.fadeSegment(false, node.core);
                BlobNode.fadeSegment(true, node.shield);
                node.active = false;
                int index = -1;
                // The for-each loop gives no index, so it is found here for extendAlong.
                for (int i = 0; i < nodes.length; i++) {
                  if (node == nodes[i]) {
                    index = i;
                    break;
                  }
                }
                tentacles.extendAlong(node.getPosition(), index);
                setStateDuration(config.tentacleDuration);
                changed = true;
                break;
              }
            }

            // No node qualified; check again after another 3.
            if (!changed)
              setStateDuration(3);
          }
        } else 
          stateTimer = 0;
        
        /* Check for death */
        boolean dead = true;
        for (BlobNode node: nodes) {
          if (node.isAlive()) {
            dead = false;
            break;
          }
        }
        if (dead) {
          stateMachine.put(BlobState.Dying);
          context.playSound("sounds/wormHurt.ogg");
          // Skips the attack step in the frame death is queued.
          break;
        }
        
        /* Check for attack */
        attackTimer += delta;
        if (attackTimer >= attackInterval) {
          BlobNode node;
          // This loop ends because the death check above breaks out when no node is alive.
          do node = nodes[RandomUtil.nextIntInRange(0, 4)];
          while(!node.isAlive());
          // Reset even when spawning is blocked, so skipped attacks don't pile up.
          resetAttackTimer();
          if (context.getPlayerCell().isAlive()) {
            int virusCount = RandomUtil.nextIntInRange(4, 6);
            context.getEffectRegistry().spawnExplosion(node.getPosition(), 60, Color.yellow(), 1f, false);
            for (int i = 0; i < virusCount; i++) {
              Virus virus = (Virus) context.getEntityPool().obtain(Virus.class);
              virus.getPosition().setFrom(node.getPosition());
              virus.setStartScale(new Vector2(0.2f));
              virus.update();
              context.addToLayer(virus, "Main");
            }
          }
        }
        
        break;
        
      case Dying:
        
        dyingTime += delta;
        // Dying timeline: at 2.0, one burst of 16 explosions staggered 0.05 apart, spanning 0.75;
        // at 2.5, the final explosion and sprite removal.
        if (dyingTime >= 2.5f) {
          explodeAt(this, deathPosition);
          removeSprites();
        } 
        
        else if (dyingTime >= 1.5f + 0.5f) {
          
          if (!explosionPlayed) {
            explosionPlayed = true;
            
            // Obtained with Vector2.zero() and paired with Vector2.release() below; don't keep it
            // after release.
            Vector2 pos = Vector2.zero();
            final float range = 60;
            
            for (int i = 0; i < 16; i++) {
              pos.setFrom(deathPosition);
              // Scatters each explosion up to 60 units on each axis around the death position.
              pos.add(
                  RandomUtil.nextFloatInRange(-range, range),
                  RandomUtil.nextFloatInRange(-range, range));
              
              context.getEffectRegistry().spawnExplosion(pos, 
                  RandomUtil.nextFloatInRange(100, 150), Color.magenta(), 
                  1f, i * 0.05f, true);
            }
            
            Vector2.release(pos);
          }
        }
        break;
      default:
        break;
    }

    /* Update the nodes */
    for (BlobNode node: nodes)
      node.update(delta);

    super.update(delta);
  }
  
  final boolean isNodeAlive(int index) {
    return nodes[index].isAlive();
  }
  
  public final void reviveNode(int index) {
    nodes[index].reactivate();
  }

  @Override protected final boolean isOutOfBounds() {
    // Never counts as out of bounds, so starting at x 1174 doesn't count against it.
    return false;
  }

  @Override protected final int getParticleCount() {
    return GameParameters.BlobParticleCount;
  }

  @Override protected final int getRewardItem() {
    return GameParameters.BlobRewardItem;
  }

  @Override public final int getScoreValue() {
    return GameParameters.BlobScoreValue;
  }

  @Override protected final int getRewardAmount() {
    return GameParameters.BlobRewardAmount;
  }

}
