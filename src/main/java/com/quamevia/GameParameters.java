/*
 * Holds the game's tunable numbers as mutable public static ints, one copy shared by every reader
 * for the life of the process. GameParameterLoader.getAll reflects over the public fields to list
 * them, and set and loadParametersFile overwrite a field by its exact name, so a field's name is
 * also its key in GameParameters.xml. Values written at runtime replace these initializers until
 * the process ends, because the loader never restores defaults.
 */
package com.quamevia;

// Tunable gameplay values; GameParameterLoader reads and overrides them by field name.
public class GameParameters {
	/**
	 * Every public field here is returned by GameParameterLoader.getAll; Class.getDeclaredFields
	 * promises no order, so that list need not follow this layout.
	 */
	public static int cellRedScaleX = 16;
	public static int cellRedScaleY = 16;
	public static int cellBlueScaleX = 14;
	public static int cellBlueScaleY = 4;
	
	public static int plateletScaleX = 10;
	public static int plateletScaleY = 14;	
	
	public static int gapScaleX = 6;
	public static int gapScaleY = 8;	
	
	public static int bacteriumDefaultScaleX = 18;
	public static int bacteriumDefaultScaleY = 16;
	
	public static int bacteriumStrongScaleX = 10;
	public static int bacteriumStrongScaleY = 12;
	
	public static int bacteriumFastScaleX = 10;
	public static int bacteriumFastScaleY = 8;
	
	public static int bacteriumContagionScaleX = 12;
	public static int bacteriumContagionScaleY = 14;
	
	public static int bacteriumGluttonScaleX = 12;
	
	/**
	 * Any field can be overridden from GameParameters.xml by an element whose Name attribute
	 * matches it exactly, case included; an unmatched Name throws and stops the rest of that file.
	 */
	public static int chipBaseDefaultScaleX = 1;
	public static int chipBaseSoiledScaleX = 1;
	public static int chipBaseCorruptedScaleX = 1;
	public static int chipBaseTaintedScaleX = 1;
	public static int chipBaseCorruptorScaleX = 1;
	public static int chipBaseResistantScaleX = 1;
	
	public static int enduranceRegenRate = 300;
	
	/**
	 * Fields must stay public, static, non-final and int: a final field could no longer be written
	 * by GameParameterLoader.set, and a non-int or non-static public field would make getAll
	 * throw.
	 */
	public static int occupationDamage = 2;
	public static int chipSpeedScale = 15;	
	public static int chipBuildTime = 50;	
	public static int occupyTime = 1;
	
	public static int buildRange = 15;
	public static int buildCooldown = 15;
	
	public static int buildSpeedScale = 300;
	public static int chipAoeRange = 50;	
	
	public static int chipBaseRange = 70;
	public static int chipCustomRange = 25;
	public static int chipPickupRange = 200;
	public static int playerWeaponRange = 50;
	public static int playerWeaponDamage = 1;
	
	public static int laserRange = 400;
	public static int laserLength = 12;
	public static int laserDamage = 10;
	public static int laserReload = 20;
	
	public static int missileRange = 100;
	public static int missileSpeed = 80;
	public static int missileFragmentCount = 10;
	public static int missileDamage = 25;
	public static int missileFragmentSpeed = 30;
	public static int missileFragmentDamage = 15;
	public static int missileReload = 25;
	
	/**
	 * Overrides are whole numbers only, because the loader reads them with Integer.parseInt; a
	 * Value such as "1.5" fails and ends loading.
	 */
	public static int freezeDuration = 7;
	public static int freezeDamage = 10;
	public static int freezeFreeze = 10;
	public static int freezeRange = 15;
	public static int freezeBuildTime = 10;
	public static int freezeReload = 15;
	public static int freezeSpeed = 15;
	
	public static int policyRatio = 10;
	
	public static int playerGroundSpeed = 120;
	public static int playerUpwardVelocity = 15;
	public static int playerGravity = 5;
	public static int playerMaxFallSpeed = 300;
	public static int playerJumpSpeed = 200;
	public static int playerJumpDuration = 10;
	public static int playerJumpCorrection = 2;
		
