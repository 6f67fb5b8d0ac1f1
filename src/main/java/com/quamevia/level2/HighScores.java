/*
 * Stores the campaign score and one HighScore per difficulty from 1 to 5.
 */
package com.quamevia.level2;

public final class HighScores {

	/**
	 * Difficulty d lives at index d - 1; unset slots stay null, and any d outside 1 to 5 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private HighScore[] scores = new HighScore[5];
	private int campaignScore;

	public final int getCampaignScore() {
		return campaignScore;
	}

	public final void setCampaignScore(int campaignScore) {
		this.campaignScore = campaignScore;
	}
	
	public final void setScore(HighScore score) {
		scores[score.getDifficulty() - 1] = score;
	}

	public final HighScore getScore(int difficulty) {
		return scores[difficulty - 1];
	}
	
}
