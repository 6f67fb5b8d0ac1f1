/*
 * Builds WaveEvent objects made of timed spawn groups, using the wave number and difficulty. Each
 * public call creates a fresh WaveState, which the private pickers and scaling helpers read and
 * update, and sets it back to null at the end. generateWave loops over a random number of groups,
 * picking a spawn kind for each enemy type, sometimes adding a germ row, and pushing the start
 * time forward before it spreads DNA boons with assignBoons. generateBossWave builds one boss
 * spawner whose settings scale with difficulty. The lanes are fixed at construction from the
 * spline map.
 */
package com.quamevia.level2;

import app.util.RandomUtil;
import app.util.Vector2;
import animation.Spline;
import com.quamevia.GameParameters;
import com.quamevia.boons.ConstantWeights;
import com.quamevia.boons.RangeWeights;
import com.quamevia.level.BlobSpawn;
import com.quamevia.level.BuzzerSpawn;
import com.quamevia.level.EggLayerSpawn;
import com.quamevia.level.FortressSpawn;
import com.quamevia.level.PandoraSpawn;
import com.quamevia.level.PathSpawn;
import com.quamevia.level.RandomRowSpawn;
import com.quamevia.level.SpawnBase;
import com.quamevia.level.SpawnGroup;
import com.quamevia.level.SurviveCondition;
import com.quamevia.level.VirusSpawn;
import com.quamevia.level.WaveEvent;
import com.quamevia.level.WormSpawn;
import com.quamevia.organisms.bacteria.Bacteria;
import com.quamevia.organisms.blob.Blob;
import com.quamevia.organisms.blob.BlobStats;
import com.quamevia.organisms.buzzer.Buzzer;
import com.quamevia.organisms.egglayer.EggLayer;
import com.quamevia.organisms.fortress.Fortress;
import com.quamevia.organisms.fortress.FortressConfig;
import com.quamevia.organisms.germ.Germ;
import com.quamevia.organisms.pandora.Pandora;
import com.quamevia.organisms.virus.Virus;
import com.quamevia.organisms.worm.Worm;
import com.quamevia.organisms.worm.WormConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class WaveGenerator {
    /**
     * Null outside generateWave and generateBossWave, and the private helpers dereference it, so
     * they can only run inside those calls.
     */
    private WaveState state;
    private List primaryLanes = new ArrayList();
    private List secondaryLanes = new ArrayList();
    private final EnemyTypeLookup enemyTypes;

    public WaveGenerator(HashMap splines, EnemyTypeLookup enemyTypes) {
        this.enemyTypes = enemyTypes;
        // The order matters: the paired spawn in generateWave uses the indices 0 and 1, 2 and 3,
        // or 4 and 5 together. A key missing from the map adds a null entry.
        this.primaryLanes.add((Spline)splines.get("TR2CL"));
        this.primaryLanes.add((Spline)splines.get("BR2CL"));
        this.primaryLanes.add((Spline)splines.get("BR2TL"));
        this.primaryLanes.add((Spline)splines.get("TR2BL"));
        this.primaryLanes.add((Spline)splines.get("CR2TL"));
        this.primaryLanes.add((Spline)splines.get("CR2BL"));
        this.secondaryLanes.add((Spline)splines.get("TR2BC"));
        this.secondaryLanes.add((Spline)splines.get("TC2BL"));
        this.secondaryLanes.add((Spline)splines.get("TR2TL"));
        this.secondaryLanes.add((Spline)splines.get("BR2BL"));
    }

    /**
     * The first pick always passes, because the initial lastRowY of -100 is at least 200 away
     * from any value from 100 to 500.
     */
    private int pickRowY() {
        int rowY;
        // Keep consecutive rows at least 100 apart.
        for(rowY = RandomUtil.nextIntInRange(100, 500); Math.abs(rowY - this.state.lastRowY) < 100; rowY = RandomUtil.nextIntInRange(100, 500)) {
            ;
        }

        // Stored so the next row picked in this wave is checked against it.
        this.state.lastRowY = rowY;
        return rowY;
    }

    private int scaleByDifficulty(int base) {
        // If bL times the wave number plus bJ times the difficulty came to 30, factor is 1.3, a
        // base of 10 scales to 13, and the result is drawn from 13 minus to 13 plus (int)(1.3 ×
        // bK).
        float factor = (GameParameters.bL * this.state.waveNumber + 100 + GameParameters.bJ * this.state.difficulty) / 100.0F;
        int scaled = (int)(base * factor);
        int variance = (int)(factor * GameParameters.bK);
        return RandomUtil.nextIntInRange(scaled - variance, variance + scaled);
    }

    /**
     * Being a PathSpawn makes the group eligible for the alert roll in configureGroup.
     */
    private SpawnGroup buildPathGroup(Class type, Spline spline) {
        PathSpawn spawn = new PathSpawn();
        this.configureGroup(type, spawn);
        spawn.spline = spline;
        return spawn;
    }

    private static void assignBoons(WaveEvent wave, int totalCount) {
        // With a total of 60 and a divisor of 20, this gives 3 boons, capped at cE and later at
        // the group count.
        int boons = Math.min(totalCount / RandomUtil.nextIntInRange(GameParameters.cD - GameParameters.cH, GameParameters.cD + GameParameters.cH), GameParameters.cE);
        int groupCount = wave.getSpawnerCount();

        // remaining never exceeds groupCount, so a group without a boon always exists and the
        // probe stops. With no groups the loop does not run.
        for(int remaining = Math.min(boons, groupCount); remaining != 0; --remaining) {
            int index = RandomUtil.nextIntInRange(0, groupCount - 1);
            SpawnGroup group;
            // Linear probe that wraps around with the modulo until it finds a group with no DNA
            // boon yet.
            for(group = (SpawnGroup)wave.getSpawner(index); group.dnaBoon != null; group = (SpawnGroup)wave.getSpawner(index)) {
                index = (index + 1) % groupCount;
            }

            // This group drops exactly one DNA.
            group.dnaBoon = new RangeWeights(1, 1);
        }

        // Every group still without a boon gets zero weights, so no group reaches the wave with a
        // null dnaBoon.
        for(int i = 0; i < groupCount; ++i) {
            SpawnGroup group = (SpawnGroup)wave.getSpawner(i);
            if (group.dnaBoon == null) {
                group.dnaBoon = new RangeWeights(0, 0);
            }
        }

    }

    private static void placeGroup(WaveEvent wave, int startTime, SpawnGroup group) {
        // Both groups of a pair receive the same start time because they are placed with the same
        // startTime value.
        group.startTime = startTime;
        wave.addSpawner(group);
    }

    private void applyBoonChances(SpawnGroup group) {
        // The chance falls by one percentage point every 15 waves, so wave 30 lowers cF by 2
        // before the division by 100 turns it into a fraction.
        float energy = GameParameters.cF - this.state.waveNumber / 15.0F;
        group.energyBoon = new ConstantWeights(energy / 100.0F);
        float health = GameParameters.cG - this.state.waveNumber / 15.0F;
        group.healthBoon = new ConstantWeights(health / 100.0F);
    }

    private void configureGroup(Class type, SpawnGroup group) {
        group.organismType = type;
        // Regular groups spawn one organism per interval, while germ rows use 1 or 2.
        group.spawnInterval = 1;
        group.count = this.scaleByDifficulty(GameParameters.bH);
        int baseSpeed = GameParameters.bW;
        int maxSpeed = GameParameters.bZ;
        // The first roll's threshold grows with difficulty and with each wave, at one point per 8
        // waves.
        if ((group instanceof RandomRowSpawn || group instanceof PathSpawn)
                && RandomUtil.randomPercent() <= GameParameters.cC + GameParameters.cB * this.state.difficulty + this.state.waveNumber / 8.0F) {
            // Passing the second roll gives alertDelay 1 above difficulty 3 and 2 otherwise.
            // Failing it gives 0, but the faster alert speeds still apply.
            if (RandomUtil.randomPercent() <= GameParameters.cA - GameParameters.cz * this.state.difficulty) {
                if (this.state.difficulty > 3) {
                    group.alertDelay = 1;
                } else {
                    group.alertDelay = 2;
                }
            } else {
                group.alertDelay = 0;
            }

            baseSpeed = GameParameters.ca;
            maxSpeed = GameParameters.cb;
        }

        // If cd times the wave number plus bY times the difficulty came to 20, the speed is
        // baseSpeed × 1.2 before the ±cc jitter.
        int speed = (int)(baseSpeed * ((GameParameters.cd * this.state.waveNumber + 100 + GameParameters.bY * this.state.difficulty) / 100.0F));
        // Capped at maxSpeed from above only, with no lower bound applied.
        group.speed = Math.min((int)RandomUtil.nextFloatInRange(speed - GameParameters.cc, speed + GameParameters.cc), maxSpeed);
        this.applyBoonChances(group);
    }

    private Spline pickPrimaryLane() {
        int lane;
        // Draws again until the lane differs from the previous primary lane. The constructor adds
        // six primary and four secondary lanes, so a different index always exists, and the
        // starting -1 lets the first draw pass.
        for(lane = RandomUtil.nextIntInRange(0, this.primaryLanes.size() - 1); lane == this.state.lastPrimaryLane; lane = RandomUtil.nextIntInRange(0, this.primaryLanes.size() - 1)) {
            ;
        }

        this.state.lastPrimaryLane = lane;
        return (Spline)this.primaryLanes.get(lane);
    }

    private Spline pickSecondaryLane() {
        int lane;
        for(lane = RandomUtil.nextIntInRange(0, this.secondaryLanes.size() - 1); lane == this.state.lastSecondaryLane; lane = RandomUtil.nextIntInRange(0, this.secondaryLanes.size() - 1)) {
            ;
        }

        this.state.lastSecondaryLane = lane;
        return (Spline)this.secondaryLanes.get(lane);
    }

    public final WaveEvent generateWave(int waveNumber, int difficulty) {
        // A fresh state resets the lane, row and germ history for every wave.
        this.state = new WaveState(this);
        this.state.difficulty = difficulty;
        this.state.waveNumber = waveNumber;
        WaveEvent wave = new WaveEvent("Wave " + this.state.waveNumber, new SurviveCondition(), 2.0F);
        // The nominal group count is cq scaled by wave and difficulty in the same way as
        // scaleByDifficulty, then jittered by ±cs. A result of zero or less skips the loop and
        // leaves a wave with no groups.
        int nominalGroups = (int)((GameParameters.ct * this.state.waveNumber + 100 + GameParameters.cr * this.state.difficulty) / 100.0F * GameParameters.cq);
        int groupCount = RandomUtil.nextIntInRange(nominalGroups - GameParameters.cs, nominalGroups + GameParameters.cs);
        int totalCount = 0;
        int startTime = 0;

        for(int groupIndex = 0; groupIndex < groupCount; ++groupIndex) {
            Class type = this.enemyTypes.typeForWave(this.state.waveNumber);
            int pairedCount;
            SpawnGroup group;
            // Pandora, Virus, Buzzer and EggLayer each get their own spawn kind. Every other type
            // becomes either a path group or a random row group.
            if (type.equals(Pandora.class)) {
                PandoraSpawn pandora = new PandoraSpawn();
                this.applyBoonChances(pandora);
                pandora.speed = RandomUtil.nextIntInRange(50, 70);
                pandora.startRow = RandomUtil.nextIntInRange(100, 500);
                if (this.state.difficulty <= 2) {
                    pandora.tentacleCount = RandomUtil.nextIntInRange(3, 4);
                } else if (this.state.difficulty == 5) {
                    pandora.tentacleCount = RandomUtil.nextIntInRange(4, 5);
                } else {
                    pandora.tentacleCount = RandomUtil.nextIntInRange(3, 5);
                }

                // tentaclesToKill is either tentacleCount - 1 or tentacleCount, so it never exceeds
                // tentacleCount.
                pandora.tentaclesToKill = RandomUtil.nextIntInRange(pandora.tentacleCount - 1, pandora.tentacleCount);
                pandora.angularSpeed = RandomUtil.nextIntInRange(25, 50);
                // Integer truncation makes difficulty 3 give 1 + 4 = 5 hatchlings, and difficulty
                // 5 give 2 + 4 = 6.
                pandora.hatchlingCount = (int)(this.state.difficulty / 2.0F) + 4;
                pairedCount = 0;
                group = pandora;
            } else if (type.equals(Virus.class)) {
                VirusSpawn virus = new VirusSpawn();
                virus.count = this.scaleByDifficulty(GameParameters.bH);
                virus.targetVariance = RandomUtil.nextIntInRange(30, this.state.difficulty * 10 + 100);
                this.applyBoonChances(virus);
                group = virus;
                pairedCount = 0;
            } else if (type.equals(Buzzer.class)) {
                BuzzerSpawn buzzer = new BuzzerSpawn();
                this.applyBoonChances(buzzer);
                buzzer.count = this.scaleByDifficulty(GameParameters.bH);
                buzzer.position = new Vector2(RandomUtil.nextIntInRange(460, 824), RandomUtil.nextIntInRange(100, 500));
                // Difficulty 5 gives a variance from 10 to 180, and difficulty 1 gives one from 50
                // to 140.
                buzzer.variance = RandomUtil.nextIntInRange(60 - this.state.difficulty * 10, this.state.difficulty * 10 + 130);
                buzzer.distractChance = GameParameters.buzzerDistractChance + this.state.difficulty * 2;
                group = buzzer;
                pairedCount = 0;
            } else if (type.equals(EggLayer.class)) {
                EggLayerSpawn eggLayer = new EggLayerSpawn();
                // Egg layers use fixed boon weights instead of applyBoonChances, and their dnaBoon
                // is then replaced by assignBoons at the end of the wave.
                eggLayer.energyBoon = new ConstantWeights(0.2F);
                eggLayer.healthBoon = new ConstantWeights(0.3F);
                eggLayer.speed = RandomUtil.nextIntInRange(55, 75);
                eggLayer.spline = this.pickSecondaryLane();
                // Each difficulty level shortens incubation by aT percent, and the gap between
                // eggs by ba percent.
                eggLayer.eggIncubationTime = GameParameters.eggIncubationTime * ((100 - GameParameters.aT * this.state.difficulty) / 100.0F);
                eggLayer.timeBetweenEggs = GameParameters.eggLayerTimeBetweenEggs * ((100 - GameParameters.ba * this.state.difficulty) / 100.0F);
                eggLayer.energyPercent = GameParameters.eggEnergyPercentage;
                eggLayer.healthPercent = GameParameters.eggHealthPercentage;
                eggLayer.dnaBoon = new ConstantWeights(0.7F);
                group = eggLayer;
                pairedCount = 0;
            } else if (RandomUtil.randomPercent() <= GameParameters.cx) {
                if (RandomUtil.randomPercent() <= GameParameters.cy + this.state.difficulty + this.state.waveNumber / 5) {
                    // Two groups on neighbouring lanes at the same time.
                    int lane = RandomUtil.nextIntInRange(0, 2) * 2;
                    SpawnGroup first = this.buildPathGroup(type, (Spline)this.primaryLanes.get(lane));
                    placeGroup(wave, startTime, first);
                    // The first group's count is carried here so the wave total includes both
                    // groups of the pair.
                    pairedCount = first.count;
                    group = this.buildPathGroup(type, (Spline)this.primaryLanes.get(lane + 1));
                } else {
                    group = this.buildPathGroup(type, this.pickPrimaryLane());
                    pairedCount = 0;
                }
            } else {
                RandomRowSpawn row = new RandomRowSpawn();
                this.configureGroup(type, row);
                row.centerY = this.pickRowY();
                float spread = (GameParameters.ch * this.state.waveNumber + 100 + GameParameters.cf * this.state.difficulty) / 100.0F * GameParameters.ce;
                row.spread = Math.max(0, (int)RandomUtil.nextFloatInRange(spread - GameParameters.cg, spread + GameParameters.cg));
                group = row;
                pairedCount = 0;
            }

            placeGroup(wave, startTime, group);
            int groupTotal = group.count + pairedCount;
            // The last three groups of the wave never get a germ row.
            if (groupIndex < groupCount - 3) {
                float roll = RandomUtil.randomPercent();
                // Integer division raises the germ chance by ck every five waves, so wave 12 adds
                // 2 × ck. cj then caps it.
                int germChance = GameParameters.ci + GameParameters.ck * (this.state.waveNumber / 5);
                float germThreshold;
                if (germChance > GameParameters.cj) {
                    germThreshold = GameParameters.cj;
                } else {
                    germThreshold = germChance;
                }

                // lastGermTime starts at -5, so the first group at time 0 never gets germs. Later
                // ones need a gap over 10 from the last germ time.
                if (roll <= germThreshold && startTime - this.state.lastGermTime > 10) {
                    Class germType;
                    // Before wave cl only Germ is used. After that, Bacteria is chosen when
                    // RandomUtil.chance(30 + 4 × difficulty) passes.
                    if (this.state.waveNumber < GameParameters.cl || !RandomUtil.chance(30 + this.state.difficulty * 4)) {
                        germType = Germ.class;
                    } else {
                        germType = Bacteria.class;
                    }

                    RandomRowSpawn germs = new RandomRowSpawn();
                    germs.organismType = germType;
                    germs.spawnInterval = RandomUtil.nextIntInRange(1, 2);
                    germs.count = this.scaleByDifficulty(GameParameters.bI);
                    // Same speed scaling as configureGroup but from bX, and the maxSpeed cap is
                    // not applied to germs.
                    int germSpeed = (int)(GameParameters.bX * ((GameParameters.cd * this.state.waveNumber + 100 + GameParameters.bY * this.state.difficulty) / 100.0F));
                    germs.speed = (int)RandomUtil.nextFloatInRange(germSpeed - GameParameters.cc, germSpeed + GameParameters.cc);
                    germs.centerY = RandomUtil.nextIntInRange(150, 450);
                    germs.spread = 100;
                    this.applyBoonChances(germs);
                    placeGroup(wave, startTime, germs);
                    groupTotal = germs.count + groupTotal;
                    this.state.lastGermTime = startTime;
                }
            }

            totalCount += groupTotal;
            // Each difficulty level shortens the base gap cu by cv percent, and the jitter of ±cw
            // is applied to that.
            float interval = GameParameters.cu * ((100 - GameParameters.cv * this.state.difficulty) / 100.0F);
            startTime += (int)RandomUtil.nextFloatInRange(interval - GameParameters.cw, interval + GameParameters.cw);
        }

        // Runs after every group is placed, so totalCount already includes paired groups and germ
        // rows.
        assignBoons(wave, totalCount);
        // Cleared so no stale lane or row history reaches the next call.
        this.state = null;
        return wave;
    }

    public final WaveEvent generateBossWave(Class bossType, int waveNumber, int difficulty) {
        // The state is set for the waveNumber and difficulty reads, but no lane or row picker runs
        // here.
        this.state = new WaveState(this);
        this.state.difficulty = difficulty;
        this.state.waveNumber = waveNumber;
        String name = "Wave " + this.state.waveNumber;
        SurviveCondition condition = new SurviveCondition();
        WaveEvent wave = new WaveEvent(name, condition, 4.0F);
        SpawnBase boss;
        if (bossType.equals(Worm.class)) {
            WormConfig config = new WormConfig();
            // Difficulty 3 scales wormSpriteId by 70 percent, and difficulty 5 by 90 percent.
            config.health = (int)(GameParameters.wormSpriteId * ((this.state.difficulty * 10 + 40) / 100.0F));
            config.contactDamage = 20.0F + this.state.difficulty * 4;
            // Difficulty 4 gives an egg interval of 7 − 2 = 5.
            config.eggInterval = 7.0F - this.state.difficulty / 2.0F;
            config.chargeSpeed = 380.0F + this.state.difficulty * 20;
            config.panicChance = 0.2F + this.state.difficulty * 0.1F;
            boss = new WormSpawn(0.0F, config);
        } else if (bossType.equals(Blob.class)) {
            BlobStats stats = new BlobStats();
            stats.health = (int)(GameParameters.blobHealth * ((this.state.difficulty * 10 + 50) / 100.0F));
            stats.minVirusInterval = GameParameters.blobSpeed - this.state.difficulty;
            // Integer division: difficulty 1 leaves the range at blobRange, and difficulty 2 lowers
            // it by one.
            stats.maxVirusInterval = GameParameters.blobRange - this.state.difficulty / 2;
            stats.tentacleHealth = GameParameters.blobSpawnDelay + this.state.difficulty * 4;
            // Difficulty 1 leaves the damage at blobDamage, and each level above it adds one.
            stats.damage = GameParameters.blobDamage + (this.state.difficulty - 1);
            stats.attackInterval = GameParameters.blobAttackInterval;
            stats.tentacleDuration = GameParameters.blobSightRange - this.state.difficulty / 2;
            stats.tentacleChance = GameParameters.blobCooldown + this.state.difficulty * 2;
            boss = new BlobSpawn(0.0F, stats);
        } else {
            if (!bossType.equals(Fortress.class)) {
                // Any boss type other than Worm, Blob or Fortress stops generation with this
                // exception.
                throw new RuntimeException("Unknown Boss type");
            }

            FortressConfig config = new FortressConfig();
            // A base of fortressBuzzerCount ±2, plus one buzzer per difficulty level.
            config.buzzerCount = RandomUtil.nextIntInRange(GameParameters.fortressBuzzerCount - 2, GameParameters.fortressBuzzerCount + 2) + this.state.difficulty;
            config.fireChance = 50 - this.state.difficulty * GameParameters.dp;
            config.maxCycles = this.state.difficulty + 1;
            config.shotSpeed = GameParameters.fortressShotDamage + this.state.difficulty * 20;
            // Integer division gives 3 for difficulty 1 or 2, 4 for 3 or 4, and 5 for difficulty
            // 5.
            config.healthScale = (this.state.difficulty - 1) / 2 + 3;
            boss = new FortressSpawn(0.0F, config);
        }

        // A boss wave holds this one spawner and no other groups.
        wave.addSpawner(boss);
        this.state = null;
        return wave;
    }
}
