package com.quamevia.ui;

import com.quamevia.organisms.OrganismType;

/** Provides the organism type associated with a command button. */
public interface CellProvider {
	/** Gets the organism type. */
	OrganismType getCell();
}
