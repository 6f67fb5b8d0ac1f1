/*
 * Gives game objects one access point to sound, the entity pool, the effect sink, session
 * progress, organisms and selection state.
 */
package com.quamevia.level2;

import com.quamevia.organisms.Boss;
import com.quamevia.organisms.EnemyOrganism;
import com.quamevia.organisms.FriendlyOrganism;
import com.quamevia.organisms.cell.Cell;
import com.quamevia.ui.CapabilityEntry;
import com.quamevia.ui.CellSelection;
import game.LayerHost;

public interface GameContext extends LayerHost {
	
	/**
	 * playSound and its variants return an int id; stopSound takes the name together with such an
	 * id.
	 */
	int playSound(String name);
	EntityPool getEntityPool();
	void showBossHealth(Boss boss);
	void stopSound(String name, int soundId);
	boolean isOverHud(int x, int y);
	int playLoopingSound(String name);
	EffectSink getEffectRegistry();
	int playSoundQuiet(String name);
	GameSession getProgress();
	int playSoundAtFullVolume(String name);
	int playSingletonSound(String name);
	FriendlyOrganism[] getFriendlyOrganisms();
	/**
	 * Together with getPlayerCell, AbstractEventSequence uses this to decide when a wave ends.
	 */
	int getEnemyCount();
	void stopSingletonSound(String name);
	Cell getPlayerCell();
	void resetSpawnSelection();
	EnemyOrganism[] getEnemyOrganisms();
	CellSelection getSelectedCell();
	CapabilityEntry getSelectedCapability();
	WaveTracker getWaveTracker();
	
}
