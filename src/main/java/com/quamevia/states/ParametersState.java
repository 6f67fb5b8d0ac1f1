/*
 * Shows an editor for the game's integer tuning parameters. onEnter builds one text row per
 * parameter from GameParameterLoader, stacking them downward from y = 580. It also adds two pairs
 * of step buttons, one pair stepping by 1 and the other by 10. A Down touch selects a row, and a
 * click adds the step to that row's parameter, storing the new value through
 * GameParameterLoader.set. Scroll gestures set a velocity that update turns into row movement and
 * decelerates over time. On back, update writes every parameter to GameParameters.xml and to a
 * generated GameParameters.java source, then returns the menu scene.
 */
package com.quamevia.states;

import animation.SpriteSheet;

import app.util.Vector2;
import app.util.XmlUtils;

import com.quamevia.GameParameter;
import com.quamevia.GameParameterLoader;
import com.quamevia.MicroWarsGame;
import com.quamevia.ui.DialogOption;
import com.quamevia.ui.MessageButton;

import game.BaseScene;
import game.GameBase;
import game.SceneChange;
import game.TouchDispatcher;
import game.TouchListener;

import graphics.BitmapString;
import graphics.Color;
import graphics.Font;

import input.TouchAction;
import input.TouchEventData;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import ui.ButtonBase;
import ui.ButtonListener;

public final class ParametersState extends BaseScene implements TouchListener, ButtonListener
{
	private final String mainLayer = "Main";
	private final String parametersLayer = "Parameters";
	/**
	 * Holds one text row per parameter, in the same order as parameters, so a single index
	 * addresses both lists.
	 */
	private List rows = new ArrayList();
	/**
	 * -1 means no row is selected; while it is -1, onClick ignores button clicks.
	 */
	private int selectedIndex = -1;
	/**
	 * Tracks how far the rows have moved. It starts at scrollMin and is checked against scrollMin
	 * and scrollMax to limit scrolling.
	 */
	private float scrollOffset;
	private MessageButton largeNextButton;
	private MessageButton largePreviousButton;
	
	// Scrolling
	private float scrollVelocity = 0;
	/**
	 * Multiplies the touch's vertical velocity to give the scroll speed.
	 */
	private final float scrollSensitivity = 10;
	/**
	 * Units of velocity lost per second. From 100, a 0.1 second frame leaves 80.
	 */
	private final float scrollDeceleration = 200;
	private int scrollMin = 580;
	/**
	 * onEnter adds each row's line height, so with three rows 25 high scrollMax ends at 655.
	 */
	private int scrollMax = scrollMin; // max increases as rows added
	private List parameters;
	
	/*=============================================================
	 * Methods
	 *=============================================================*/
	
