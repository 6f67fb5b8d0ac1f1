/*
 * Immutable record of one wave's outcome, built once and then read through getters. The values are
 * stored as given, so nothing makes dnaCollected stay at or below dnaTotal or keeps stars within a
 * range.
 */
package com.quamevia.level2;

/**
 * The result of one finished wave, as the wave-complete dialog shows it.
 */
public final class WaveStats {

	private final int score;
	private final int dnaCollected;
	private final int dnaTotal;
	private final int stars;
	private final boolean perfectHealth;
	private final int survivalBonus;

	/**
	 * dnaCollected counts the strands picked up, dnaTotal the strands spawned.
	 */
	public WaveStats(int score, int dnaCollected, int dnaTotal, int stars, boolean perfectHealth, int survivalBonus) {
		this.score = score;
		this.dnaCollected = dnaCollected;
		this.dnaTotal = dnaTotal;
		this.stars = stars;
		this.perfectHealth = perfectHealth;
		this.survivalBonus = survivalBonus;
	}

	public final int getScore() {
		return score;
	}

	public final int getDnaCollected() {
		return dnaCollected;
	}

	public final int getDnaTotal() {
		return dnaTotal;
	}

	public final int getStars() {
		return stars;
	}

	public final boolean isPerfectHealth() {
		return perfectHealth;
	}

	public final int getSurvivalBonus() {
		return survivalBonus;
	}

	/**
	 * The refill level passed to Cell.startEnergyRefill: one per star, and 3 refills completely.
	 */
	public final int getEnergyRefillLevel() {
		// Returns the same value as getStars, so a two-star wave gives refill level 2.
		return stars;
	}

}
