/*
 * Extends StateSerializer so that campaign state is saved and loaded together with each upgrade's
 * availability. createState supplies an empty CampaignState whose progress is a locked Cell
 * organism. readXml and readState both pass through readCampaign, which casts the base result to
 * CampaignState. writeCapability adds an Available attribute after the base attributes, and
 * readCapability reads it back and calls purchaseUpgrade when it is true.
 */
package com.quamevia.level2;

import app.util.XmlUtils;
import com.quamevia.organisms.OrganismType;
import com.quamevia.organisms.cell.Cell;
import game.BuildMode;
import storage.Storage;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class UpgradeListSerializer extends StateSerializer {
    public UpgradeListSerializer(String name, Storage storage, List organisms, BuildMode mode) {
        super(name, storage, organisms, mode);
    }

    private CampaignState readCampaign(Element element) {
        return (CampaignState)super.readState(element);
    }

    @Override
    protected final OrganismStates createState() {
        // Starts with an empty list and a locked Cell progress, with the allowed organisms and
        // build mode passed through from the constructor.
        return new CampaignState(new ArrayList(), new OrganismProgress(Cell.TYPE, UnlockState.Locked), this.allowedOrganisms, this.mode);
    }

    @Override
    protected final OrganismStates readState(Element element) {
        // Routed through readCampaign, which casts the base result to CampaignState.
        return this.readCampaign(element);
    }

    @Override
    protected final void writeCapability(UpgradeState upgrade, Element element) {
        super.writeCapability(upgrade, element);
        element.setAttribute("Available", String.valueOf(upgrade.isAvailable()));
    }

    @Override
    protected final void writeXml(Document document, Object state) {
        // Throws ClassCastException when the given state is not a CampaignState.
        super.writeXml(document, (CampaignState)state);
    }

    @Override
    protected final void readCapability(Element element, OrganismType type, OrganismStates states) {
        // The cast needs states to be a CampaignState, which is what createState builds.
        CampaignState campaign = (CampaignState)states;
        super.readCapability(element, type, campaign);
        // The upgrade Name from the same element tells purchaseUpgrade which upgrade of this type
        // to mark.
        String name = XmlUtils.getString(element.getAttributes(), "Name");
        if (XmlUtils.getBoolean(element.getAttributes(), "Available")) {
            campaign.purchaseUpgrade(type, name);
        }

    }

    @Override
    protected final Object readXml(Element element) {
        return this.readCampaign(element);
    }
}
