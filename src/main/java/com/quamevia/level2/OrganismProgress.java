/*
 * Holds one organism's stage, substage, points, DNA and waves survived, on top of the type and
 * unlock state kept by OrganismState. Stage starts at 1 and substage at -1, so the first
 * advanceSubstage returns 0, and advanceStage puts substage back to -1 so the same holds for each
 * new stage. restore overwrites all five counters at once. The add and spend methods change points
 * and DNA by the given amount, and gainDna adds exactly one.
 */
package com.quamevia.level2;

import com.quamevia.organisms.OrganismType;

/**
 * Stage and substage progress, points, DNA and the waves survived in a row of one organism.
 */
public final class OrganismProgress extends OrganismState {
    private int dna;
    private int points;
    private int wavesSurvived;
    private int stage = 1;
    /**
     * -1 means no substage has been reached in the current stage yet.
     */
    private int substage = -1;

    public OrganismProgress(OrganismType type, UnlockState unlockState) {
        super(type, unlockState);
    }

    public final int getStage() {
        return this.stage;
    }

    public final void setSubstage(int substage) {
        this.substage = substage;
    }

    public final void restore(int stage, int substage, int points, int dna, int wavesSurvived) {
        this.stage = stage;
        this.substage = substage;
        this.points = points;
        this.dna = dna;
        this.wavesSurvived = wavesSurvived;
    }

    public final int getSubstage() {
        return this.substage;
    }

    public final void spendDna(int amount) {
        this.dna -= amount;
    }

    public final int getPoints() {
        return this.points;
    }

    public final void addPoints(int amount) {
        this.points += amount;
    }

    public final int getDna() {
        return this.dna;
    }

    public final void spendPoints(int amount) {
        this.points -= amount;
    }

    public final void gainDna() {
        ++this.dna;
    }

    /**
     * Pre-increment returns the new value, so from -1 it returns 0 and from 2 it returns 3.
     */
    public final int advanceSubstage() {
        return ++this.substage;
    }

    public final int advanceStage() {
        ++this.stage;
        // Put back to -1 so the next advanceSubstage in the new stage returns 0.
        this.substage = -1;
        return this.stage;
    }

    public final int getWavesSurvived() {
        return this.wavesSurvived;
    }

    /**
     * Called from WaveTracker.undoWave, which makes the next wave bonus zero.
     */
    public final void resetWavesSurvived() {
        this.wavesSurvived = 0;
    }

    public final void addWaveSurvived() {
        ++this.wavesSurvived;
    }
}