	public static int swarmOffsetX = 6;
	public static int swarmOffsetY = 4;
	public static int swarmSpacingX = 8;
	
	public static int bandDistance = 300;
	public static int bandHeight = 40;
	
	public static int swarmHeight = 5;
	public static int maxBacteria = 50;
	
	/**
	 * Each initializer is the fallback that stays in force when the parameters file is absent or
	 * when loading stops before reaching this field's entry.
	 */
	public static int bacteriumDefaultReload = 75;
	public static int bacteriumDefaultRange = 180;
	public static int bacteriumDefaultSpeed = 20;
	
	public static int bacteriumFastReload = 180;
	public static int bacteriumFastRange = 20;
	public static int bacteriumFastSpeed = 100;
	
	public static int bacteriumStrongRange = 100;
	
	public static int bacteriumContagionReload = 600;
	public static int bacteriumContagionRange = 20;
	
	public static int bacteriumGluttonReload = 60;
	public static int bacteriumGluttonRange = 15;
	
	public static int bacteriumTotalCount = 300;	
	public static int bacteriumSpawnPause = 40;
	
	public static int bacteriumDefaultTotal = 6;
	public static int bacteriumFastTotal = 5;
	public static int bacteriumGluttonTotal = 60;
	public static int bacteriumWaveDelay = 30;
	public static int bacteriumWavePause = 40;
	public static int bacteriumStrongTotal = 5;
	public static int bacteriumAttackPause = 60;
	public static int bacteriumAttackRange = 350;
	public static int bacteriumContagionTotal = 2;
	
	public static int bacteriumOutwardCount = 10;
	public static int bacteriumOutwardAngle = 5;
	public static int bacteriumOutwardSpawnPause = 20;
	public static int bacteriumOutwardSpawnRange = 5;
	public static int bacteriumOutwardSpawnRadius = 9;
	public static int bacteriumOutwardUnleashPause = 5;
	public static int bacteriumOutwardIncrement = 10;	
	
	public static int comboDuration = 25;
	public static int comboBonus = 20;
	public static int playerProjectileRange = 200;
	public static int bacteriumReproductionRange = 500;
	public static int cellRespawnDistance = 3;
	public static int cellRespawnDelay = 5;
	
	public static int handFireDistance = 30;
	public static int handLength = 8;
	public static int handWidth = 7;
	public static int handScale = 15;
	public static int handReach = 70;
	public static int handSpeed = 5;
	public static int handOffsetY = 5;
	public static int handOffsetX = 10;
	
	public static int platformCost = 50;
	public static int platformDuration = 300;
	public static int platformLevelLimit = 2;
	public static int platformUpgradeCost = 2;
	public static int platformHealth = 300;
	/**
	 * A negative value is allowed, and an override such as "-10" parses the same way.
	 */
	public static int platformOffsetY = -10;
	public static int platformMineCount = 5;
	
	public static int handRestPosition = 20;
	
	public static int platformMoveSpeed = 30;
	public static int platformRange = 300;
	public static int platformHealthPerLevel = 200;
	public static int platformDamage = 75;
	public static int platformDamagePerLevel = 10;
	public static int platformReload = 5;
	public static int platformRegenRate = 10;
	public static int platformMissileDamage = 25;
	public static int platformMissileSpeed = 20;
	public static int platformMissileRange = 250;
	public static int platformPlayerScale = 10;
	
	/**
	 * A write through GameParameterLoader.set takes effect at once for every reader, since there
	 * is one copy of each field.
	 */
	public static int chipMaxInstances = 150;
	public static int chipMaxTotalUpgrade = 12;
	public static int chipMaxSpeedUpgrade = 8;
	public static int chipMaxDamageUpgrade = 8;
	public static int chipUpgradeCost = 30;
	public static int chipBaseChipDamage = 5;
	public static int chipBaseHealth = 10;
	
