package com.quamevia.level2;

/**
 * Per-call generator state. The -1 and -100 start values make the first lane and row picks
 * always pass.
 */
final class WaveState {
    final WaveGenerator owner;
    int waveNumber;
    int difficulty;
    int lastPrimaryLane;
    int lastSecondaryLane;
    int lastRowY;
    int lastGermTime;

    WaveState(WaveGenerator owner) {
        this.owner = owner;
        this.waveNumber = 0;
        this.difficulty = 1;
        this.lastPrimaryLane = -1;
        this.lastSecondaryLane = -1;
        this.lastRowY = -100;
        // -5 means germs can first appear only once the start time passes 5.
        this.lastGermTime = -5;
    }
}
