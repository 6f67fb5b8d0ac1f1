package com.quamevia.level2;

import app.util.Logger;
import com.quamevia.GameParameters;
import com.quamevia.level.WaveEvent;
import com.quamevia.organisms.EnemyOrganism;
import com.quamevia.organisms.FriendlyOrganism;
import com.quamevia.organisms.cell.Cell;
import com.quamevia.organisms.turretcell.Antibody;
import game.PhysicsObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Tracks one wave's score, DNA use and miss counts, and feeds the results into the cell's
 * upgrades and a star rating. startWave must run before buildResult, which reads the wave.
 */
public final class WaveTracker {
    private WaveEvent wave;
    private int waveDifficulty;
    private int score;
    private int dnaCollected;
    private int dnaSpawned;
    /**
     * Keys are the targets, with antibodies replaced by their turret cell. Values are
     * TargetRecord.
     */
    private HashMap targets = new HashMap();
    private LevelStats counters = new LevelStats();
    private final GameContext context;

    public WaveTracker(GameContext context) {
        this.context = context;
    }

    /**
     * Returns the record for the target, creating and storing an empty one on first use.
     */
    private TargetRecord recordFor(PhysicsObject target) {
        TargetRecord record;
        // Antibodies are tracked under the turret cell that fired them.
        if (target instanceof Antibody) {
            target = ((Antibody)target).getTurretCell();
        }

        record = (TargetRecord)this.targets.get(target);
        if (record == null) {
            record = new TargetRecord(this);
            this.targets.put(target, record);
        }

        return record;
    }

    private int getWaveBonus() {
        int waves = this.context.getProgress().getProgress().getWavesSurvived();
        // The first wave earns nothing. With 3 waves survived, the bonus is 2 × dH.
        return waves > 1 ? (waves - 1) * GameParameters.dH : 0;
    }

    /**
     * Returns the points added by this kill, after the repeat-hit increase.
     */
    public final int addKillScore(PhysicsObject target, EnemyOrganism organism) {
        TargetRecord record = this.recordFor(target);
        int points = organism.getScoreValue();
        record.hits++;
        record.damageDealt += organism.getHealthCap();
        // Repeated hits on the same target raise the score.
        if (record.hits > 1) {
            // Integer division: the third hit on a target with score value 50 and divisor 10 gives
            // 50 + 2 × 5 = 60. A score below the divisor gets no increase.
            points += (record.hits - 1) * (points / GameParameters.bl);
        }

        this.score += points;
        this.context.getPlayerCell().addPoints(points);
        return points;
    }

    public final void endWave() {
        // The wave is counted before the bonus is read, so the first endWave pays nothing and the
        // second pays one dH.
        this.context.getProgress().getProgress().addWaveSurvived();
        int bonus = this.getWaveBonus();
        this.context.getPlayerCell().addPoints(bonus);
    }

    public final void addLostHealth(float amount) {
        LevelStats stats = this.counters;
        // The running total is truncated on every call, so fractions never add up: two calls of
        // 0.6 leave it at 0.
        stats.lostHealth = (int)(stats.lostHealth + amount);
    }

    /**
     * Resets only the per-wave values. The waves survived count stays and is reset by undoWave.
     */
    public final void startWave(WaveEvent wave, int difficulty) {
        this.wave = wave;
        this.waveDifficulty = difficulty;
        this.score = 0;
        this.dnaSpawned = 0;
        this.dnaCollected = 0;
        this.targets.clear();
        this.counters.misses = 0;
        this.counters.noCombos = 0;
        this.counters.lostHealth = 0;
    }

    public final void onOrganismRemoved(PhysicsObject organism) {
        TargetRecord record = (TargetRecord)this.targets.get(organism);
        if (!(organism instanceof Antibody)) {
            // A miss is a non-antibody target that leaves having never been hit or marked seen,
            // including one with no record at all.
            if (record == null || record.hits == 0 && !record.seen) {
                ++this.counters.misses;
            }

            // Counted when a friendly organism was hit but the summed health caps stayed below its
            // reward.
            if (record != null && record.hits > 0 && organism instanceof FriendlyOrganism && record.damageDealt < ((FriendlyOrganism)organism).getReward()) {
                ++this.counters.noCombos;
            }
        }

        // Runs for antibodies too, but their records are keyed by the turret cell, so those stay.
        this.targets.remove(organism);
    }

