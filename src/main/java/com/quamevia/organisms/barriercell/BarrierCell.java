package com.quamevia.organisms.barriercell;

import animation.OrbitAction;
import animation.SpriteSheet;

import app.util.Vector2;

import com.quamevia.GameParameters;
import com.quamevia.level2.GameContext;
import com.quamevia.organisms.EnemyOrganism;
import com.quamevia.organisms.FriendlyOrganism;
import com.quamevia.organisms.OrganismType;

import graphics.Painter;

import motion.ShapeType;

/**
 * A friendly organism that spends its health against enemies on contact.
 */
public class BarrierCell extends FriendlyOrganism {

  /** The organism type that holds the BarrierCell's upgrades. */
  public static final BarrierCellType TYPE = new BarrierCellType();

  public BarrierCell(SpriteSheet sprites, GameContext context) {
    super(sprites, new Vector2(28, 70), GameParameters.BarrierCellHealth, GameParameters.BarrierCellLifespan, context);
  }
  
  /** 
   * Places this BarrierCell, sets its image and adds a pulsing
   * animation.
   */
  @Override public final void setPosition(int x, int y) {
    // Each call sets the image and adds another pulse animation.
    super.setPosition(x, y);
    setImage("barrierCell");
    OrbitAction anim = new OrbitAction(this, 1f, new Vector2(0.9f), new Vector2(1f));
    anim.start();
    addBehavior(anim);
  }
  
  /** Deals this cell's health as damage to the organism. If that hits, this 
   * cell takes damage from the organism's remaining health, scaled down for 
   * organisms moving faster than the reference speed. */
  @Override protected final void collide(EnemyOrganism organism) {
    float damageDealt = health;
    float enemySpeed = organism.getVelocity().length();
    // Enemies faster than the reference speed cost this cell less. A reference of 100 at speed 200
    // gives 0.5, so the cell loses half of the enemy's remaining health. A stationary enemy gives
    // infinity, which the cap turns into 1.
    float speedRatio = GameParameters.BarrierCellReferenceSpeed / enemySpeed;
    if (speedRatio > 1) speedRatio = 1;
    // Worked out before takeDamage, so it uses the enemy's health from before this hit.
    float toll = speedRatio * organism.getHealthRemaining();
    // The cell is damaged only when its hit lands; the int cast truncates the toll.
    if (organism.takeDamage(damageDealt, true, this))
      damage((int) toll);
  }

  /** Renders the BarrierCell. */
  @Override public final void render(Painter painter) {
    super.render(painter);
  }

  @Override protected final OrganismType getOrganismType() {
    return TYPE;
  }
  
  /** 
   * Resets the BarrierCell and gives it a rectangular bounding shape.
   */
  @Override public final void reset() {
    super.reset();
    setBoundingShape(ShapeType.Rectangle);
  }

  @Override public final float getReward() {    
    return GameParameters.BarrierCellReward;
  }

  @Override protected final boolean hasHealthBar() {
    return true;
  }
  
}
