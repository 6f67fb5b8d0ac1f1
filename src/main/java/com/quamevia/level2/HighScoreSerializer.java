/*
 * Saves and loads HighScores as XML: a HighScores root with a Campaign attribute and one HighScore
 * child per filled difficulty slot, holding Difficulty, Score and WavesSurvived.
 */
package com.quamevia.level2;

import util.XmlSerializer;
import app.util.XmlUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import storage.Storage;

import java.util.Iterator;

public final class HighScoreSerializer extends XmlSerializer {

	public HighScoreSerializer(Storage storage, String fileName) {
		// The base class takes the file name before storage.
		super(fileName, storage);
	}

	@Override
	protected final void writeXml(Document document, Object obj) {
		HighScores highScores = (HighScores)obj;
		Element root = (Element)document.appendChild(
			document.createElement("HighScores"));

		root.setAttribute("Campaign", 
			String.valueOf(highScores.getCampaignScore()));

		// Slots 1 to 5 match the difficulties HighScores holds; empty slots write no element.
		for (int i = 1; i <= 5; i++)
		{
			HighScore score = highScores.getScore(i);
			if (score != null) {
				Element scoreElement = (Element)root.appendChild(document.createElement("HighScore"));
				scoreElement.setAttribute("Difficulty", 
					String.valueOf(score.getDifficulty()));
				
				scoreElement.setAttribute("Score", 
					String.valueOf(score.getScore()));
				
				scoreElement.setAttribute("WavesSurvived", 
					String.valueOf(score.getWavesSurvived()));
			}
		}
	}

	@Override
	protected final Object readXml(Element element) {
		HighScores highScores = new HighScores();
		highScores.setCampaignScore(XmlUtils.getInt(element.getAttributes(), "Campaign"));
		// Every child element is read as a score and placed by its difficulty, so a repeated
		// difficulty keeps the last one and a value outside 1 to 5 throws.
		for (Iterator i = XmlUtils.getChildElements(element).iterator(); i.hasNext();) {
			Element scoreElement = (Element)i.next();
			highScores.setScore(new HighScore(
				XmlUtils.getInt(scoreElement.getAttributes(), "Difficulty"), 
				XmlUtils.getInt(scoreElement.getAttributes(), "Score"), 
				XmlUtils.getInt(scoreElement.getAttributes(), "WavesSurvived")));
			
		}
		
		return highScores;
	}

}