	public static int bombCount = 4;
	public static int bombDelay = 2;
	public static int bombSpeed = 3;
	public static int bombDamage = 5;
	public static int bombPause = 5;
	public static int bombRange = 10;
	public static int bombDuration = 30;
	public static int bombBlastDamage = 25;
	public static int bombReload = 10;
	public static int bombRadius = 15;
	public static int bombFuseTime = 10;
	public static int bombFragmentCount = 10;
	public static int bombLength = 2;
	public static int bombSpread = 70;
	public static int bombExplosionRange = 55;
	public static int bombFragmentSpeed = 4;
	
	public static int countdownDuration = 180;
	public static int countdownMoveTime = 220;
	public static int countdownFadeTime = 280;
	public static int countdownScale = 20;
	
	public static int guiBarOffsetX = 2;
	public static int guiBarOffsetY = 10;
	public static int guiBarWidth = 10;
	public static int guiBarHeight = 10;
	public static int guiBarSpacing = 2;
	public static int guiBarPadding = 10;
	
	public static int tunnelLimit = 35;
	
	public static int shieldHealth = 2;
	
	public static int chipResistPenalty = 3;
	public static int chipBaseTaintRange = 6;
	public static int chipBaseCorruptionRange = 9;
	public static int chipBaseSoilRange = 12;
	public static int chipResistRange = 15;
	
	public static int breachLimit = 6;
	public static int breachHeight = 3;
	
	public static int handUpPauseA = 2;
	public static int handDownPauseA = 10;
	public static int handDownPauseB = 6;
	public static int handUpPauseB = 2;
	
	public static int chipCorruptorDamage = 1;
	
	public static int initialPlatformCost = 50;
	
	public static int chipCorruptorSpeed = 8;
	
	public static int cellRespawnRate = 10;
	public static int cellRespawnRange = 100;
	
	public static int handUpPauseC = 3;
	public static int handDownPauseC = 6;
	
	public static int chipRegenRate = 22;
	public static int chipHealthCount = 6;
	public static int chipRegenAttempts = 11;
	public static int chipTaintedDefense = 3;
	
	public static int breachDamage = 3;
	public static int breachRange = 35;
	
	public static int tunnelWidth = 15;
	public static int tunnelLength = 550;
	
	public static int maxTierOneCount = 12;
	public static int tunnelRange = 25;
	public static int maxTierTwoCount = 1;
	
	public static int comboEffectDuration = 10;
	public static int comboMultiplier = 20;
	
	public static int chipBaseEndurance = 50;
	
	public static int playerMaxHealth = 60;
	public static int playerMaxMood = 100;
	
	/**
	 * Renaming a field changes its key, so an older file that still uses the old name throws at
	 * that entry and leaves every later entry unapplied.
	 */
	public static int hydraAttackRange = 300;
	public static int hydraSpeed = 130;
	public static int hydraCount = 1;
	public static int hydraLaserDamage = 10;
	public static int hydraAttackCooldown = 10;
	public static int hydraMissileFragmentDamage = 10;
	public static int hydraHealth = 150;
	public static int hydraSightRange = 300;
	public static int hydraMissileDamage = 50;
	public static int hydraMissileFragmentCount = 6;	
	public static int hydraMissileSpeed = 30;
	
	/**
	 * A Value beyond the int range, above 2147483647, fails Integer.parseInt just like a
	 * non-numeric one.
	 */
	public static int chipBaseCost = 1000;
	public static int chipBaseRegenAmount = 10;
	public static int chipBaseRegenRate = 10000;
	public static int chipUpgradeLimit = 6;
	public static int chipFreezeRange = 15;
	
	public static int playerMaxSpeed = 4;
	
	public static int chipMissileRange = 100;
	public static int chipMicroSpacing = 10000;
	public static int chipMissileCount = 7;
	public static int chipFreezeCount = 4;
	public static int chipFreezeReload = 30;
	
	public static int comboBreakDuration = 5;	
	
	public static int chipMissileReload = 30;
	
	public static int hydraLaserRange = 400;
	
	public static int playerMaxCooldown = 3;
	
	public static int chipBaseDamage = 1;
	
	public static int sporeCount = 5;
	
	public static int hydraAttackReload = 20;
	
	public static int sporeRange = 150;
	
	public static int lungRespawnRate = 15;
	
	public static int playerMaxCash = 10000;
	
