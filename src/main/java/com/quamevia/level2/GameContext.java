package com.quamevia.level2;

import com.quamevia.organisms.Boss;
import com.quamevia.organisms.EnemyOrganism;
import com.quamevia.organisms.FriendlyOrganism;
import com.quamevia.organisms.cell.Cell;
import com.quamevia.ui.CapabilityEntry;
import com.quamevia.ui.CellSelection;
import game.LayerHost;

/**
 * Game-wide services for entities and sequences: pools, effects, stats, upgrade limits, the cell
 * and current organisms.
 */
public interface GameContext extends LayerHost {
	
	int getStat(String name);
	EntityPool getEntityPool();
	void setBoss(Boss boss);
	void setStat(String name, int value);
	boolean isValidCell(int x, int y);
	int getLimit(String upgrade);
	EffectSink getEffects();
	int getMaximum(String upgrade);
	GameSession getSession();
	int getMinimum(String upgrade);
	int getBaseValue(String upgrade);
	FriendlyOrganism[] getFriendlyOrganisms();
	int getEnemyCount();
	void recordStat(String name);
	Cell getCell();
	void refresh();
	EnemyOrganism[] getEnemyOrganisms();
	CellSelection getCellSelection();
	CapabilityEntry getCapabilityEntry();
	WaveTracker getWaveTracker();
	
}