    /**
     * Matches the exact runtime class, so subclasses of the type do not count.
     */
    public final boolean hasTargetOfType(Class type) {
        for (Map.Entry entry : (Set<Map.Entry>)this.targets.entrySet()) {
            if (((PhysicsObject)entry.getKey()).getClass().equals(type)) {
                return true;
            }
        }

        return false;
    }

    public final void onDnaCollected() {
        ++this.dnaCollected;
        this.context.getPlayerCell().gainDna();
    }

    public final void markTargetSeen(PhysicsObject target) {
        this.recordFor(target).seen = true;
    }

    /**
     * Takes the wave's score and collected DNA back from the cell's progress. Resetting the waves
     * survived count makes the next wave bonus 0.
     */
    public final void undoWave() {
        Cell cell = this.context.getPlayerCell();
        cell.spendPoints(this.score);
        cell.spendDna(this.dnaCollected);
        this.context.getProgress().getProgress().resetWavesSurvived();
    }

    public final WaveStats buildResult() {
        Cell cell = this.context.getPlayerCell();
        boolean perfectHealth = cell.getHealth() == cell.getMaxHealth();
        boolean perfectDna = this.dnaSpawned - this.dnaCollected == 0;
        // In normal waves this is read in seconds and turned into minutes below.
        float duration = this.wave.getLastStartTime();
        LevelStats stats = this.counters;
        int difficulty = this.waveDifficulty;
        int stars;
        // Stars are awarded by comparing the penalty points with a nominal threshold.
        if (this.wave.isSingleSpawn()) {
            // Boss waves use fixed thresholds. Each perfect flag removes one whole point.
            float penaltyPoints = stats.getHealthLossRatio();
            if (perfectHealth) {
                --penaltyPoints;
            }

            if (perfectDna) {
                --penaltyPoints;
            }

            if (penaltyPoints <= GameParameters.dP) {
                stars = 3;
            } else if (penaltyPoints <= GameParameters.dP * (GameParameters.bC / 100.0F)) {
                stars = 2;
            } else {
                stars = 1;
            }

            Logger.logFormatWithTag("Stars", "Boss wave - Lost health: %d\nPerfect DNA: %s\nPerfect health: %s\nNominal penalty points: %d\nPenalty points: %f\nStars: %d\n", new Object[]{stats.lostHealth, String.valueOf(perfectDna), String.valueOf(perfectHealth), GameParameters.dP, penaltyPoints, stars});
        } else {
            // A duration of 120 gives 2 minutes, so each perfect flag removes 2 points and the
            // nominal threshold doubles.
            float minutes = duration / 60.0F;
            float penaltyPoints = stats.misses + stats.noCombos * (GameParameters.dM / 100.0F) + stats.getHealthLossRatio();
            if (perfectHealth) {
                penaltyPoints -= 1.0F * minutes;
            }

            if (perfectDna) {
                penaltyPoints -= 1.0F * minutes;
            }

            // Higher difficulty raises the allowance, so harder waves tolerate more penalty for
            // the same stars.
            float nominalPoints = (GameParameters.dN + (float)difficulty / GameParameters.dO) * minutes;
            if (penaltyPoints <= nominalPoints) {
                stars = 3;
            } else if (penaltyPoints <= GameParameters.bC / 100.0F * nominalPoints) {
                stars = 2;
            } else {
                stars = 1;
            }

            Logger.logFormatWithTag("Stars", "Normal wave - Penalty: %s\nPerfect DNA: %s\nPerfect health: %s\nWave duration: %f\nWave difficulty index: %d\nNominal penalty points: %f\nPenalty points: %f\nStars: %d\n", new Object[]{stats.toString(), String.valueOf(perfectDna), String.valueOf(perfectHealth), duration, difficulty, nominalPoints, penaltyPoints, stars});
        }

        // The bonus is read from the current waves survived count, so calling this after undoWave reports
        // 0.
        return new WaveStats(this.score, this.dnaCollected, this.dnaSpawned, stars, perfectHealth, this.getWaveBonus());
    }

    public final void onDnaSpawned() {
        ++this.dnaSpawned;
    }

    public final WaveEvent getWave() {
        return this.wave;
    }
}