	public static int platformUpgradeLimit = 6;
	
	public static int castleRespawnRate = 8;
	public static int castleWallHeight = 16;
	public static int castleRespawnRange = 60;	
	
	public static int hydraLaserLength = 5;
	
	public static int playerMaxEndurance = 2;
	public static int playerMaxWeaponDamage = 10;
	
	public static int sporeSpeed = 80;
	public static int sporeLifetime = 500;
	
	public static int comboLimit = 3;
	public static int comboStep = 3;
	
	public static int bonusDuration = 5;
	public static int bonusChance = 10;
	public static int bonusRange = 50;
	public static int bonusCount = 5;
	public static int bonusSpeed = 4;
	public static int bonusPause = 5;

	// The fields below are the ones the game reads. Upgrade costs are in DNA, organism costs in energy.
	
	// Cell: health, energy, influence radius in px; refills in % of max energy
	public static int CELL_HEALTH = 100;
	public static int CELL_ENERGY = 100;
	public static int CELL_INFLUENCE_RADIUS = 600;
	public static int ENERGY_REFILL_PERCENT = 25;
	/**
	 * With the base CELL_ENERGY of 100, a normal refill restores 25 and a large one 50.
	 */
	public static int ENERGY_REFILL_LARGE_PERCENT = 50;
	
	// Cell upgrades: % gained, cost; tractor beam pull in px/s
	public static int CELL_HEALTH_UPGRADE_VALUE = 20;
	/**
	 * One health upgrade on the base CELL_HEALTH of 100 adds 20.
	 */
	public static int CELL_HEALTH_UPGRADE_COST = 10;
	/**
	 * An energy upgrade likewise adds 20 to the base 100 energy.
	 */
	public static int ENERGY_UPGRADE_PERCENT = 20;
	public static int ENERGY_UPGRADE_COST = 10;
	/**
	 * On the base radius of 600 px, one 10 % upgrade adds 60 px.
	 */
	public static int INFLUENCE_RADIUS_UPGRADE_PERCENT = 10;
	public static int INFLUENCE_RADIUS_UPGRADE_COST = 15;
	/**
	 * Both beams pull at 200 px/s and cost 15 DNA each.
	 */
	public static int ENERGY_TRACTOR_BEAM_RATE = 200;
	public static int ENERGY_TRACTOR_BEAM_COST = 15;
	public static int HEALTH_TRACTOR_BEAM_RATE = 200;
	public static int HEALTH_TRACTOR_BEAM_COST = 15;
	
	// Shockwave: recharge (EFFECT_VALUE) in s, energy per use, ring growth in px
	public static int SHOCKWAVE_COST = 20;
	public static int SHOCKWAVE_EFFECT_VALUE = 10;
	/**
	 * SHOCKWAVE_COST is the DNA price of the upgrade, while this one is paid on each use: three
	 * uses from a full base bar of 100 leave 10.
	 */
	public static int SHOCKWAVE_ENERGY_COST = 30;
	public static int SHOCKWAVE_DAMAGE = 20;
	public static int SHOCKWAVE_RANGE = 250;
	
	// Trail of destruction: recharge in s, sizes in px, drains and damage per s
	public static int TRAIL_OF_DESTRUCTION_COST = 25;
	/**
	 * A 5 s recharge is half the shockwave's 10 s.
	 */
	public static int TRAIL_EFFECT_VALUE = 5;
	public static int TRAIL_HOTSPOT_RADIUS = 30;
	public static int TRAIL_HOTSPOT_DAMAGE = 20;
	/**
	 * At a drain of 10 per s, a full base bar of 100 lasts 10 s on the trail, or 50 s at the idle
	 * drain of 2.
	 */
	public static int TRAIL_ENERGY_DRAIN = 10;
	public static int TRAIL_DISTANCE_THRESHOLD = 5;
	public static int TRAIL_IDLE_DRAIN = 2;
	public static int TRAIL_ARC_MAX_LENGTH = 300;
	public static int TRAIL_ARC_ENERGY_DRAIN = 5;
	public static int TRAIL_ARC_DAMAGE = 15;
	
