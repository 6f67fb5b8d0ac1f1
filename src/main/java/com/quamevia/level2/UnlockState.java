/*
 * Whether an organism or progress starts locked or available.
 */
package com.quamevia.level2;

public enum UnlockState {
	Locked, Available;
}
