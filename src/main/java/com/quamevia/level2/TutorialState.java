/*
 * Organism unlock state for the tutorial. After the base initialization it makes MissileCell
 * available but not Cell, unlike the campaign and survival states.
 */
package com.quamevia.level2;

import com.quamevia.organisms.missilecell.MissileCell;
import game.BuildMode;
import java.util.List;

public final class TutorialState extends OrganismStates {
	public TutorialState(List states, OrganismProgress progress, List allowedOrganisms, BuildMode mode) {
		super(states, progress, allowedOrganisms, mode);
		initialize();
	}
	
	@Override
	protected void initialize() {
		super.initialize();
		markOrganismAvailable(MissileCell.type);
	}
}
