/*
 * Holds one mutable on/off flag, set at construction and changeable later.
 */
package com.quamevia.level2;

public final class Switch {

	private boolean enabled;

	public Switch(boolean enabled) {
		this.enabled = enabled;
	}
	
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public final boolean isEnabled() {
		return enabled;
	}
	
}