	// Seeker (missile cell): SPRITE_ID is its health; speeds in px/s, accelerations in px/s^2
	public static int MISSILE_CELL_COST = 10;
	public static int MISSILE_CELL_SPRITE_ID = 20;
	public static int MISSILE_CELL_REWARD = 2;
	/**
	 * Starting from rest at 200 px/s^2, a seeker needs 1.5 s to reach 300 px/s.
	 */
	public static int SEEKER_SPEED = 300;
	public static int SEEKER_ACCELERATION = 200;
	public static int SEEKER_DAMAGE_PERCENT = 50;
	/**
	 * Guided seekers fly at half the plain speed, 150 against 300 px/s, and accelerate at a
	 * quarter of the rate, 50 against 200 px/s^2.
	 */
	public static int GUIDED_SEEKER_SPEED = 150;
	public static int GUIDED_ACCELERATION = 50;
	public static int GUIDED_DAMAGE_PERCENT = 50;
	public static int GUIDED_LIFESPAN = 3;
	public static int SEEKER_UPGRADE_PERCENT = 25;
	public static int SEEKER_UPGRADE_COST = 10;
	public static int GUIDANCE_SYSTEM_COST = 15;
	public static int WINGS_OF_FURY_COST = 20;
	public static int WINGS_OF_FURY_DAMAGE_SCALE = 5;
	
	// Turret cell: lifespan in s, range in px, COOLDOWN in shots per s, antibody speed in px/s
	public static int TURRET_CELL_COST = 30;
	public static int TURRET_CELL_HEALTH = 20;
	public static int TURRET_CELL_LIFESPAN = 20;
	public static int TURRET_CELL_RANGE = 300;
	public static int TURRET_CELL_REWARD = 3;
	/**
	 * At 2 shots per s a turret fires every 0.5 s, so it gets up to 40 shots in its 20 s lifespan.
	 */
	public static int TURRET_CELL_COOLDOWN = 2;
	public static int targetingSpeedFactor = 50;
	public static int ANTIBODY_DAMAGE = 5;
	/**
	 * Antibodies at 250 px/s cross the full 300 px range in 1.2 s.
	 */
	public static int ANTIBODY_SPEED = 250;
	/**
	 * One 40 % damage upgrade lifts the base 5 damage by 2.
	 */
	public static int ANTIBODY_DAMAGE_UPGRADE_PERCENT = 40;
	public static int ANTIBODY_DAMAGE_UPGRADE_COST = 10;
	public static int FIRE_RATE_UPGRADE_PERCENT = 25;
	public static int FIRE_RATE_UPGRADE_COST = 10;
	/**
	 * A 25 % lifespan upgrade on the base 20 s adds 5 s.
	 */
	public static int TURRET_CELL_LIFESPAN_UPGRADE = 25;
	public static int TURRET_CELL_LIFESPAN_UPGRADE_COST = 10;
	public static int TARGETING_SYSTEM_COST = 15;
	public static int SELF_DESTRUCT_COST = 15;
	
	// Barrier cell: lifespan in s, reference speed in px/s
	public static int BarrierCellCost = 20;
	public static int BarrierCellHealth = 50;
	public static int BarrierCellLifespan = 20;
	public static int BarrierCellReferenceSpeed = 100;
	public static int BarrierCellReward = 3;
	public static int BarrierCellHealthUpgradePercent = 25;
	public static int BarrierCellHealthUpgradeCost = 10;
	/**
	 * As with the turret, a 25 % upgrade on the 20 s lifespan adds 5 s.
	 */
	public static int BarrierCellLifespanUpgradePercent = 25;
	public static int BarrierCellLifespanUpgradeCost = 10;
	
