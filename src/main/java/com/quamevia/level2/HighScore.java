/*
 * Immutable holder for a difficulty, its score and the waves survived; the values are stored as
 * given, with no range checks.
 */
package com.quamevia.level2;

/**
 * The best survival run for one difficulty.
 */
public final class HighScore {

	private final int difficulty;
	private final int score;
	private final int wavesSurvived;

	public HighScore(int difficulty, int score, int wavesSurvived) {
		this.difficulty = difficulty;
		this.score = score;
		this.wavesSurvived = wavesSurvived;
	}

	public final int getDifficulty() {
		return difficulty;
	}

	public final int getScore() {
		return score;
	}

	public final int getWavesSurvived() {
		return wavesSurvived;
	}

}
