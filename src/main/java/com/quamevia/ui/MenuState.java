package com.quamevia.ui;

/**
 * MainMenu updates its slide groups whenever the state is not Idle.
 */
enum MenuState {
	/** Menu is not animating. */
	Idle,
	/** Menu is sliding into scene. */
	SlideIn,
	/** Menu is sliding out of scene. */
	SlideOut;
}
