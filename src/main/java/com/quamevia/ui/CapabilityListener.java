/*
 * Callbacks from CapabilityList: one for the automatic first selection and one for user clicks,
 * which carries the chosen upgrade.
 */
package com.quamevia.ui;

import com.quamevia.level2.UpgradeState;

public interface CapabilityListener {
    public void onCapabilitySelected(UpgradeState upgrade);
    public void onSelectionChanged();
}
