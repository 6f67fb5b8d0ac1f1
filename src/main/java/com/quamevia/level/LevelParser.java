/*
 * Turns a Wave XML element into a WaveEvent: it reads the title, delay and victory condition, then
 * maps each child element to a spawner in document order. Worm, fortress and blob spawns are built
 * inline; the rest go to SpawnConfigReader, some through its static methods and others through an
 * instance built on the same object map.
 */
package com.quamevia.level;

import app.util.XmlUtils;
import com.quamevia.organisms.blob.BlobStats;
import com.quamevia.organisms.fortress.FortressConfig;
import com.quamevia.organisms.worm.WormConfig;
import java.util.HashMap;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public final class LevelParser extends ParserBase
{
	private SpawnConfigReader spawnReader;

	public LevelParser(HashMap objects)
	{
		super(objects);
		spawnReader = new SpawnConfigReader(objects);
	}

	/**
	 * Names are matched exactly, including case and whitespace; an unknown name throws.
	 */
	private static Condition parseVictoryCondition(String definition)
	{
		Condition condition;
		if(definition.equals("Survive"))
			condition = new SurviveCondition();
		else if(definition.equals("PerfectHealth"))
			condition = new PerfectHealthCondition();
		else if(definition.equals("BarrierKill"))
			condition = new BarrierKillCondition();
		else
			throw new RuntimeException(String.format("Unknown victory condition '%s'", definition));
		return condition;
	}

	public WaveEvent parseWave(Node waveNode) throws ClassNotFoundException
	{
		NamedNodeMap attrs = waveNode.getAttributes();
		String waveName = XmlUtils.getString(attrs, "Title", null);
		// Delay defaults to 2.0 when the attribute is absent, and the victory condition defaults
		// to Survive.
		float timeBetweenWaves = XmlUtils.getFloat(attrs, "Delay", 2.0f);

		String victoryDefinition = XmlUtils.getString(attrs, "VictoryCondition", "Survive");
		Condition victoryCondition;
		// Names joined by & are combined with AND: "Survive&PerfectHealth" yields a composite met
		// only when both are, while a single name yields that condition directly.
		String[] victoryTokens = victoryDefinition.split("&");
		if(victoryTokens.length == 1)
			victoryCondition = parseVictoryCondition(victoryDefinition);
		else 
		{
			CompositeCondition composite = new CompositeCondition();
			victoryCondition = composite;
			for(String token : victoryTokens)
				composite.addCondition(parseVictoryCondition(token));
		}


		WaveEvent wave = new WaveEvent(waveName, victoryCondition, timeBetweenWaves);

		for(Element spawnElement : XmlUtils.getChildElements(waveNode))
		{
			String tagName = spawnElement.getNodeName();
			Spawner spawner;
			if(tagName.equals("SpawnRow"))
				spawner = SpawnConfigReader.readRandomRow(spawnElement);
			else if(tagName.equals("SpawnPath"))
				spawner = this.spawnReader.readPath(spawnElement);
			else if(tagName.equals("SpawnVirusSwarm"))
				spawner = SpawnConfigReader.readVirus(spawnElement);
			else if(tagName.equals("SpawnBuzzerSwarm"))
				spawner = SpawnConfigReader.readBuzzer(spawnElement);
			else if(tagName.equals("SpawnEggLayer"))
				spawner = spawnReader.readEggLayer(spawnElement);
			else if(tagName.equals("SpawnPandora"))
				spawner = SpawnConfigReader.readPandora(spawnElement);
			else if(tagName.equals("SpawnWorm"))
			{
				// Worm, fortress and blob spawns read only StartTime, as an integer, and use
				// default-constructed configurations.
				int startTime = XmlUtils.getInt(spawnElement.getAttributes(), "StartTime");
				spawner = new WormSpawn(startTime, new WormConfig());
			}
			else if(tagName.equals("SpawnFortress"))
			{
				int startTime = XmlUtils.getInt(spawnElement.getAttributes(), "StartTime");
				spawner = new FortressSpawn(startTime, new FortressConfig());
			}
			else if(tagName.equals("SpawnBlob"))
			{
				int startTime = XmlUtils.getInt(spawnElement.getAttributes(), "StartTime");
				spawner = new BlobSpawn(startTime, new BlobStats());
			}
			else
				throw new RuntimeException("Unknown node in level definition file: " + tagName);
			// Spawners are added in document order, so the wave's last spawner comes from its last
			// child element.
			wave.addSpawner(spawner);
		}

		return wave;
	}

}
