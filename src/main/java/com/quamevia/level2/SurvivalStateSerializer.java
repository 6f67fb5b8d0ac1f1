/*
 * Extends the state XML with survival data: an Unlocked attribute on the State root and an
 * Environments element holding one Environment per open name. Both the XmlSerializer entry points
 * and the readState and writeState hooks lead here, so every path saves and loads these extras.
 */
package com.quamevia.level2;

import com.quamevia.organisms.cell.Cell;
import game.BuildMode;
import java.util.ArrayList;
import java.util.List;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import storage.Storage;
import app.util.XmlUtils;

public final class SurvivalStateSerializer extends StateSerializer {
	protected SurvivalStateSerializer(String fileName, Storage store, List allowedOrganisms, BuildMode mode) {
		super(fileName, store, allowedOrganisms, mode);
	}
	
	private void writeSurvivalState(Document target, SurvivalState state) {
		// Called through super because this class overrides writeState to reach this method; a
		// plain call would recurse without end.
		super.writeState(target, state);
		Element root = XmlUtils.getChild(target, "State");
		root.setAttribute("Unlocked", String.valueOf(state.isUnlocked()));
		Element environments = (Element)root.appendChild(target.createElement("Environments"));
		for (String name : state.getEnvironments()) {
			((Element)environments.appendChild(target.createElement("Environment"))).setAttribute("Name", name);
		}
		
	}
	
	private SurvivalState readSurvivalState(Element source) {
		// The cast holds because createState always builds a SurvivalState.
		SurvivalState state = (SurvivalState)super.readState(source);
		// Only a true value unlocks; otherwise the state keeps its own flag, which starts false.
		if (XmlUtils.getBoolean(source.getAttributes(), "Unlocked")) { state.unlock(); }
		Element environments = XmlUtils.getChild(source, "Environments");
		for (Element environmentElement : XmlUtils.getChildElements(environments)) {
			// Any child other than Environment aborts the load with an exception.
			if (environmentElement.getNodeName().equals("Environment")) {
				state.addEnvironment(XmlUtils.getString(environmentElement.getAttributes(), "Name"));
			}
			else {
				throw new RuntimeException(String.format("Invalid element '%s' is SurvivalState", environmentElement.getNodeName()));
			}
		}
		return state;
	}
	
	@Override protected OrganismStates createState() {
		return new SurvivalState(new ArrayList(), new ArrayList(), new OrganismProgress(Cell.TYPE, UnlockState.Locked), allowedOrganisms, mode);
	}
	
	@Override protected OrganismStates readState(Element source) {
		return readSurvivalState(source);
	}
	
	@Override protected void writeState(Document target, OrganismStates source) {
		writeSurvivalState(target, (SurvivalState)source);
	}
	
	@Override protected void writeXml(Document target, Object source) {
		writeSurvivalState(target, (SurvivalState)source);
	}
	
	@Override protected Object readXml(Element source) {
		return readSurvivalState(source);
	}
	
}
