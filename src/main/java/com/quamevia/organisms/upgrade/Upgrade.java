package com.quamevia.organisms.upgrade;

import com.quamevia.organisms.MicroOrganism;

/**
 * An upgrade that can be applied to an organism. Subclasses override
 * {@link #apply(MicroOrganism)} to change the organism.
 */
public abstract class Upgrade {
  
  private final String name;
  private final String displayName;
  private final String description;
  private final int cost;
  
  /** Creates a new Upgrade with the given attributes. */
  public Upgrade(String name, String displayName, String description, int cost) {
    this.name = name;
    this.displayName = displayName;
    this.description = description;
    this.cost = cost;
  }

  public final String getName() {
    return name;
  }

  /**
   * Hashes the name only, matching equals(); name must not be null or both methods throw.
   */
  @Override public int hashCode() {
    return name.hashCode();
  }

  /** Upgrades of the same class with the same name are equal. */
  @Override public boolean equals(Object o) {
    if (this == o) return true;
    // Comparing classes means two different subclasses that share a name are still unequal.
    if (o == null || getClass() != o.getClass()) return false;
    Upgrade other = (Upgrade) o;
    return name.equals(other.name);
  }
  
  public final String getDisplayName() {
    return displayName;
  }
  
  public final String getDescription() {
    return description;
  }
  
  public final int getCost() {
    return cost;
  }
  
  /** Returns 0 by default, indicating the Upgrade has no value. */
  public float getEffectValue() {
    return 0f;
  }
  
  /** Returns 0 by default, indicating the Upgrade has no secondary value. */
  public float getSecondaryValue() {
    return 0f;
  }
  
  /** Returns false by default, indicating the upgrade is unique by default. */
  public boolean isStackable() {
    return false;
  }
    
  /** Applies this Upgrade to a specific organism. Does nothing by default, 
   * and therefore must be overridden to be useful. */
  public void apply(MicroOrganism organism) {}
}
