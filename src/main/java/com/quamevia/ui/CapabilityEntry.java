package com.quamevia.ui;

import com.quamevia.organisms.upgrade.Upgrade;

/**
 * Pairs an upgrade with a count.
 */
public final class CapabilityEntry
{
	/**
	 * There is no constructor, so this starts null and count starts at 0 until the creator sets
	 * them.
	 */
	public Upgrade capability;
	public int count;
}
