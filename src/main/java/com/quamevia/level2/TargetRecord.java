/*
 * Keeps one target's hit count, damage total and seen flag for its WaveTracker.
 */
package com.quamevia.level2;

final class TargetRecord {
    public int hits;
    public float damageDealt;
    public boolean seen;
    final WaveTracker owner;

    TargetRecord(WaveTracker owner) {
        this.owner = owner;
    }
}
