package com.quamevia.ui;

import com.quamevia.organisms.OrganismType;

/** Wrapper for data about the selected command. */
public final class CellSelection {
	/** Type of cell selected. */
	public OrganismType cell;
	/** Index of the selected cell. */
	public int index;
}
