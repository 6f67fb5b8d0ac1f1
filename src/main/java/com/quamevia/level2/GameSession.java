/*
 * Holds player progression: unlocked organisms, capabilities and environments, upgrade lookup and
 * affordability, mode start and resume, survival unlock, and saving of campaign, settings and high
 * scores.
 */
package com.quamevia.level2;

import com.quamevia.organisms.OrganismType;
import com.quamevia.organisms.upgrade.Upgrade;

public interface GameSession {

	void addOrganism(OrganismType organism);
	void addCapability(OrganismType organism, String name);
	void addEnvironment(String name);
	boolean canAffordUpgrade();
	OrganismState getOrganismState(OrganismType organism);
	Upgrade getUpgrade(OrganismType organism, String name);
	Iterable getAllowedOrganisms();
	/**
	 * SurvivalMode asks this for each environment name to choose which boss types can appear.
	 */
	boolean hasEnvironment(String environment);
	Upgrade findUpgrade(OrganismType organism, String name);
	Iterable getOrganismStates();
	Iterable getUpgradeStates(OrganismType organism);
	OrganismProgress getProgress();
	void startCampaign();
	void startSurvival();
	void startTutorial();
	void saveCampaignAndSurvival();
	void saveSettings();
	void saveHighScores();
	void loadAll();
	boolean isSurvivalUnlocked();
	void unlockSurvival();
	boolean canContinue();
	void resumeCampaign();
	void unlockAll();
	HighScores getHighScores();
	
}
