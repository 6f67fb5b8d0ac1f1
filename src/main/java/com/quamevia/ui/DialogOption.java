package com.quamevia.ui;

/** The kind of text displayed by a message box. */
public enum DialogOption {
	/**
	 * HudScreen uses Pause and SkipPanel uses Resume for their buttons.
	 */
	Yes,
	No,
	Upgrade,
	Retry,
	Resume,
	Continue,
	Quit,
	Instructions,
	Next,
	Previous,
	Audio,
	Pause,
	PlayAgain,
	About,
}
