/*
 * Game session that owns the campaign, survival and tutorial organism states and points current at
 * one of them. Most per-organism queries and unlock calls go to current, while environment and
 * survival-unlock calls always go to survival. The constructor builds the defaults and four
 * serializers, then starts the campaign, so current is set before any other call. loadAll replaces
 * the state objects from storage and re-points current, the save methods write them back, and
 * sound settings and high scores are kept alongside.
 */
package com.quamevia.level2;

import com.quamevia.EnvironmentFactory;
import com.quamevia.MicroWarsGame;
import com.quamevia.organisms.OrganismType;
import com.quamevia.organisms.barriercell.BarrierCell;
import com.quamevia.organisms.cell.Cell;
import com.quamevia.organisms.missilecell.MissileCell;
import com.quamevia.organisms.turretcell.TurretCell;
import com.quamevia.organisms.upgrade.Upgrade;
import com.quamevia.states.StateFactory;
import app.audio.SoundSettings;
import game.BuildMode;
import java.util.ArrayList;
import java.util.List;
import storage.Storage;
import app.util.Crypto;
import app.util.Logger;

public final class StateManager implements GameSession {
	private final BuildMode mode;
	private final int demoLevelLimit;
	
	CampaignState campaign;
	SurvivalState survival;
	TutorialState tutorial;
	/**
	 * The four organism types allowed in play, shared with every state and serializer built here.
	 */
	private List allowedOrganisms = new ArrayList();
	public StateManager(Storage store, MicroWarsGame game, BuildMode mode) {
		this.mode = mode;
		allowedOrganisms.add(Cell.TYPE);
		allowedOrganisms.add(MissileCell.type);
		allowedOrganisms.add(BarrierCell.TYPE);
		allowedOrganisms.add(TurretCell.SPECIES);
		this.soundSettings = game;
		// The demo level's last event index; for example, 8 events give 7. In demo builds loadAll
		// caps the campaign substage at this value.
		demoLevelLimit = (StateFactory.loadLevel("levels/demo.xml", game, allowedOrganisms).getEventCount() - 1);
		
		campaign = new CampaignState(new ArrayList(), new OrganismProgress(Cell.TYPE, UnlockState.Locked), allowedOrganisms, mode);
		survival = new SurvivalState(new ArrayList(), new ArrayList(), new OrganismProgress(Cell.TYPE, UnlockState.Locked), allowedOrganisms, mode);
		tutorial = new TutorialState(new ArrayList(), new OrganismProgress(Cell.TYPE, UnlockState.Locked), allowedOrganisms, mode);

		Crypto.createCipher();
		Crypto.createKey("<SAVE_ENCRYPTION_KEY>");
		campaignStore = new UpgradeListSerializer("campaign.xml", store, allowedOrganisms, mode);
		survivalStore = new SurvivalStateSerializer("survival.xml", store, allowedOrganisms, mode);
		settingsStore = new SettingsSerializer(store, "settings.xml");
		highScoreStore = new HighScoreSerializer(store, "highScores.xml");
		
		startCampaign();
	}
	private final SoundSettings soundSettings;

	/**
	 * Unlocks the organism in current and, unless the tutorial is running, also in survival.
	 */
	@Override public void addOrganism(OrganismType type) {
		current.markOrganismAvailable(type);
		if (current != tutorial) { survival.markOrganismAvailable(type); }
	}


	/**
	 * Mirrors the capability the same way as addOrganism, passing it to markNotAvailable in
	 * current and, outside the tutorial, in survival.
	 */
	@Override public void addCapability(OrganismType type, String capability) {
		current.markNotAvailable(type, capability);
		if (current != tutorial) { survival.markNotAvailable(type, capability); }
	}


	@Override public void addEnvironment(String environment) {
		survival.addEnvironment(environment);
	}


	@Override public boolean canAffordUpgrade() {
		return current.canAffordUpgrade();
	}


	@Override public OrganismState getOrganismState(OrganismType type) {
		return current.getOrganismState(type);
	}
	@Override public Upgrade getUpgrade(OrganismType type, String name) {
		return current.getAvailableUpgrade(type, name);
	}
	@Override public Iterable getAllowedOrganisms() {
		return allowedOrganisms;
	}
	@Override public boolean hasEnvironment(String name) {
		return survival.hasEnvironment(name);
	}
	@Override public Upgrade findUpgrade(OrganismType organism, String upgradeName) {
		return current.findUpgrade(organism, upgradeName);
	}

