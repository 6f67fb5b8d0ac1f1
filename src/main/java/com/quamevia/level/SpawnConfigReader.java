/*
 * Turns XML spawn elements into configured spawn objects, reading each attribute with XmlUtils and
 * using the defaults written in each call when an attribute is optional. The static readers cover
 * element kinds with no spline. readPath and readEggLayer are instance methods because readSpline
 * uses the inherited instance method resolveObject. parseSpawnGroup fills the shared group fields,
 * and parseBoons fills the three reward weight sources that every reader sets.
 */
package com.quamevia.level;

import com.quamevia.GameParameters;
import com.quamevia.boons.ConstantWeights;
import com.quamevia.boons.RangeWeights;
import com.quamevia.boons.WeightSource;
import com.quamevia.organisms.OrganismUtils;
import animation.Spline;
import java.util.HashMap;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import app.util.Vector2;
import app.util.XmlUtils;

public final class SpawnConfigReader extends ParserBase {
	public SpawnConfigReader(HashMap variables) { super(variables); }

	/**
	 * When the Spline attribute resolves through resolveObject to a Spline, a copy is taken so the
	 * Shift translation is applied to the copy rather than the resolved object. Otherwise the text
	 * is parsed as a spline. Shift defaults to zero, which gives no translation.
	 */
	private Spline readSpline(NamedNodeMap attributes) {
		Vector2 shift = XmlUtils.getVector2(attributes, "Shift", Vector2.newZero());
		String spline = attributes.getNamedItem("Spline").getNodeValue();
		Spline result = (Spline) resolveObject(spline);
		if (result != null) {
			result = result.copy();
		}
		else {
			result = SplineParser.parseSpline(spline);
		}
		result.translate(shift.x, shift.y);
		return result;
	}
	
	/**
	 * Reads boons, speed, start time and row. Alert delay defaults to 0; tentacle count, tentacles
	 * to kill, angular speed and hatchling count default to 3, 3, 25 and 6.
	 */
	public static PandoraSpawn readPandora(Element element) {
		PandoraSpawn spawn = new PandoraSpawn();
		NamedNodeMap attributes = element.getAttributes();
		parseBoons(spawn, attributes);
		spawn.speed = XmlUtils.getInt(attributes, "Speed");
		spawn.startTime = XmlUtils.getInt(attributes, "StartTime");
		spawn.alertDelay = XmlUtils.getInt(attributes, "Alert", 0);
		spawn.startRow = XmlUtils.getInt(attributes, "Y");
		spawn.tentacleCount = XmlUtils.getInt(attributes, "NumberOfTentacles", 3);
		spawn.tentaclesToKill = XmlUtils.getInt(attributes, "NumberOfTentaclesToKill", 3);
		spawn.angularSpeed = XmlUtils.getInt(attributes, "AngularSpeed", 25);
		spawn.hatchlingCount = XmlUtils.getInt(attributes, "HatchlingCount", 6);
		return spawn;
	}

	/**
	 * Maps a boon attribute to a weight source. A missing attribute gives RangeWeights(0, 0) and
	 * "2:5" gives RangeWeights(2, 5). "2:" splits to one part because split drops the trailing
	 * empty string, giving RangeWeights(2, -1). "4" gives RangeWeights(4, 4), "p0.5" gives
	 * ConstantWeights(0.5), and any other text throws.
	 */
	private static WeightSource parseWeights(NamedNodeMap parent, String attributeName) {
		Node item = parent.getNamedItem(attributeName);
		if (item == null) { return new RangeWeights(0, 0); }
		else {
			String value = item.getNodeValue();
			if (value.matches("\\d+:\\d*")) {
				String[] parts = value.split(":");
				return new RangeWeights(Integer.parseInt(parts[0]), parts.length > 1 ? Integer.parseInt(parts[1]) : -1);
			}
			else if (value.matches("\\d+")) {
				int v = Integer.parseInt(value);
				return new RangeWeights(v, v);
			}
			else if (value.matches("p\\d+\\.{0,1}\\d*")) {
				return new ConstantWeights(Float.parseFloat(value.substring(1)));
			}
			else { 
				throw new RuntimeException(String.format("Failed to format boon generation strategy: '%s'", value));
			}
		}
	}
	
