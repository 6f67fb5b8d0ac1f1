/*
 * Builds Level objects from XML assets. Named splines from levels/globals.xml are parsed once at
 * construction. Each load clears the per-level object map, copies the globals in, then walks the
 * level file: an Objects section adds or replaces entries and an Events section becomes event
 * objects in document order. The object map is shared by reference with the LevelParser made in
 * the constructor, so entries from an Objects section are only visible to waves parsed after it.
 * Any failure is printed and rethrown wrapped in a RuntimeException naming the file, and the
 * stream is closed in every case.
 */
package com.quamevia.level;

import animation.Spline;
import app.util.XmlUtils;
import com.quamevia.organisms.OrganismType;
import com.quamevia.organisms.OrganismUtils;
import graphics.Alignment;
import app.util.Vector2;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import storage.InputSource;

public final class LevelLoader 
{
	/**
	 * Per-level name-to-object map, rebuilt on every load and shared by reference with the parser.
	 */
	private HashMap objects = new HashMap();
	/**
	 * Objects from the globals file, parsed once and copied into objects at the start of each
	 * load.
	 */
	private HashMap globals = new HashMap();	
	private final InputSource resources;
	private final Iterable organismTypes;
	private LevelParser parser;
	
	public LevelLoader(InputSource resources, Iterable organismTypes)
	{
		this.resources = resources;
		this.organismTypes = organismTypes;
		
		// Globals must be in place before the parser is used; a globals file that fails to parse
		// makes the constructor throw.
		loadGlobals(this.resources, this.globals);
		this.parser = new LevelParser(this.objects);
	}
	
	public static void loadGlobals(InputSource resources, HashMap globals)
	{
		InputStream globalsFile = resources.openAsset("levels/globals.xml");
		try
		{
			Node levelNode = XmlUtils.parse(globalsFile);
			parseObjects(levelNode, globals);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			throw new RuntimeException(String.format("Failed to parse level file '%s'", "levels/globals.xml"), ex);
		}
		finally
		{
			// Closing happens whether or not parsing succeeded; an error while closing is ignored.
			if(globalsFile != null)
			{
				try { globalsFile.close(); }
				catch(IOException e) { }
			}
		}		
	}

	private static void parseObjects(Node levelNode, HashMap objects)
	{
		for(Element objectElement : XmlUtils.getChildElements(levelNode))
		{
			String tagName = objectElement.getNodeName();
			// Spline is the only object kind accepted; any other child tag aborts the parse.
			// Values holds the point list and Key names the entry; the key is also stored in the
			// spline's properties, and a repeated key replaces the earlier entry.
			if(tagName.equals("Spline"))
			{
				NamedNodeMap attrs = objectElement.getAttributes();
				Spline spline = SplineParser.parseSpline(XmlUtils.getString(objectElement.getAttributes(), "Values"));
				String key = XmlUtils.getString(attrs, "Key");
				spline.getProperties().put("key", key);
				objects.put(key, spline);
			}
			else
				throw new RuntimeException("Unknown node in level definition file: " + tagName);
		}
	}
	
	private static int parseLevelNumber(String levelName) 
	{
		// Takes the text from the last occurrence of "level" and strips "level" and ".xml":
		// "levels/level12.xml" becomes "level12.xml", then "12", giving 12. A name without "level"
		// makes substring throw, and non-numeric leftovers make parseInt throw.
		return Integer.parseInt(levelName.substring(levelName.lastIndexOf("level")).
			replaceAll("level", "").replaceAll(".xml", ""));
	}
	
