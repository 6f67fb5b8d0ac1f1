/*
 * Organism unlock state for the campaign, with Cell and MissileCell made available after the base
 * initialization.
 */
package com.quamevia.level2;

import com.quamevia.organisms.cell.Cell;
import com.quamevia.organisms.missilecell.MissileCell;
import game.BuildMode;
import java.util.List;

public final class CampaignState extends OrganismStates {	
	public CampaignState(List states, OrganismProgress progress, List allowedOrganisms, BuildMode mode) {
		super(states, progress, allowedOrganisms, mode);
		initialize();
	}
	
	@Override
	protected void initialize() {
		super.initialize();
		markOrganismAvailable(Cell.TYPE);
		markOrganismAvailable(MissileCell.type);
		if (buildMode == BuildMode.Debug) {
		}
	}

	/**
	 * True past stage 1, or once the substage is 0 or more; stage 1 with substage -1 gives false.
	 */
	public boolean canContinue() {
		return (progress.getStage() > 1) || (progress.getSubstage() >= 0);
	}
}
