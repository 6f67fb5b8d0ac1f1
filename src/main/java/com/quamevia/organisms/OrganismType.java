package com.quamevia.organisms;

import java.util.ArrayList;
import java.util.List;

/**
 * Defines an organism type.
 */
public abstract class OrganismType {
    /** The unique type handle used by {@link #equals(Object)}. */
    private final String name;
    /** Bridge between this abstract type and the corresponding organism class. */
    private final Class organismClass;
    /** The list of child types. */
    protected List children;

    /**
     * Must be instantiated by derivatives.
     *
     * @param name          the organism unique name.
     * @param organismClass the organism class. Use this to spawn entities.
     */
    public OrganismType(String name, Class organismClass) {
        // The name must be non-null, since equals and hashCode dereference it.
        this.children = new ArrayList<>();
        this.name = name;
        this.organismClass = organismClass;
    }

    /**
     * This returns the live list, so callers see later changes made by subclasses.
     */
    public final Iterable getChildren() {
        return children;
    }

    /**
     * @return the construction cost of this organism.
     */
    public abstract int getCost();

    /**
     * @return whether this organism type is premium.
     */
    public boolean isPremium() {
        return false;
    }

    public final String getName() {
        return name;
    }

    public final Class getOrganismClass() {
        return organismClass;
    }

    /**
     * Compared just by name. A null object always returns false.
     *
     * @param other another organism type to compare against.
     * @return whether this object is equivalent to other.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Exact class match: two different subclasses with the same name are not equal.
        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        OrganismType otherType = (OrganismType) other;
        return name.equals(otherType.name);
    }

    /**
     * Returns the hash code of the organism type's name.
     *
     * @return integer representing the unique name.
     */
    @Override
    public int hashCode() {
        // This is consistent with equals, since both use only the name.
        return name.hashCode();
    }
}
