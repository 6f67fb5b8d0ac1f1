package com.quamevia.organisms.upgrade;

import com.quamevia.organisms.FriendlyOrganism;
import com.quamevia.organisms.MicroOrganism;

/** Increases a MicroOrganism's lifespan. */
public final class LifespanUpgrade extends Upgrade {

  private final int percent;
  
  /** 
   * Creates a new LifespanUpgrade that increases a MicroOrganism's maximum lifespan
   * by the given percentage, for the given cost, with the given subject name
   * used in the description.
   */
  public LifespanUpgrade(int percent, int cost, String subject) {
    super(
        "LifespanUpgrade", 
        "Lifespan Upgrade", 
        String.format("Increases a %s's maximum lifespan by %d%%",
            subject, percent),
        cost
    );
    this.percent = percent;
  }
 
  @Override
  public final void apply(MicroOrganism organism) {
    // Throws ClassCastException for any organism that isn't a FriendlyOrganism.
    FriendlyOrganism friendlyOrganism = (FriendlyOrganism) organism;
    // Float maths with no truncation: a max lifespan of 20 at 25% extends it by 5.
    friendlyOrganism.extendLifespan(friendlyOrganism.getMaxLifespan() * (percent / 100f));
  }

}
