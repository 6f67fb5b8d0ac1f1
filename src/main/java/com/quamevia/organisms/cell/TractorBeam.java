/*
 * Lets both tractor-beam upgrades be handled alike through the rate they expose.
 */
package com.quamevia.organisms.cell;

public interface TractorBeam {
	
	int getRate();

}
