/*
 * Organism unlock state for survival mode, adding an ordered, duplicate-free list of open
 * environments and an unlocked flag. restoreFrom can rebuild it from campaign progress.
 */
package com.quamevia.level2;

import com.quamevia.EnvironmentFactory;
import com.quamevia.organisms.cell.Cell;
import com.quamevia.organisms.missilecell.MissileCell;
import game.BuildMode;
import java.util.ArrayList;
import java.util.List;

public final class SurvivalState extends OrganismStates {
	public SurvivalState(List environments, List organisms, OrganismProgress progress, List allowedOrganisms, BuildMode mode) {
		super(organisms, progress, allowedOrganisms, mode);
		// Field initializers run right after super returns, so environments already exists here.
		this.environments.addAll(environments);
		initialize();
	}
	private List environments = new ArrayList();
	private boolean unlocked = false;
	
	@Override
	protected void initialize() {
		super.initialize();
		markOrganismAvailable(Cell.TYPE);
		markOrganismAvailable(MissileCell.type);
	}
	
	public void restoreFrom(CampaignState state) {
		// Stage 3 opens the first three environment names in order and, being above 1, unlocks
		// survival; stage 1 opens one and leaves survival locked.
		initialize();
		int stage = state.getProgress().getStage();
		String[] environments = EnvironmentFactory.getEnvironmentNames();
		for (int i = 1; i <= stage; ++i) {
			addEnvironment(environments[i - 1]);
		}
		if (stage > 1) { unlocked = true; }
		// Each organism not locked in the campaign is made available here, and its unlocked
		// capabilities are passed to markNotAvailable.
		for (Object stateObj : state.getOrganismStates()) {
			OrganismState organismState = (OrganismState)stateObj;
			if (!organismState.isLocked()) {
				OrganismState myState = getState(organismState.getOrganism());
				myState.makeAvailable();
				for (Object capObj : organismState.getCapabilityStates()) {
					UpgradeState capability = (UpgradeState)capObj;
					if (!capability.isLocked()) {
						myState.getCapabilityState(capability.getUpgrade()).markNotAvailable();
					}
				}
			}
		}
	}
	
	public void unlockAllOrganisms() {
		// Every organism becomes available and every capability is marked not available.
		for (Object stateObj : states) {
			OrganismState organismState = (OrganismState)stateObj;
			organismState.makeAvailable();
			for (Object capObj : organismState.getCapabilityStates()) {
				UpgradeState capability = (UpgradeState)capObj;
				capability.markNotAvailable();
			}
		}
	}
	
	public boolean hasEnvironment(String name) {
		return environments.contains(name);
	}
	
	public void addEnvironment(String environmentName) {
		// Adding a name already present does nothing, so order follows first addition.
		if (!environments.contains(environmentName)) { environments.add(environmentName); } 
	}
	
	public boolean isUnlocked() {
		return unlocked;
	}
	
	public void unlock() {
		unlocked = true;
	}
	
	public String[] getEnvironments() {
		// Returns a new array on each call, so callers cannot change the list through it.
		String[] data = new String[environments.size()];
		environments.toArray(data);
		return data;
	}
}