	public Level load(String levelName)
	{
		// Clearing first drops objects from the previous level; copying the globals after it lets
		// a level's own Objects section override a global with the same key.
		this.objects.clear();
		for(Iterator iterator = this.globals.entrySet().iterator(); iterator.hasNext();)
		{
			Map.Entry global = (Map.Entry)iterator.next();
			this.objects.put(global.getKey(), global.getValue());
		}
		
		InputStream levelFile = this.resources.openAsset(levelName);
		try
		{
			Node levelNode = XmlUtils.parse(levelFile);
			String levelTitle = XmlUtils.getString(levelNode.getAttributes(), "Title", null);
			String environment = XmlUtils.getString(levelNode.getAttributes(), "Environment");
			// The level kind comes from the file name suffix only.
			final boolean tutorial = levelName.endsWith("tutorial.xml");
			final boolean demo = levelName.endsWith("demo.xml");
			// For other files the challenge flag is set only when the parsed number is 3, and
			// tutorial or demo files get number 1 without parsing; level3.xml is a challenge level
			// numbered 3, level4.xml a normal level numbered 4.
			final Level level = new Level(
				levelTitle, 
				environment, 
				tutorial,
				// tutorial and demo levels count as challenge levels as well
				!levelName.endsWith("tutorial.xml") && !levelName.endsWith("demo.xml") ? parseLevelNumber(levelName) == 3 : true, 
				demo,
				tutorial || demo ? 1 : parseLevelNumber(levelName));
			
			for(Element levelElement : XmlUtils.getChildElements(levelNode))
			{
				String tagName = levelElement.getNodeName();
				if(tagName.equals("Events"))
				{
					for(Element eventElement : XmlUtils.getChildElements(levelElement))
					{
						final LevelEvent event;
						final String eventName = eventElement.getNodeName();
						// Waves go to the shared parser; every other event tag is built here from
						// its attributes.
						if(eventName.equals("Wave"))
							event = this.parser.parseWave(eventElement);
						else
						{
							NamedNodeMap attrs = eventElement.getAttributes();
							if(eventName.equals("UnlockOrganism"))
							{
								String organismName = XmlUtils.getString(attrs, "Name");
								// The type is looked up by name among the organism types given to
								// the constructor.
								OrganismType organismType = OrganismUtils.findByName(this.organismTypes, organismName);
								event = new UnlockOrganismEvent(organismType);
							}
							else if(eventName.equals("UnlockCapability"))
							{
								String organismName = XmlUtils.getString(attrs, "Organism");
								String capability = XmlUtils.getString(attrs, "Name");
								OrganismType organismType = OrganismUtils.findByName(this.organismTypes, organismName);
								event = new UnlockCapabilityEvent(organismType, capability);
							}
							else if(eventName.equals("RechargeEnergy"))
								event = new RechargeEnergyEvent();
							else if(eventName.equals("ReplenishHealth"))
								event = new ReplenishHealthEvent();
							else if(eventName.equals("TutorialMessage"))
							{
								final String title = XmlUtils.getString(attrs, "Title", "TUTORIAL");
								final String message = XmlUtils.getString(attrs, "Message");
								final String image = XmlUtils.getString(attrs, "Image", null);
								// ImageAlignment must name an Alignment constant exactly,
								// defaulting to Left; any other text makes valueOf throw.
								final Alignment imageAlignment = Enum.valueOf(Alignment.class, XmlUtils.getString(attrs, "ImageAlignment", "Left"));
								final String arrow = XmlUtils.getString(attrs, "Arrow", null);
								final float delay = XmlUtils.getFloat(attrs, "Delay", 1.0f);
								float angle = 0.0f;
								Vector2 target = null;
								// Arrow has the form x,y:angle, so "300,200:45" gives target (300,
								// 200) and angle 45; without Arrow the target stays null and the
								// angle 0.
								if(arrow != null)
								{
									String[] tokens = arrow.split(":");
									angle = Float.parseFloat(tokens[1]);
									String[] coordinates = tokens[0].split(",");
									target = new Vector2(Float.parseFloat(coordinates[0]), Float.parseFloat(coordinates[1]));
								}
								
								event = new TutorialMessage(message, title, image, imageAlignment, target, angle, delay);
							}
							else if(eventName.equals("PromoMessage"))
							{
								// Title is read without a default here, whereas tutorial messages
								// fall back to TUTORIAL.
								final String title = XmlUtils.getString(attrs, "Title");
								final String message = XmlUtils.getString(attrs, "Message");
								final String image = XmlUtils.getString(attrs, "Image", null);
								final Alignment imageAlignment = Enum.valueOf(Alignment.class, XmlUtils.getString(attrs, "ImageAlignment", "Left"));
								final float delay = XmlUtils.getFloat(attrs, "Delay", 1.0f);
								event = new PromoMessage(message, title, image, imageAlignment, delay);
							}
							else
								throw new RuntimeException("Unknown node in level definition file: " + eventName);
						}
						
						// Events are appended in document order across all Events sections.
						level.addEvent(event);							
					}
				}
				else if(tagName.equals("Objects"))
					parseObjects(levelElement, this.objects);
				else
					throw new RuntimeException("Unknown node in level definition file: " + tagName);
			}
			
			// Numbering runs after every section is read, so it counts waves from all Events
			// sections.
			level.numberWaves();
			return level;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			throw new RuntimeException(String.format("Failed to parse level file '%s'", levelName), ex);
		}
		finally
		{
			if(levelFile != null)
			{
				try { levelFile.close(); }
				catch(IOException e) { }
			}
		}
	}

}