	/**
	 * Count, Speed, StartTime and OrganismType have no default here. Count variance, speed
	 * variance and alert delay default to 0, and the spawn interval defaults to 1.
	 */
	private static void parseSpawnGroup(SpawnGroup group, NamedNodeMap attributes) throws ClassNotFoundException {
		group.count = XmlUtils.getInt(attributes, "Count");
		group.countVariance = XmlUtils.getInt(attributes, "CountVariance", 0);
		group.speed = XmlUtils.getInt(attributes, "Speed");
		group.speedVariance = XmlUtils.getInt(attributes, "SpeedVariance", 0);
		group.spawnInterval = XmlUtils.getInt(attributes, "SpawnInterval", 1);
		group.startTime = XmlUtils.getInt(attributes, "StartTime");
		group.organismType = OrganismUtils.loadClass(XmlUtils.getString(attributes, "OrganismType"));
		group.alertDelay = XmlUtils.getInt(attributes, "Alert", 0);
		parseBoons(group, attributes);
	}

	/**
	 * Target variance defaults to GameParameters.VIRUS_HOME_DISTANCE_VARIANCE. Speed, interval and
	 * organism type are not read.
	 */
	public static VirusSpawn readVirus(Node node) {
		VirusSpawn spawn = new VirusSpawn();
		NamedNodeMap attributes = node.getAttributes();
		spawn.count = XmlUtils.getInt(attributes, "Count");
		spawn.countVariance = XmlUtils.getInt(attributes, "CountVariance", 0);
		spawn.startTime = XmlUtils.getInt(attributes, "StartTime");
		spawn.targetVariance = XmlUtils.getInt(attributes, VirusSpawn.targetVarianceKey, GameParameters.VIRUS_HOME_DISTANCE_VARIANCE);
		parseBoons(spawn, attributes);
		return spawn;
	}

	private static void parseBoons(SpawnGroup group, NamedNodeMap attributes) {
		group.energyBoon = parseWeights(attributes, "Energy");
		group.healthBoon = parseWeights(attributes, "Health");
		group.dnaBoon = parseWeights(attributes, "DNA");
	}

	public static RandomRowSpawn readRandomRow(Node node) throws ClassNotFoundException {
		RandomRowSpawn spawn = new RandomRowSpawn();
		NamedNodeMap attributes = node.getAttributes();
		parseSpawnGroup(spawn, attributes);
		spawn.centerY = XmlUtils.getInt(attributes, "Y");
		spawn.spread = XmlUtils.getInt(attributes, "YVariance", 0);
		return spawn;
	}

	/**
	 * Spawn interval defaults to 0 and target variance to 80. Speed is not read, and the organism
	 * type comes from the BuzzerSpawn constructor.
	 */
	public static BuzzerSpawn readBuzzer(Element element) {
		BuzzerSpawn spawn = new BuzzerSpawn();
		NamedNodeMap attributes = element.getAttributes();
		spawn.count = XmlUtils.getInt(attributes, "Count");
		spawn.countVariance = XmlUtils.getInt(attributes, "CountVariance", 0);
		spawn.startTime = XmlUtils.getInt(attributes, "StartTime");
		spawn.spawnInterval = XmlUtils.getInt(attributes, "SpawnInterval", 0);
		spawn.position = XmlUtils.getVector2(attributes, BuzzerSpawn.positionAttribute);
		spawn.variance = XmlUtils.getInt(attributes, BuzzerSpawn.varianceAttribute, 80);
		parseBoons(spawn, attributes);
		return spawn;
	}

	public final PathSpawn readPath(Node node) throws ClassNotFoundException { 
		PathSpawn spawn = new PathSpawn();
		NamedNodeMap attributes = node.getAttributes();
		parseSpawnGroup(spawn, attributes);
		spawn.spline = readSpline(attributes);
		return spawn;
	}

	/**
	 * Count and organism type are left as the EggLayerSpawn constructor sets them. Egg timing and
	 * percentages fall back to GameParameters.
	 */
	public final EggLayerSpawn readEggLayer(Element element) {
		EggLayerSpawn spawn = new EggLayerSpawn();
		NamedNodeMap attributes = element.getAttributes();
		parseBoons(spawn, attributes);
		spawn.speed = XmlUtils.getInt(attributes, "Speed");
		spawn.startTime = XmlUtils.getInt(attributes, "StartTime");
		spawn.spline = readSpline(attributes);
		spawn.eggIncubationTime = XmlUtils.getFloat(attributes, "EggIncubationTime", GameParameters.eggIncubationTime);
		spawn.timeBetweenEggs = XmlUtils.getFloat(attributes, "TimeBetweenEggs", GameParameters.eggLayerTimeBetweenEggs);
		spawn.energyPercent = XmlUtils.getInt(attributes, "EggEnergyPercentage", GameParameters.eggEnergyPercentage);
		spawn.healthPercent = XmlUtils.getInt(attributes, "EggHealthPercentage", GameParameters.eggHealthPercentage);
		return spawn;
	}
}
