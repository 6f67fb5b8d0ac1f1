/*
 * Converts the audio Switch setting to and from XML for XmlSerializer. writeXml stores the enabled
 * flag as an AudioEnabled attribute on a Settings root element, and readXml turns that attribute
 * back into a Switch.
 */
package com.quamevia.level2;

import util.XmlSerializer;
import storage.Storage;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class SettingsSerializer extends XmlSerializer {
    public SettingsSerializer(Storage storage, String name) {
        super(name, storage);
    }

    @Override
    protected final void writeXml(Document document, Object settings) {
        Switch audio = (Switch)settings;
        Element root = (Element)document.appendChild(document.createElement("Settings"));
        boolean enabled = audio.isEnabled();
        root.setAttribute("AudioEnabled", String.valueOf(enabled));
    }

    @Override
    protected final Object readXml(Element element) {
        // Audio defaults to enabled when the element has no AudioEnabled attribute.
        boolean enabled = true;
        Node audioNode = element.getAttributes().getNamedItem("AudioEnabled");
        if (audioNode != null) {
            // Boolean.parseBoolean gives true only for "true" in any letter case, so any other
            // text turns audio off.
            enabled = Boolean.parseBoolean(audioNode.getNodeValue());
        }

        return new Switch(enabled);
    }
}
