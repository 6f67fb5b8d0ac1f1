/*
 * Pairs an Upgrade with a mutable availability, and exposes one check each for the Locked,
 * Available and NotAvailable values. equals and hashCode use only the upgrade, so two states for
 * the same upgrade but with different availability are equal. A hash set or map key therefore
 * keeps just one of them, and changing availability never changes the hash.
 */
package com.quamevia.level2;

import com.quamevia.organisms.upgrade.Upgrade;

public final class UpgradeState {
    private final Upgrade upgrade;
    private UpgradeAvailability availability;

    public UpgradeState(Upgrade upgrade, UpgradeAvailability availability) {
        this.upgrade = upgrade;
        this.availability = availability;
    }

    public final void setAvailability(UpgradeAvailability availability) {
        this.availability = availability;
    }

    public final boolean isLocked() {
        return this.availability == UpgradeAvailability.Locked;
    }

    public final boolean isAvailable() {
        return this.availability == UpgradeAvailability.Available;
    }

    public final boolean isNotAvailable() {
        return this.availability == UpgradeAvailability.NotAvailable;
    }

    public final void markNotAvailable() {
        this.availability = UpgradeAvailability.NotAvailable;
    }

    public final Upgrade getUpgrade() {
        return this.upgrade;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result;
        if (this == other) {
            result = true;
        } else if (other != null && this.getClass() == other.getClass()) {
            UpgradeState state = (UpgradeState)other;
            // Availability is not compared, only the wrapped upgrade.
            result = this.upgrade.equals(state.upgrade);
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public final int hashCode() {
        return this.upgrade.hashCode();
    }
}