	// Slow cell (not registered in play)
	public static int SLOW_CELL_COST = 25;
	/**
	 * These are still public ints, so getAll lists them and the parameters file can set them.
	 */
	public static int SLOW_CELL_REWARD = 2;
	public static int SLOW_CELL_RANGE = 250;
	public static int SLOW_CELL_COOLDOWN = 1;
	public static int SLOW_CELL_DAMAGE = 50;
	public static int PROJECTILE_SPEED = 200;
	public static int SLOW_BASE_PERCENT = 30;
	public static int SLOW_UPGRADE_BONUS = 20;
	public static int SLOW_UPGRADE_COST = 10;
	public static int DRAIN_HEALTH_RATE = 2;
	public static int DRAIN_HEALTH_COST = 10;
	public static int LAUNCH_COST = 10;
	public static int LIFESPAN_PERCENT = 25;
	public static int LIFESPAN_UPGRADE_COST = 10;
	public static int FIRE_RATE_PERCENT = 25;
	public static int FIRE_RATE_COST = 10;
	
	// Enemies: health (*SPRITE_ID, *_ID), score, RewardItem = energy boon, RewardAmount = health boon
	public static int GERM_SPRITE_ID = 5;
	public static int GERM_SCORE_VALUE = 10;
	public static int GERM_REWARD_ITEM = 5;
	public static int GERM_REWARD_AMOUNT = 5;
	
	public static int BacteriaHealth = 10;
	public static int EnemyHealthScale = 5;
	/**
	 * Scores run from 10 for germs and hatchlings up to 500 for blob, worm and fortress.
	 */
	public static int BacteriaScoreValue = 20;
	public static int BacteriaRewardItem = 10;
	public static int BacteriaRewardAmount = 10;
	
	// Virus: speed in px/s, damage per s, spread of its home distance in px
	public static int VIRUS_HEALTH = 10;
	public static int VIRUS_SPEED = 100;
	/**
	 * At 2 damage per s, one virus alone needs 50 s to drain the base cell health of 100.
	 */
	public static int VIRUS_DAMAGE = 2;
	public static int VIRUS_HOME_DISTANCE_VARIANCE = 40;
	public static int VIRUS_SCORE_VALUE = 30;
	public static int VIRUS_REWARD_ITEM = 10;
	public static int VIRUS_REWARD_AMOUNT = 10;
	
	public static int HATCHLING_SPRITE_ID = 5;
	public static int HATCHLING_SPEED = 120;
	public static int HATCHLING_SCORE_VALUE = 10;
	public static int HATCHLING_REWARD_ITEM = 5;
	public static int HATCHLING_REWARD_AMOUNT = 5;
	
	// Buzzer: buzzerDamage is its health; speeds in px/s, delays in s, distract chance in %
	public static int buzzerDamage = 10;
	public static int buzzerApproachSpeed = 150;
	public static int buzzerAttackSpeed = 20;
	public static int buzzerShiftSpeed = 120;
	public static int buzzerShiftDelayMin = 3;
	/**
	 * Each Min and Max pair bounds a delay: shifts every 3 to 6 s, shots every 1 to 3 s.
	 */
	public static int buzzerShiftDelayMax = 6;
	public static int buzzerFireIntervalMin = 1;
	public static int buzzerFireIntervalMax = 3;
	public static int buzzerDistractChance = 20;
	public static int buzzerDistractCooldown = 2;
	public static int buzzerScore = 25;
	public static int buzzerRewardItem = 10;
	public static int buzzerRewardAmount = 10;
	/**
	 * At 3 damage a hit, 34 hits take a cell from the base 100 health to none.
	 */
	public static int buzzerProjectileDamage = 3;
	public static int buzzerProjectileSpeed = 200;
	
	// Egg and egg layer: times in s (incubation a multiple of 3), the egg's boon chances in %
	public static int eggHealth = 5;
	/**
	 * The default 6 s is two 3 s units; an override must keep to multiples of 3 as well.
	 */
	public static int eggIncubationTime = 6;
	public static int eggScore = 10;
	public static int eggRewardItem = 5;
	public static int eggRewardAmount = 5;
	public static int eggLayerHealth = 40;
	/**
	 * With a new egg every 3 s, a layer drops two more eggs while the first incubates for 6 s.
	 */
	public static int eggLayerTimeBetweenEggs = 3;
	public static int eggEnergyPercentage = 30;
	public static int eggHealthPercentage = 20;
	public static int eggLayerScore = 100;
	public static int eggLayerRewardItem = 15;
	public static int eggLayerRewardAmount = 15;
	
