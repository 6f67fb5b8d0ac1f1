package com.quamevia.ui;

/** Defines a provider of dialog options. */
public interface ChoiceProvider {
	/** Gets the dialog option that was chosen. */
	DialogOption getChoice();
}
