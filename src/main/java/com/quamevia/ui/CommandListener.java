/*
 * Callback that CommandPanel notifies when a capability button is clicked.
 */
package com.quamevia.ui;

public interface CommandListener {
	void onCapabilitySelected(CapabilityProvider capability);
}
