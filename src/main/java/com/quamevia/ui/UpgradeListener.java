package com.quamevia.ui;

/** Notified after an upgrade details pane refreshes its state. */
public interface UpgradeListener {
	/**
	 * Fired only from onFinished, after the appear animation, not after a purchase.
	 */
	void onChanged();
}
