package com.quamevia.ui;

import com.quamevia.states.LabelStyle;

import graphics.BitmapString;
import graphics.Color;

/** Provides color styles for text labels. */
public final class TextStyles {
	/** Creates a white and blue label style. */
	public static LabelStyle createTitleStyle(final String text) {
		// Uses the same white and blue pair as applyPanelStyle, returned as a LabelStyle.
		return new LabelStyle(text,
			Color.white(), Color.blue());
	}
	/** Applies the yellow and orange style. */
	public static void applyHudStyle(final BitmapString label) {
		// Used for upgrade descriptions in UpgradeDetailsPane.
		label.setColors(Color.yellow(), Color.orange());
	}
	/** Creates a dark green and green label style. */
	public static LabelStyle createBodyStyle(final String text) {
		return new LabelStyle(text, Color.darkGreen(), Color.green());
	}
	/** Label style used in HUD panels. */
	public static void applyPanelStyle(final BitmapString label) {
		label.setColors(Color.white(), Color.blue());
	}
	/** Label style used for the boss name and warnings. */
	public static void applyLabelStyle(final BitmapString label) {
		label.setColors(Color.orange(), Color.red());
	}
}
