/*
 * Keeps the unlock state of every organism type and its upgrades, with the player cell's
 * OrganismProgress as the source of DNA. Lookups by organism throw when no state exists; lookups
 * of an upgrade by name either throw or return null, depending on the method. Upgrades move from
 * Locked to NotAvailable through markNotAvailable and to Available through purchaseUpgrade.
 * canAffordUpgrade reports whether any NotAvailable upgrade of an Available organism costs no more
 * than the current DNA.
 */
package com.quamevia.level2;

import com.quamevia.organisms.OrganismType;
import com.quamevia.organisms.cell.CellType;
import com.quamevia.organisms.upgrade.Upgrade;
import game.BuildMode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class OrganismStates {

	protected final List organismTypes;
	/**
	 * Rebuilt in full by initialize from organismTypes.
	 */
	protected List states;
	protected OrganismProgress progress;
	protected final BuildMode buildMode;

	protected OrganismStates(List defaultStates, OrganismProgress progress, 
		List organismTypes, BuildMode buildMode) {

		this.states = new ArrayList();
		this.organismTypes = organismTypes;
		this.buildMode = buildMode;
		// The states go into a new list, so later adds or removes on defaultStates do not affect
		// this one.
		states.addAll(defaultStates);
		this.progress = progress;
	}

	/**
	 * Linear scan by equals on the organism type; the first match wins.
	 */
	protected final OrganismState getState(OrganismType organism) {
		for (Iterator i = states.iterator(); i.hasNext();) {
			OrganismState state = (OrganismState)i.next();
			if (state.getOrganism().equals(organism)) {
				return state;
			}
		}
		
		throw new RuntimeException(String.format(
			"Organism state for organism '%s' not found", organism.getName()));
	}
	
	private static UpgradeState findCapabilityState(
		OrganismState organismState, String upgradeName) {
		
		for (Iterator i = organismState.getCapabilityStates().iterator(); i.hasNext();) {
			UpgradeState upgradeState = (UpgradeState)i.next();
			if (upgradeState.getUpgrade().getName().equals(upgradeName)) {
				return upgradeState;
			}
		}
		
		throw new RuntimeException(String.format(
			"Capability state for capability '%s' not found", upgradeName));
	}
	
	/**
	 * Counts only organisms in the Available state, and only capabilities in the NotAvailable
	 * state whose cost fits the DNA.
	 */
	private static boolean canAfford(int dna, OrganismState organismState) {
		if (organismState.isAvailable()) {
			for (Iterator i = organismState.getCapabilityStates().iterator(); i.hasNext();) {
				UpgradeState upgradeState = (UpgradeState)i.next();
				if ((upgradeState.isNotAvailable()) 
					&& (upgradeState.getUpgrade().getCost() <= dna)) {

					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Returns an upgrade only once it is Available; one that is missing, locked or not yet bought
	 * gives null.
	 */
	public final Upgrade getAvailableUpgrade(OrganismType organismType, String upgradeName) {
		for (Iterator i = 
			getState(organismType).getCapabilityStates().iterator(); i.hasNext();) {
			
			UpgradeState upgradeState = (UpgradeState)i.next();
			Upgrade upgrade = upgradeState.getUpgrade();
			if ((upgrade.getName().equals(upgradeName)) 
				&& (upgradeState.isAvailable())) {
				
				return upgrade;
			}
		}
		
		return null;
	}

	protected void initialize() {
		states.clear();
		for (Iterator i = organismTypes.iterator(); i.hasNext();) {
			OrganismType organism = (OrganismType)i.next();
			// Cell types start Available and become the progress record; with several cell types
			// the last one wins, and with none, progress keeps its previous value.
			if (organism instanceof CellType) {
				OrganismProgress organismProgress = 
					new OrganismProgress(organism, UnlockState.Available);
				
				states.add(organismProgress);
				progress = organismProgress;
			} else {
				states.add(new OrganismState(organism, UnlockState.Locked));
			}
		}
	}
	
	public final OrganismState getOrganismState(OrganismType organism) {
		return getState(organism);
	}
	
	/**
	 * Unlike getAvailableUpgrade, this matches by name whatever the availability.
	 */
	public final Upgrade findUpgrade(OrganismType organismType, String name) {
		for (Iterator i = getState(organismType).getCapabilityStates().iterator(); i.hasNext();) {
			UpgradeState upgradeState = (UpgradeState)i.next();
			Upgrade upgrade = upgradeState.getUpgrade();
			if (upgrade.getName().equals(name)) {
				return upgrade;
			}
		}
		
		return null;
	}

	public final Iterable getOrganismStates() {
		return states;
	}
	
	public final Iterable getCapabilityStates(OrganismType organism) {
		return getState(organism).getCapabilityStates();
	}
	
	public final void markNotAvailable(OrganismType organism, String name) {
		UpgradeState upgradeState = findCapabilityState(getState(organism), name);
		upgradeState.setAvailability(UpgradeAvailability.NotAvailable);
	}
	
	public final OrganismProgress getProgress() {
		return progress;
	}

	public final void markOrganismAvailable(OrganismType organism) {
		getState(organism).setStatus(UnlockState.Available);
	}

	public final void purchaseUpgrade(OrganismType organism, String name) {
		UpgradeState upgradeState = findCapabilityState(getState(organism), name);
		// Buying needs the capability to have left Locked, for example through markNotAvailable.
		if (upgradeState.isLocked()) {
			throw new RuntimeException(
				String.format("Cannot purchase locked capability '%s'", name));
		}

		upgradeState.setAvailability(UpgradeAvailability.Available);
	}

	/**
	 * With 50 DNA, an Available organism holding a NotAvailable upgrade that costs 40 gives true;
	 * one costing 60 does not.
	 */
	public final boolean canAffordUpgrade() {
		int dna = progress.getDna();

		for (Iterator i = states.iterator(); i.hasNext();) {
			OrganismState organismState = (OrganismState)i.next();
			if (canAfford(dna, organismState)) {
				return true;
			}
		}
		
		// Covers progress even when it is not among states.
		return canAfford(dna, progress);
	}
	
	public final Iterable getOrganismTypes() {
		return organismTypes;
	}
	
}
