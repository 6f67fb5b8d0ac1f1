package com.quamevia.ui;

import com.quamevia.organisms.upgrade.Upgrade;

/** Provides the upgrade associated with a command button. */
public interface CapabilityProvider {
	/**
	 * CommandPanel copies this into CapabilityEntry whenever the button is selected.
	 */
	Upgrade getUpgrade();
	void onUpgradeChanged();
}
