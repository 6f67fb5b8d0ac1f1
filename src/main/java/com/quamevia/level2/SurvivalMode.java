/*
 * Runs an endless survival game on top of AbstractEventSequence: after the defined events are used
 * up, each further event is generated on demand as a boss wave or a normal wave and appended to
 * the definition. Boss types come from the environments the session has unlocked. Normal waves
 * draw enemies from a percentage-based spawn table whose weights shrink as a budget grows. A
 * GuardianAngel runs during waves.
 */
package com.quamevia.level2;

import app.util.RandomUtil;
import com.quamevia.EnvironmentFactory;
import com.quamevia.GameParameters;
import com.quamevia.level.LevelEvent;
import com.quamevia.level.LevelLoader;
import com.quamevia.level.LevelSegment;
import com.quamevia.level.SpawnEntry;
import com.quamevia.level.SpawnTable;
import com.quamevia.organisms.bacteria.Bacteria;
import com.quamevia.organisms.blob.Blob;
import com.quamevia.organisms.buzzer.Buzzer;
import com.quamevia.organisms.egglayer.EggLayer;
import com.quamevia.organisms.fortress.Fortress;
import com.quamevia.organisms.germ.Germ;
import com.quamevia.organisms.pandora.Pandora;
import com.quamevia.organisms.virus.Virus;
import com.quamevia.organisms.worm.Worm;
import storage.InputSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SurvivalMode extends AbstractEventSequence {

	private final int difficulty;
	private final List bossTypes = new ArrayList();
	/**
	 * Kept so the next boss roll can avoid repeating it.
	 */
	private Class lastBossType;
	private SpawnTable spawnTable;
	private WaveGenerator waveGenerator;
	/**
	 * eventCount of the most recent boss wave, used to measure the gap since then.
	 */
	private int lastBossEvent = 0;
	private float spawnBudget;
	private int eventCount = 0;
	private GuardianAngel guardian;
	private final InputSource resources;
	
	public SurvivalMode(GameContext context, LevelSegment segment, InputSource resources) {
		super(context, segment);
		// Assigned before buildSpawnTable, which reads it to load the level globals.
		this.resources = resources;
		loadBossTypes(context.getProgress());
		difficulty = segment.getDifficulty();
		buildSpawnTable();
		guardian = new GuardianAngel(context, difficulty);
	}

	private void loadBossTypes(GameSession session) {
		String[] names = EnvironmentFactory.getEnvironmentNames();
		Class[] types = new Class[] { Fortress.class, Blob.class, Worm.class };
		
		// Names and boss types are paired by position, so the i-th environment unlocks the i-th
		// boss.
		for (int i = 0; i < names.length; i++) {
			if (session.hasEnvironment(names[i])) {
				bossTypes.add(types[i]);
			}
		}
	}
	
	private void buildSpawnTable() {
		List spawnEntries = new ArrayList();
		// Thresholds are cumulative; percents 40, 25, 15, 10, 5 and 5 give entries ending at 40,
		// 65, 80, 90, 95 and 100.
		int threshold = GameParameters.germPercent;
		spawnEntries.add(new SpawnEntry(threshold, Germ.class, 1));

		threshold += GameParameters.bacteriaPercent;
		spawnEntries.add(new SpawnEntry(threshold, Bacteria.class, 
			GameParameters.bacteriaWeight));

		threshold += GameParameters.buzzerPercent;
		spawnEntries.add(new SpawnEntry(threshold, Buzzer.class,
				GameParameters.buzzerWeight));

		threshold += GameParameters.virusPercent;
		spawnEntries.add(new SpawnEntry(threshold, Virus.class,
				GameParameters.virusWeight));

		threshold += GameParameters.eggLayerPercent;
		spawnEntries.add(new SpawnEntry(threshold, EggLayer.class,
				GameParameters.eggLayerWeight));

		threshold += GameParameters.pandoraPercent;
		spawnEntries.add(new SpawnEntry(threshold, Pandora.class,
				GameParameters.pandoraWeight));

		if (threshold != 100) {
			throw new RuntimeException("The sum of all enemy percentages must be 100");
		}

		spawnTable = new SpawnTable(spawnEntries);
		HashMap globals = new HashMap();
		LevelLoader.loadGlobals(resources, globals);
		waveGenerator = new WaveGenerator(globals, spawnTable);
	}

	@Override
	public final int getWaveCount() {
		return 0;
	}

	@Override
	protected final void updateFrame(float deltaTime) {
		super.updateFrame(deltaTime);
		guardian.update(deltaTime);
	}
	
	@Override
	public final void setWave(int wave) {
		super.setWave(wave);
		// Starting from a given wave rebuilds the spawn table, clears the budget and
		// generated-event count, and replaces the guardian.
		buildSpawnTable();
		spawnBudget = 0.0F;
		eventCount = 0;
		guardian = new GuardianAngel(context, difficulty);
	}

	@Override
	protected final LevelEvent nextEvent(int index) {
		LevelEvent nextEvent;
		// Events beyond the defined ones are generated on demand
		if (index == definition.getEventCount()) {
			eventCount++;
			boolean bossWave;
			// A boss wave needs eventCount past minEventIndex, a gap above minEventGap and a won
			// chance roll, or is forced once the gap exceeds maxEventGap; with maxEventGap 6 and
			// the last boss at 2, event 9 is always a boss.
			if (((eventCount > GameParameters.minEventIndex) 
				&& ((eventCount - lastBossEvent) > GameParameters.minEventGap)
				&& (RandomUtil.randomPercent() <= GameParameters.specialSpawnChance))
				|| ((eventCount - lastBossEvent) > GameParameters.maxEventGap)) {

				bossWave = true;
			} else {
				bossWave = false;
			}

			if (bossWave) {
				lastBossEvent = eventCount;
				Class bossType;
				// Avoid repeating the previous boss type when there is a choice
				do {
					int bossIndex = 
						RandomUtil.nextIntInRange(0, bossTypes.size() - 1);

					bossType = (Class)bossTypes.get(bossIndex);
				} while ((bossType == lastBossType) && (bossTypes.size() > 1));

				lastBossType = bossType;
				nextEvent = waveGenerator.generateBossWave(bossType, 
					eventCount, difficulty);
			} else {
				// Weights shrink only while the running budget is not above budgetLimit; with
				// factors 10 and 20, eventCount 4 and difficulty 3, the step is (40 + 60) / 100 =
				// 1, times budgetScale.
				if (!(spawnBudget > GameParameters.budgetLimit)) {
					float newBudget = (GameParameters.eventCountFactor 
						* eventCount + GameParameters.difficultyFactor 
						* difficulty) / 100.0F;

					newBudget *= GameParameters.budgetScale;
					spawnTable.reduceWeights(newBudget);
					spawnBudget += newBudget;
				}

				nextEvent = waveGenerator.generateWave(eventCount, difficulty);
			}

			// Storing the event lets a later call for this index read it back instead of
			// generating a new one.
			definition.addEvent(nextEvent);
		} else {
			nextEvent = definition.getEvent(index);
		}
		
		return nextEvent;
	}
	
	@Override
	public final SessionEnd getFinishAction() {
		return SessionEnd.QuitToMainMenu;
	}
	
	@Override
	public final boolean showsWaveResults() {
		return true;
	}

	@Override
	public final int getWaveDifficulty() {
		// Counts generated events, not the level's predefined ones.
		return eventCount;
	}
	
	@Override
	protected final void onWaveStarted() {
		super.onWaveStarted();
		// Restores the boon count and timers at each new wave.
		guardian.reset();
	}

}