	// Pandora and tentacle health
	public static int PANDORA_ID = 30;
	/**
	 * The body's 30 health equals six tentacles of 5.
	 */
	public static int TENTACLE_ID = 5;
	public static int PANDORA_SCORE_VALUE = 150;
	public static int PANDORA_REWARD_ITEM = 15;
	public static int PANDORA_REWARD_AMOUNT = 15;
	
	// Blob: health per node; speed..range = attack pause in s; spawnDelay = tentacle part health;
	// attackInterval = tentacle hit period, sightRange = tentacle phase (s); cooldown = tentacle %
	public static int blobHealth = 60;
	public static int blobSpeed = 8;
	/**
	 * Read as the attack-pause span, blobSpeed and blobRange give a pause of 8 to 12 s.
	 */
	public static int blobRange = 12;
	public static int blobSpawnDelay = 10;
	public static int blobDamage = 3;
	public static int blobAttackInterval = 1;
	public static int blobSightRange = 8;
	public static int blobCooldown = 30;
	public static int BlobParticleCount = 5;
	public static int BlobScoreValue = 500;
	public static int BlobRewardItem = 20;
	public static int BlobRewardAmount = 20;
	
	// Worm: wormSpriteId is its health; particles are DNA strands dropped
	public static int wormSpriteId = 300;
	public static int wormParticleCount = 5;
	public static int wormScore = 500;
	public static int wormRewardItem = 20;
	public static int wormRewardAmount = 20;
	
	// Fortress: healthScale = shield hits; ShotDamage is the shot's speed in px/s, ShotSpeed its damage
	public static int fortressBuzzerCount = 4;
	public static int fortressFireChance = 40;
	public static int fortressShotCount = 3;
	public static int fortressHealthScale = 3;
	/**
	 * With 15 damage a shot, seven hits take a cell from the base 100 health to none.
	 */
	public static int fortressShotSpeed = 15;
	public static int fortressShotDamage = 150;
	public static int fortressFireInterval = 2;
	public static int fortressFireDuration = 2;
	public static int fortressMaxCycles = 3;
	public static int fortressParticleCount = 5;
	public static int fortressScore = 500;
	public static int fortressRewardItem = 20;
	public static int fortressRewardAmount = 20;
	
	// Boons: Radius is the drift speed in px/s, TriggerDelay the seconds before they burst
	public static int energySphereRadius = 20;
	public static int energySphereTriggerDelay = 6;
	public static int healthSphereRadius = 20;
	public static int healthSphereTriggerDelay = 6;
	/**
	 * Energy spheres drift 20 px/s for 6 s and DNA strands 15 px/s for 8 s, so both travel 120 px
	 * before they burst.
	 */
	public static int dnaStrandRadius = 15;
	public static int dnaStrandTriggerDelay = 8;
	
	// Survival: the *Percent sum to 100; *Weight = first wave of a type, non-decreasing in this order
	public static int germPercent = 35;
	/**
	 * The defaults add up as 35 + 25 + 15 + 10 + 10 + 5 = 100; raising one percent means lowering
	 * another.
	 */
	public static int bacteriaPercent = 25;
	public static int buzzerPercent = 15;
	public static int virusPercent = 10;
	public static int eggLayerPercent = 10;
	public static int pandoraPercent = 5;
	public static int bacteriaWeight = 2;
	/**
	 * The defaults 2, 4, 6, 8 and 10 keep the required non-decreasing order.
	 */
	public static int buzzerWeight = 4;
	public static int virusWeight = 6;
	public static int eggLayerWeight = 8;
	public static int pandoraWeight = 10;
	
	// Survival boss waves (chance in %) and the spawn-table shift, kept below germPercent
	public static int minEventIndex = 4;
	/**
	 * The default minimum gap of 3 sits below the maximum of 8.
	 */
	public static int minEventGap = 3;
	public static int maxEventGap = 8;
	public static int specialSpawnChance = 25;
	public static int budgetLimit = 20;
	public static int eventCountFactor = 10;
	public static int difficultyFactor = 20;
	public static int budgetScale = 1;
	