	/**
	 * The state that the per-organism queries use; the start and resume methods and loadAll set
	 * it.
	 */
	private OrganismStates current;
	private final UpgradeListSerializer campaignStore;
	private final SurvivalStateSerializer survivalStore;
	private final SettingsSerializer settingsStore;
	private final HighScoreSerializer highScoreStore;
	
	@Override public Iterable getOrganismStates() {
		return current.getOrganismStates();
	}
	
	@Override public Iterable getUpgradeStates(OrganismType type) {
		return current.getCapabilityStates(type);
	}
	
	@Override public OrganismProgress getProgress() {
		return current.getProgress();
	}
	
	/**
	 * Calls the campaign's initialize before making it current.
	 */
	@Override public void startCampaign() {
		campaign.initialize();
		current = campaign;
	}
	
	/**
	 * A new run starts from the first wave with no score or DNA; unlocks and environments stay.
	 * unlockAllOrganisms runs only in debug builds.
	 */
	@Override public void startSurvival() {
		survival.getProgress().restore(1, -1, 0, 0, 0);
		if (mode == BuildMode.Debug) { survival.unlockAllOrganisms(); }
		current = survival;
	}
	
	@Override public void startTutorial() {
		tutorial.initialize();
		current = tutorial;
	}
	
	@Override public void saveCampaignAndSurvival() {
		survivalStore.save(survival);
		campaignStore.save(campaign);
	}
	
	@Override public void saveSettings() {
		// The live sound flag is copied into the stored switch first, so the saved value matches
		// the game's current setting.
		settings.setEnabled(soundSettings.isEnabled());
		settingsStore.save(settings);
	}

	@Override public void saveHighScores() {
		highScoreStore.save(highScores);
	}

	private Switch settings = new Switch(true);
	private HighScores highScores = new HighScores();
	@Override public void loadAll() {
		// Records whether current was the campaign before the field is replaced; otherwise current
		// would keep pointing at the old object.
		boolean isCurrent = current == campaign;
		try { campaign = (CampaignState)campaignStore.load(); 
			// demo builds cannot progress past the demo level
			if (mode == BuildMode.Demo) {
				OrganismProgress p = campaign.getProgress();
				if (p.getSubstage() > demoLevelLimit) {
					p.setSubstage(demoLevelLimit);
				}
			}
		} 
		catch (Exception ex) { 
			// On any failure the existing campaign object is initialized again and kept.
			campaign.initialize(); 
			Logger.logFormatWithTag("StateManager", "Failed to load campaign settings: %s", ex.toString());
			ex.printStackTrace();
		}
		if (isCurrent) { current = campaign; }
		
		// Survival loads after the campaign, so a failed survival load is rebuilt from the
		// campaign just loaded or reset.
		isCurrent = current == survival;
		try { 
			survival = (SurvivalState)survivalStore.load(); 
		}
		catch (Exception ex) {
			survival.restoreFrom(campaign);
			Logger.logFormatWithTag("StateManager", "Failed to load survival settings: %s", ex.toString());
			ex.printStackTrace();
		}
		if (isCurrent) { current = survival; }
		
		try { 
			settings = (Switch)settingsStore.load(); 
		} 
		catch (Exception ex) { 
			settings = new Switch(true);
			Logger.logFormatWithTag("StateManager", "Failed to load game settings: %s", ex.toString());
			ex.printStackTrace();
		}
		// Pushes the loaded or default flag to the game's sound settings.
		soundSettings.setEnabled(settings.isEnabled());
		
		try { highScores = (HighScores)highScoreStore.load(); }
		catch(Exception ex) {
			// Unreadable high scores are replaced by a new HighScores.
			highScores = new HighScores();
			Logger.logFormatWithTag("StateManager", "Failed to load high scores: %s", ex.toString());
			ex.printStackTrace();
		}
	}


	@Override
	public boolean isSurvivalUnlocked() {
		return survival.isUnlocked();
	}


	@Override
	public void unlockSurvival() {
		survival.unlock();
	}
	@Override public boolean canContinue() {
		return campaign.canContinue();
	}
	/**
	 * Switches back without calling initialize, as startCampaign does, so the campaign object is
	 * used as it stands.
	 */
	@Override public void resumeCampaign() {
		current = campaign;
	}
	/**
	 * Opens every survival environment, survival itself, and every organism and capability there.
	 */
	@Override public void unlockAll() {
		for (String name : EnvironmentFactory.getEnvironmentNames()) { survival.addEnvironment(name); }
		survival.unlock();
		survival.unlockAllOrganisms();
	}
	/**
	 * Returns the held object, which loadAll may replace.
	 */
	@Override public HighScores getHighScores() {
		return highScores;
	}
}
