package com.quamevia;

// Tunable gameplay values; GameParameterLoader reads and overrides them by field name.
public class GameParameters {
	/**
	 * GameParameterLoader.getAll casts every public field to Integer, so each one must stay int.
	 * set() writes them through reflection, so they must also stay public, static and non-final. A
	 * field's name is its key in GameParameters.xml, so renaming a field changes which entry
	 * reaches it.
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
	
	public static int chipBaseDefaultScaleX = 1;
	public static int chipBaseSoiledScaleX = 1;
	public static int chipBaseCorruptedScaleX = 1;
	public static int chipBaseTaintedScaleX = 1;
	public static int chipBaseCorruptorScaleX = 1;
	public static int chipBaseResistantScaleX = 1;
	
	public static int enduranceRegenRate = 300;
	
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
	 * This is the only negative default. Integer.parseInt accepts a sign, so the file can also
	 * supply negative values.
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
}