	// WaveGenerator group size: base bH (germs bI), +bL %/wave, +bJ %/difficulty, +-bK
	public static int bH = 6;
	/**
	 * Difficulty 1 adds 10 % of the base 6, that is 0.6, before the random spread.
	 */
	public static int bI = 5;
	public static int bL = 2;
	public static int bJ = 10;
	public static int bK = 2;
	
	// Speed in px/s: base bW, cap bZ (alert groups ca, cb; germs bX), +cd %/wave, +bY %/difficulty, +-cc
	public static int bW = 70;
	/**
	 * Difficulty 1 adds 10 % to the base 70 px/s, giving 77, still below the 140 cap.
	 */
	public static int bZ = 140;
	public static int ca = 100;
	public static int cb = 180;
	/**
	 * Germs start at 60 px/s, below the general base of 70.
	 */
	public static int bX = 60;
	public static int cd = 1;
	public static int bY = 10;
	public static int cc = 10;
	
	// Alert chance cC + cB * difficulty %, then cA - cz * difficulty %
	public static int cC = 10;
	/**
	 * At difficulty 2 the first chance is 10 + 5 x 2 = 20 % and the second 60 - 5 x 2 = 50 %.
	 */
	public static int cB = 5;
	public static int cA = 60;
	public static int cz = 5;
	
	// Energy/health boon chance in %; one DNA boon per cD +- cH enemies (cD - cH >= 1), at most cE
	public static int cF = 20;
	public static int cG = 10;
	/**
	 * The defaults give 20 - 5 = 15, meeting the rule, so a DNA boon comes every 15 to 25 enemies.
	 */
	public static int cD = 20;
	public static int cH = 5;
	public static int cE = 4;
	
	// Groups: base cq, +ct %/wave, +cr %/difficulty, +-cs; path chance cx %, paired chance cy %
	public static int cq = 6;
	public static int ct = 3;
	public static int cr = 10;
	public static int cs = 1;
	public static int cx = 50;
	public static int cy = 20;
	
	// Row spread in px: base ce, +ch %/wave, +cf %/difficulty, +-cg
	public static int ce = 50;
	/**
	 * At the base, rows spread 50 px give or take 20, so between 30 and 70 px.
	 */
	public static int ch = 2;
	public static int cf = 10;
	public static int cg = 20;
	
	// Germ groups: chance ci % + ck every 5 waves, capped at cj %; bacteria from wave cl
	public static int ci = 30;
	/**
	 * At wave 30, 30 + 5 x 6 reaches the 60 % cap, and later waves stay there.
	 */
	public static int ck = 5;
	public static int cj = 60;
	public static int cl = 4;
	
	// Seconds between groups: cu, -cv %/difficulty, +-cw
	public static int cu = 8;
	/**
	 * At difficulty 1 the 8 s wait drops by 8 % to 7.36 s, then varies by up to 2 s.
	 */
	public static int cv = 8;
	public static int cw = 2;
	
	// Egg times -aT %, -ba % per difficulty; fortress fire chance 50 - dp * difficulty
	public static int aT = 10;
	/**
	 * At difficulty 1 a 6 s egg time drops 10 % to 5.4 s; at difficulty 2 the fortress chance is
	 * 50 - 5 x 2 = 40.
	 */
	public static int ba = 10;
	public static int dp = 5;
	
	// WaveTracker: dH score per wave, bl repeat-hit divisor, dP boss 3-star limit, bC 2-star limit in %
	// of the 3-star one, dM no-combo weight in %, dN allowance per minute + difficulty / dO;
	// healthLossUnit = health per penalty point
	public static int dH = 100;
	public static int bl = 10;
	public static int dP = 4;
	/**
	 * With a 3-star limit of 4, the 2-star limit is 200 % of it, which is 8.
	 */
	public static int bC = 200;
	public static int dM = 50;
	/**
	 * At difficulty 10 the allowance is 2 + 10 / 10 = 3 per minute.
	 */
	public static int dN = 2;
	public static int dO = 10;
	/**
	 * Losing 20 health costs 20 / 5 = 4 penalty points.
	 */
	public static int healthLossUnit = 5;
}