	@Override
	public final SceneChange update(float time, boolean back)
	{
		// Back means the screen is being left, so values are saved before switching to
		// the menu.
		if (back)
		{
			// Fetches the parameters afresh rather than using the parameters field. Values changed
			// through GameParameterLoader.set are what get written.
			Iterable parameters = GameParameterLoader.getAll();
			try
			{
				StringBuilder params = new StringBuilder();
				// Starts a Java source text, so each saved value also becomes a static int field
				// of a GameParameters class.
				params.append("package com.quamevia;\r\n\r\npublic class GameParameters\r\n{\r\n");
				
				// Save to XML
				Document parametersDocument = XmlUtils.createDocument();
				// Builds the XML as one Parameters root holding a Parameter element per value,
				// each with Name and Value attributes.
				Element parametersElement = (Element)parametersDocument.appendChild(parametersDocument.createElement("Parameters"));
				for (Iterator i = parameters.iterator(); i.hasNext();)
				{
					GameParameter parameter = (GameParameter)i.next();				
					Element parameterElement = parametersDocument.createElement("Parameter");
					parameterElement.setAttribute("Name", parameter.name);
					parameterElement.setAttribute("Value", String.valueOf(parameter.value));
					parametersElement.appendChild(parameterElement);
					
					// For a parameter Speed with value 12, this emits "public static int Speed =
					// 12;".
					params.append("\tpublic static int ").append(parameter.name).append(" = ")
						.append(parameter.value).append(";\r\n");
				}
				
				params.append("}\r\n");
				
				// Both files go through the scene's storage. The XML is fully written and closed
				// before the Java file is opened.
				OutputStream output = storage.createOutput("GameParameters.xml");
				XmlUtils.writeDocument(parametersDocument, output);
				output.flush();
				output.close();
				
				String parametersClass = "GameParameters.java";
				output = storage.createOutput(parametersClass);
				// OutputStreamWriter without a charset uses the platform default encoding.
				OutputStreamWriter writer = new OutputStreamWriter(output);
				writer.write(params.toString());
				writer.flush();
				writer.close();
			}
			catch(Exception e)
			{
				e.printStackTrace();
				// Any failure while saving is rethrown unchecked after the trace is printed, so
				// update does not return the menu.
				throw new RuntimeException("Failed to save game parameters", e);
			}
			return StateFactory.createMenu((MicroWarsGame)game);
		}
				
		// Deceleration always acts against the current direction of travel. At zero velocity,
		// signum is 0 and nothing changes.
		float sign = Math.signum(scrollVelocity);
		scrollVelocity -= scrollDeceleration * sign * time;
	
		// check if slowed in opposite direction of travel
		if ((sign == 1 && scrollVelocity < 0) || (sign == -1 && scrollVelocity > 0))
			scrollVelocity = 0;
	
		float scroll = scrollVelocity * time;
		
		// Inside the range, movement applies every frame, even with zero scroll, and that
		// refreshes the visible rows. Once past a bound, only movement back toward the range is
		// applied.
		if (  (scrollOffset >= scrollMin && scrollOffset <= scrollMax) // everything in range
				|| (scrollOffset < scrollMin && scroll > 0) // move off top
				|| (scrollOffset > scrollMax && scroll < 0) ) // move off bottom
		{
			scrollOffset += scroll;
			// Every row shifts by the same amount as scrollOffset, which keeps the rows' positions
			// tied to the offset.
			for(Iterator r = rows.iterator(); r.hasNext();)
			{
				BitmapString row = (BitmapString)r.next();
				row.getPosition().y += scroll;
			}
			
			// The layer is emptied before updateVisibleRows adds rows again, so rows that have
			// left the band drop out.
			renderer.clearLayer(parametersLayer);
			updateVisibleRows();
		}
		
		return super.update(time, back);
	}
	
	/**
	 * Puts on the parameters layer only the rows whose y lies between -20 and 620. A row at y =
	 * 630 is left off.
	 */
	private void updateVisibleRows()
	{
		for(Iterator i = rows.iterator(); i.hasNext();)
		{
			BitmapString row = (BitmapString)i.next();
			float top = row.getPosition().y;
			if(!(top < -20 || top > 620))
				renderer.addObject(row, parametersLayer);
		}
	}

	private static void formatParameter(GameParameter parameter, BitmapString row)
	{
		// Row text has the form "name: value", for example "Speed: 12".
		row.setText(String.format("%s: %s", parameter.name, parameter.value));
	}
	
	private static void alignRowLeft(BitmapString row)
	{
		Vector2 rowSize = row.getTextSize();
		// Sets x to half the text width plus 20, so a row 200 wide gets x = 120.
		row.getPosition().x = rowSize.x / 2 + 20;
	}
	
	private static void applyRowStyle(BitmapString row)
	{
		// The unselected colours. handle uses yellow instead for the selected row, and calls this
		// to restore the previous selection.
		row.setColors(Color.cyan(), Color.white());
	}
	
	@Override
	public final void handle(TouchEventData touch, float time)
	{
		switch(touch.action)
		{
			case Down:
				// Rows are hit-tested in list order, and the first row whose bounds contain the
				// touch wins.
				int left = touch.x;
				int top = touch.y;
				int selected = -1;
				int i = 0;
				for(int rowCount = rows.size(); i < rowCount; i++)
				{
					BitmapString row = (BitmapString)rows.get(i);
					if(row.getBounds().hitTest(left, top))
					{
						selected = i;
						break;
					}
				}
				
				// A touch that misses every row keeps the current selection.
				if(selected != -1)
				{
					if(selectedIndex != -1)
						applyRowStyle((BitmapString)rows.get(selectedIndex));
					selectedIndex = selected;
					BitmapString row = (BitmapString)rows.get(selectedIndex);
					row.setColors(Color.yellow(), Color.white());
				}
				break;
	
			case Scroll:
				// The sign is inverted so that, for example, a touch velocity of 3 sets a scroll
				// velocity of -30.
				scrollVelocity = -touch.velocityY * scrollSensitivity;
				break;
			
			default:
				break;
		}
	}

