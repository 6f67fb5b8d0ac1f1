/*
 * Tracks whether an organism is unlocked and keeps an UpgradeState for each of its upgrades,
 * looked up by equality.
 */
package com.quamevia.level2;

import com.quamevia.organisms.OrganismType;
import com.quamevia.organisms.upgrade.Upgrade;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OrganismState {

	private UnlockState status;
	private List capabilityStates;
	private final OrganismType organism;

	public OrganismState(OrganismType organism, UnlockState status) {
		this.capabilityStates = new ArrayList();
		this.organism = organism;
		this.status = status;

		// Every child of the organism type starts as a Locked upgrade, in the type's order.
		for (Iterator i = organism.getChildren().iterator(); i.hasNext();) {
			Upgrade upgrade = (Upgrade)i.next();
			capabilityStates.add(new UpgradeState(upgrade, UpgradeAvailability.Locked));
		}
	}

	/**
	 * Linear search by equals; returns null when the upgrade is not a child of this organism.
	 */
	public final UpgradeState getCapabilityState(Upgrade upgrade) {
		for (Iterator i = capabilityStates.iterator(); i.hasNext();) {
			UpgradeState capabilityState = (UpgradeState)i.next();
			if (capabilityState.getUpgrade().equals(upgrade)) {
				return capabilityState;
			}
		}
		
		return null;
	}

	public final void setStatus(UnlockState status) {
		this.status = status;
	}

	public final void makeAvailable() {
		status = UnlockState.Available;
	}

	public final boolean isAvailable() {
		return status == UnlockState.Available;
	}

	public final boolean isLocked() {
		return status == UnlockState.Locked;
	}

	public final OrganismType getOrganism() {
		return organism;
	}

	/**
	 * Returns the internal list itself, not a copy.
	 */
	public final Iterable getCapabilityStates() {
		return capabilityStates;
	}
	
}
