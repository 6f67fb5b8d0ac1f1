package com.quamevia.level2;

import com.quamevia.organisms.OrganismType;
import com.quamevia.organisms.upgrade.Upgrade;

/**
 * Player progress and unlock state for organisms, upgrades, environments, campaigns and high
 * scores, with load, save and reset.
 */
public interface GameSession {

	void unlockOrganism(OrganismType organism);
	void unlockUpgrade(OrganismType organism, String name);
	void unlockEnvironment(String name);
	boolean isRunning();
	OrganismState getOrganismState(OrganismType organism);
	Upgrade findAvailableUpgrade(OrganismType organism, String name);
	Iterable getAvailableUpgrades();
	boolean isEnvironmentUnlocked(String environment);
	Upgrade findUpgrade(OrganismType organism, String name);
	Iterable getOrganismStates();
	Iterable getCapabilityStates(OrganismType organism);
	OrganismProgress getProgress();
	void loadProgress();
	void saveProgress();
	void resetProgress();
	void startCampaign();
	void endCampaign();
	void clearHighScores();
	void unlockAll();
	boolean isCampaignComplete();
	void resetStatistics();
	boolean hasSaveData();
	void nextCampaign();
	HighScores getHighScores();
	
}
