package com.quamevia.organisms.bacteria;

import animation.LoopingFrameAnimator;
import animation.SpriteSheet;

import app.util.RandomUtil;
import app.util.Vector2;

import com.quamevia.GameParameters;
import com.quamevia.level2.GameContext;
import com.quamevia.organisms.EnemyOrganism;
import com.quamevia.organisms.OrganismType;

import graphics.Color;
import graphics.Painter;

import motion.RectBody;

/**
 * An enemy organism with a rectangular body and a looping animation.
 */
public class Bacteria extends EnemyOrganism {

  public Bacteria(SpriteSheet sprites, GameContext context) {
    super(new Vector2(80, 50), sprites, GameParameters.BacteriaHealth, context);  
  }
  
  /** Gives the bacteria a looping animation at a random rate, and updates 
   * it accordingly. */  
  @Override public final void update() {
    // Every call picks a fresh rate between 0.7 and 1 and replaces the previous animator.
    float rate = RandomUtil.nextFloatInRange(0.7f, 1f);
    setAnimator(new LoopingFrameAnimator(rate), "bacteria");
    super.update();
  }
  
  /** Renders the Bacteria itself. */
  @Override public final void render(Painter painter) {
    super.render(painter);
  }

  @Override protected final OrganismType getOrganismType() {
    return null;
  }

  /** Returns the Bacteria's health relative to the enemy health scale. */
  @Override public final float getHealthCap() {
    // The float cast comes before the division so the ratio isn't cut to an integer, e.g. 30 / 60
    // gives 0.5, not 0.
    return (float) GameParameters.BacteriaHealth / GameParameters.EnemyHealthScale;
  }
  
  /** Resets the Bacteria's body and color. */
  @Override public final void reset() {
    super.reset();
    // These settings follow super.reset(), so they replace whatever the base reset sets.
    setBounds(new RectBody(this, Vector2.newZero(), new Vector2(0.8f, 0.8f)));
    maxAngularVelocity = 360;
    spriteColor = Color.yellow(); 
  }
  
  @Override protected final int getRewardItem() { return GameParameters.BacteriaRewardItem; }

  @Override public final int getScoreValue() { return GameParameters.BacteriaScoreValue; }  
  
  @Override protected final int getRewardAmount() { return GameParameters.BacteriaRewardAmount; } 

}