	@Override
	public final void onClick(ButtonBase button)
	{
		if(selectedIndex != -1)
		{
			// Previous buttons step by -1 and Next buttons by +1. The two large buttons multiply
			// the step by 10, so large Previous gives -10.
			int modifier = ((MessageButton)button).getChoice() == DialogOption.Previous ? -1 : 1;
			if(button == largeNextButton || button == largePreviousButton)
				modifier *= 10;
			// parameters and rows were filled in the same loop, so selectedIndex picks the
			// matching parameter.
			GameParameter parameter = (GameParameter)parameters.get(selectedIndex);
			parameter.value += modifier;
			// The changed value is stored through the loader. That is what update later reads back
			// with getAll when it saves.
			GameParameterLoader.set(parameter);
			BitmapString row = (BitmapString)rows.get(selectedIndex);
			formatParameter(parameter, row);
			// Realigned after the text changes, since the new text may have a different width.
			alignRowLeft(row);
		}
	}
	
	@Override
	public final boolean accepts(TouchEventData touch)
	{
		// Only Down and Scroll touches reach handle.
		return touch.action == TouchAction.Down
			|| touch.action == TouchAction.Scroll;
	}

	@Override
	public final void onExit()
	{
		// Turns off the input device that onEnter turned on.
		game.getInputDevice().setEnabled(false);
		super.onExit();
	}

	@Override
	public final void onPress()
	{
		// A press anywhere stops any scrolling that is still in motion.
		scrollVelocity = 0;
	}
	
	@Override
	public final void onEnter()
	{
		super.onEnter();
		
		game.getInputDevice().setEnabled(true);

		// The dispatcher is registered before this scene, so the renderer's objects get first
		// chance at the touches.
		inputs.addHandler(new TouchDispatcher(renderer));
		inputs.addHandler(this);
		
		audioCache.loadSound("sounds/button.ogg");
				
		// The parameters layer is added before the main layer, so the buttons on the main layer
		// are separate from the rows that get cleared every frame.
		renderer.addLayer(parametersLayer);		
		
		renderer.addLayer(mainLayer);
		String buttonsImage = "ui/Configuration.png";
		renderer.loadBitmap(buttonsImage);
		String buttonsFile = "ui/Configuration.spr";
		SpriteSheet buttonSheet = renderer.getSpriteSheet(buttonsFile, buttonsImage);

		// Create the next button
		MessageButton nextButton = new MessageButton(audioCache, buttonSheet, DialogOption.Next);
		nextButton.getPosition().set(974, 50);
		nextButton.addListener(this);
		renderer.addObject(nextButton, mainLayer);
		
		
		// Create the previous button
		MessageButton previousButton = new MessageButton(audioCache, buttonSheet, DialogOption.Previous);
		previousButton.getPosition().set(884, 50);
		previousButton.addListener(this);
		renderer.addObject(previousButton, mainLayer);
		
		// Create the buttons that step by ten
		largeNextButton = new MessageButton(audioCache, buttonSheet, DialogOption.Next);
		largeNextButton.getPosition().set(974, 140);
		largeNextButton.addListener(this);
		renderer.addObject(largeNextButton, mainLayer);
		
		largePreviousButton = new MessageButton(audioCache, buttonSheet, DialogOption.Previous);
		largePreviousButton.getPosition().set(884, 140);
		largePreviousButton.addListener(this);
		renderer.addObject(largePreviousButton, mainLayer);
		
		// Load the font for the parameter rows
		String fontImage = "fonts/CourierNewOutline.png";		
		renderer.loadBitmap(fontImage);
		String fontFile = "fonts/CourierNewOutline.fnt";
		Font font = renderer.getFont(fontFile, fontImage, Vector2.newZero());
		
		parameters = GameParameterLoader.getAll();
		// Rows are stacked downward from scrollMin. Each row is placed at y and then y drops by
		// its line height.
		int y = scrollMin;
		for(int i = 0, rowCount = parameters.size(); i < rowCount; i++)
		{
			GameParameter parameter = (GameParameter)parameters.get(i);

			BitmapString row = new BitmapString(font);
			applyRowStyle(row);
			row.setColors(Color.cyan(), Color.white());
			formatParameter(parameter, row);
			alignRowLeft(row);
			row.getPosition().y = y;
			rows.add(row);

			float height = row.getTextSize().y;
			// Five units of spacing separate rows. A text height of 20 puts rows at 580, 555, 530
			// and so on.
			float lineHeight = height + 5;
			y -= lineHeight;
			scrollMax += lineHeight;
		}
		
		// Scrolling starts at the top of the allowed range.
		scrollOffset = scrollMin;
	}

	/*=============================================================
	 * Construction
	 *=============================================================*/
	
	public ParametersState(GameBase game)
	{
		super(game);
	}
}
