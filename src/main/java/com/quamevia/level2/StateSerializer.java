/*
 * Saves and loads organism states as XML under a State root that holds an Organisms element. Each
 * available organism becomes a child named after it, with one Capability child per unlocked
 * capability. When the state is an OrganismProgress, the child also gets level, wave, score, DNA
 * and waves-survived attributes. Reading builds a fresh state from createState, resolves each
 * child's name to a registered organism type, re-marks it and its capabilities, and restores
 * progress for cell types.
 */
package com.quamevia.level2;

import com.quamevia.organisms.OrganismType;
import com.quamevia.organisms.OrganismUtils;
import com.quamevia.organisms.cell.CellType;
import game.BuildMode;
import java.util.List;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import storage.Storage;
import util.XmlSerializer;
import app.util.XmlUtils;

public abstract class StateSerializer extends XmlSerializer {
	protected final List allowedOrganisms;
	protected final BuildMode mode;
	protected StateSerializer(String fileName, Storage store, List allowedOrganisms, BuildMode mode) {
		super(fileName, store);
		this.allowedOrganisms = allowedOrganisms;
		this.mode = mode;
	}
	protected abstract OrganismStates createState();
	
	/**
	 * The element name is loaded as a class and matched against the state's registered types. An
	 * unknown or unregistered class ends in a RuntimeException that names the class when it
	 * loaded.
	 */
	private static OrganismType findOrganismType(String className, OrganismStates states) {
		Class organismClass = null;
		try {
			organismClass = OrganismUtils.loadClass(className);
			for (Object obj : states.getOrganismTypes()) {
				OrganismType type = (OrganismType)obj;
				if (type.getOrganismClass().equals(organismClass)) { return type; }
			}
		}
		catch (ClassNotFoundException ex) { ex.printStackTrace(); }
		throw new RuntimeException(String.format("Organism of type '%s' is not registered",
				organismClass != null ? organismClass.getName() : className));
	}
	
	protected void writeState(Document target, OrganismStates states) {
		// Builds State, then Organisms, keeping the Organisms element that each organism is
		// appended to.
		Element organisms = (Element)((Element)target.appendChild(target.createElement("State"))).appendChild(target.createElement("Organisms"));
		for (Object obj : states.getOrganismStates()) {
			OrganismState state = (OrganismState)obj;
			if (state.isAvailable()) {
				Element organism = (Element)organisms.appendChild(target.createElement(state.getOrganism().getName()));
				if (state instanceof OrganismProgress) {
					OrganismProgress progress = (OrganismProgress)state;
					writeCapabilities(target, organism, progress, states);
					organism.setAttribute("Level", String.valueOf(progress.getStage()));
					organism.setAttribute("Wave", String.valueOf(progress.getSubstage()));
					organism.setAttribute("Score", String.valueOf(progress.getPoints()));
					organism.setAttribute("DNA", String.valueOf(progress.getDna()));
					organism.setAttribute("WavesSurvived", String.valueOf(progress.getWavesSurvived()));
				}
				else {
					writeCapabilities(target, organism, state, states);
				}
			}
		}
	}

	private void writeCapabilities(Document target, Element organism, OrganismState state, OrganismStates states) {
		for (Object capObj : states.getCapabilityStates(state.getOrganism())) {
			UpgradeState capability = (UpgradeState)capObj;
			if (!capability.isLocked()) {
				writeCapability(capability, (Element)organism.appendChild(target.createElement("Capability")));
			}
		}
	}
	
	protected OrganismStates readState(Element source) {
		OrganismStates states = createState();
		Element organismList = XmlUtils.getChild(source, "Organisms");
		for (Element organismElement : XmlUtils.getChildElements(organismList)) {
			OrganismType type = findOrganismType(organismElement.getNodeName(), states);
			// Progress is read only for cell types, into the single progress object of states, so
			// a later cell element would overwrite an earlier one's values.
			if (type instanceof CellType) {
				readOrganism(organismElement, type, states);
				int level = XmlUtils.getInt(organismElement.getAttributes(), "Level");
				int wave = XmlUtils.getInt(organismElement.getAttributes(), "Wave");
				int score = XmlUtils.getInt(organismElement.getAttributes(), "Score");
				int dna = XmlUtils.getInt(organismElement.getAttributes(), "DNA");
				int wavesSurvived = XmlUtils.getInt(organismElement.getAttributes(), "WavesSurvived");
				states.getProgress().restore(level, wave, score, dna, wavesSurvived);
			}
			else {
				readOrganism(organismElement, type, states);
			}
		}
		return states;
	}
	
	private void readOrganism(Element element, OrganismType organism, OrganismStates states) {
		// The organism is made available before its capabilities are applied.
		states.markOrganismAvailable(organism);
		for (Element capabilityElement : XmlUtils.getChildElements(element)) {
			readCapability(capabilityElement, organism, states);
		}
	}
	/**
	 * Each saved capability name goes to markNotAvailable for its owner. Subclasses can override
	 * this together with writeCapability.
	 */
	protected void readCapability(Element capabilityElement, OrganismType owner, OrganismStates states) {
		states.markNotAvailable(owner, XmlUtils.getString(capabilityElement.getAttributes(), "Name"));
	}
	protected void writeCapability(UpgradeState capability, Element node) {
		node.setAttribute("Name", capability.getUpgrade().getName());
	}
	
	/**
	 * writeXml and readXml delegate to the state methods, so a subclass that overrides those
	 * methods changes both paths.
	 */
	@Override
	protected void writeXml(Document target, Object source) {
		writeState(target, (OrganismStates)source);
	}
	
	@Override
	protected Object readXml(Element source) {
		return readState(source);
	}
}
