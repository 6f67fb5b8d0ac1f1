/*
 * Listens to the command panel and fires a shockwave from the player cell when the shockwave
 * upgrade is selected and the cell has at least SHOCKWAVE_ENERGY_COST energy, draining that cost
 * first. With less energy, or with any other upgrade selected, nothing happens.
 */
package com.quamevia.organisms.cell;

import animation.SpriteSheet;
import app.util.Vector2;
import com.quamevia.GameParameters;
import com.quamevia.level2.GameContext;
import com.quamevia.organisms.upgrade.Upgrade;
import com.quamevia.ui.CapabilityProvider;
import com.quamevia.ui.CommandListener;
import com.quamevia.ui.CommandPanel;

public final class ShockwaveController implements CommandListener {
	
	private final GameContext gameContext;
	private final SpriteSheet sheet;
	private final CommandPanel panel;

	public ShockwaveController(final GameContext gameContext, 
			final SpriteSheet sheet, final CommandPanel panel) {
		this.gameContext = gameContext;
		this.sheet = sheet;
		this.panel = panel;
		panel.addListener(this);
	}

	@Override
	public final void onCapabilitySelected(final CapabilityProvider provider) {
		final Upgrade upgrade = provider.getUpgrade();
		final Cell cell = gameContext.getPlayerCell();
		
		if(upgrade instanceof ShockwaveUpgrade
				&& cell.getEnergy() >= GameParameters.SHOCKWAVE_ENERGY_COST) {
			cell.drainEnergy(GameParameters.SHOCKWAVE_ENERGY_COST);
			// A new Shockwave is built for each firing, so overlapping waves each keep their own
			// hit list.
			final Shockwave shockwave = new Shockwave(sheet, gameContext, GameParameters.SHOCKWAVE_DAMAGE);
			final Vector2 cellPosition = cell.getPosition();
			cell.pulseHalo();
			// The wave starts at size 460 and ends SHOCKWAVE_RANGE beyond it; the cell's
			// coordinates are truncated to ints.
			shockwave.launch((int) cellPosition.x, (int) cellPosition.y, 
					460, GameParameters.SHOCKWAVE_RANGE + 460);
			// Tells the provider the upgrade state changed after energy was spent.
			provider.onUpgradeChanged();
		}
	}

}
