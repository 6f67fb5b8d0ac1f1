/*
 * Template for storing one object as an XML file in a Storage. save builds a document, lets
 * writeXml fill it and writes it to fileName, while load parses that file and passes the root to
 * readXml. save logs its failures and swallows them, whereas load throws them to the caller.
 */
package util;

import app.util.Logger;
import app.util.XmlUtils;
import java.io.InputStream;
import java.io.OutputStream;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import storage.Storage;

/**
 * Saves an object to a named XML file in a storage and loads it back. Subclasses map the object
 * to and from the document.
 */
public abstract class XmlSerializer {
	private final String fileName;
	private final Storage storage;

	protected XmlSerializer(String fileName, Storage storage) {
		this.fileName = fileName;
		this.storage = storage;
	}

	protected abstract void writeXml(Document document, Object source);

	/**
	 * Gets the document element.
	 */
	protected abstract Object readXml(Element root);

	/**
	 * A failure is logged and the save is dropped.
	 */
	public void save(Object source) {
		try {
			Document document = XmlUtils.createDocument();
			writeXml(document, source);
			// The output is opened only after writeXml has filled the document, so a failing
			// writeXml never reaches createOutput.
			OutputStream output = storage.createOutput(fileName);
			try { XmlUtils.writeDocument(document, output); }
			finally { output.close(); }
		}
		catch (Exception ex) {
			Logger.logFormatWithTag("XmlSerializer", "Failed to save '%s': %s", fileName, ex.toString());
		}
	}

	public Object load() throws Exception {
		InputStream input = storage.openInput(fileName);
		try { return readXml(XmlUtils.parse(input)); }
		finally { input.close(); }
	}
}
