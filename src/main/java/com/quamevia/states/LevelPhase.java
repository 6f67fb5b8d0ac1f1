/*
 * Enumerates three phases: level intro, level outro and normal.
 */
package com.quamevia.states;

enum LevelPhase { LevelIntro, LevelOutro, Normal }
