package com.quamevia.organisms.upgrade;

import com.quamevia.organisms.MicroOrganism;

/** Increases a MicroOrganism's health cap. */
public final class HealthUpgrade extends Upgrade {

  private final int percent;
  
  /** 
   * Creates a new HealthUpgrade that increases a MicroOrganism's health capacity
   * by the given percentage, for the given cost, with the given subject name
   * used in the description.
   */
  public HealthUpgrade(int percent, int cost, String subject) {
    super(
        "HealthUpgrade",
        "Health Upgrade",
        String.format("Increases a %s's maximum health capacity by %d%%", 
            subject, percent),
        cost
    );
    this.percent = percent;
  }
 
  @Override
  public final void apply(MicroOrganism organism) {
    // The percent is taken from the base max health, so repeated upgrades add equal amounts; the
    // int cast truncates, e.g. a base of 150 at 15% adds 22.
    organism.increaseMaxHealth((int) (organism.getBaseMaxHealth() * (percent / 100f)));
    // Runs after the increase, so the refill sees the raised cap.
    organism.resetHealth();
  }

}
