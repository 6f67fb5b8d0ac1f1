/*
 * Actions a sequence can request when its session finishes, returned by getFinishAction.
 */
package com.quamevia.level2;

public enum SessionEnd {
	StartNext, ShowEndGameSequence, ShowDemoEndGameSequence, QuitToMainMenu
}
