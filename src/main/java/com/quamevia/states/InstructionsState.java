/*
 * Shows three instruction pages that the player moves through with the Next and Previous buttons
 * or with flings from InstructionsGestureListener, and leaves for the menu via Continue or back.
 * Every page change goes through flipToPage, which swaps in the new page and starts an animation
 * of the old one that update advances. onFinished removes and unloads the old page and turns
 * gestures back on. The Continue choice is queued in pendingTransition and returned by the next
 * update.
 */
package com.quamevia.states;

import com.quamevia.GameConstants;
import com.quamevia.MicroWarsGame;
import com.quamevia.ui.DialogOption;
import com.quamevia.ui.MessageButton;

import animation.Action;
import animation.Axis;
import animation.AxisVectorTween;
import animation.MoveAction;
import animation.Animation;
import animation.NodeListener;
import animation.ParallelGroup;
import animation.ScalarTween;
import animation.SpriteSheet;

import game.BaseScene;
import game.SceneChange;

import graphics.Texture;

import ui.ButtonBase;
import ui.ButtonListener;

import app.util.Slot;
import app.util.Vector2;

public final class InstructionsState extends BaseScene implements NodeListener, ButtonListener
{
	/**
	 * Created in the constructor with the renderer as its layer manager, but registered for input
	 * only in onEnter.
	 */
	private final InstructionsGestureListener gestures;
	private InstructionsPage currentPage;
	private InstructionsPage previousPage;
	private ParallelGroup pageFlip;
	private Slot<SceneChange> pendingTransition = new Slot<SceneChange>();
	private int pageNumber = 1;
	
	public InstructionsState(MicroWarsGame game)
	{
		super(game);
		gestures = new InstructionsGestureListener(this, renderer);
	}
	
	private InstructionsPage createPage(int pageNumber)
	{
		String pageFileName = pageFileName(pageNumber);
		Texture pageTexture = renderer.loadBitmap(pageFileName);
		InstructionsPage result = new InstructionsPage(this, pageTexture, pageNumber);
		result.getPosition().setFrom(GameConstants.getHalfScreenSize());
		
		return result;
	}
	
	private static String pageFileName(int pageNumber)
	{
		return String.format("instructions/page%d.png", pageNumber);
	}
	
	private void flipToPage(int targetPage)
	{
		renderer.removeObject(currentPage, "Page");
		previousPage = currentPage;
		renderer.addObject(previousPage, "PreviousPage");
		currentPage = createPage(targetPage);
		renderer.addObject(currentPage, "Page");
		pageFlip = new ParallelGroup("PageFlip");
		pageFlip.addAction(new ScalarTween(previousPage, 1.0f, 0.0f, 0.0f, 0.5f));
		pageFlip.addAction(new AxisVectorTween(previousPage, new Vector2(1.0f), 0.0f, new Vector2(0.5f), 0.5f, Axis.XY, new Vector2(1.0f)));
		
		Vector2 startPosition = previousPage.getPosition();
		// The old page slides by (targetPage - pageNumber) * 512: going from 1 to 2 subtracts 512
		// and moves it left, and going from 2 to 1 subtracts -512 and moves it right.
		pageFlip.addAction(
			new MoveAction(previousPage,
				new Vector2(startPosition), 0.0f,
				new Vector2(startPosition).subtract((targetPage - pageNumber) * 1024 / 2.0f, 0.0f), 0.5f));
		pageFlip.addListener(this);
		pageFlip.start();
		
		// Updated only after the move offset is computed, because that offset needs the old page
		// number.
		pageNumber = targetPage;
		// Fling paging stays off until onFinished re-enables it.
		gestures.disable();
	}
	
	final void showPreviousPage()
	{
		// Requests before page 1 or past page 3 are ignored, so createPage only loads page1 to
		// page3.
		if (pageNumber != 1)
			flipToPage(pageNumber - 1);
	}
	
	final void showNextPage()
	{
		if (pageNumber != 3)
			flipToPage(pageNumber + 1);
	}
	
	private SceneChange exitToMenu()
	{
		return StateFactory.createMenu((MicroWarsGame)game);
	}
	
	@Override
	public final SceneChange update(float elapsed, boolean back)
	{
		if (pageFlip != null)
			pageFlip.update(elapsed);
		
		SceneChange result = pendingTransition.take();
		
		// A queued Continue wins; otherwise back leaves for the menu without waiting for a running
		// flip to end.
		if (result == null)
		{
			if (back)
				result = exitToMenu();
			else
				result = super.update(elapsed, back);
		}
		
		return result;
	}

	@Override
	public final void onFinished(Animation node)
	{
		pageFlip = null;
		gestures.enable();
		renderer.removeObject(previousPage, "PreviousPage");
		renderer.unloadBitmap(pageFileName(previousPage.getPageNumber()));
	}

	@Override
	public final void onActionStarted(Animation node, Action action)
	{
	}
	
	@Override
	public final void onClick(ButtonBase source)
	{
		// The cast holds because onEnter registers this listener only on MessageButtons. Choices
		// other than the three handled here have no effect.
		MessageButton button = (MessageButton)source;
		DialogOption choice = button.getChoice();
		
		switch (choice)
		{
			case Continue:
				// Queued rather than returned, since onClick has no way to return a scene change;
				// the next update hands it out.
				pendingTransition.put(exitToMenu());
				break;
				
			case Next:
				showNextPage();
				break;
				
			case Previous:
				showPreviousPage();
				break;
		}
	}

	@Override
	public final void onActionFinished(Animation node, Action action)
	{
	}

	@Override
	public final void onPress()
	{
	}

	@Override
	public final void onEnter()
	{
		super.onEnter();
		
		inputs.addHandler(gestures);
		
		audioCache.loadSound("sounds/button.ogg");
		
		renderer.addLayer("Page");
		renderer.addLayer("PreviousPage");
		renderer.addLayer("UI");
		renderer.loadBitmap("ui/MessageBox.png");
		SpriteSheet messageBox = renderer.getSpriteSheet(
			"ui/MessageBox.spr",
			"ui/MessageBox.png");
			
		MessageButton menuButton = new MessageButton(audioCache, messageBox, DialogOption.Continue);
		menuButton.getPosition().set(50.0f, 50.0f);
		menuButton.addListener(this);
		renderer.addObject(menuButton, "UI");
		
		MessageButton forwardButton = new MessageButton(audioCache, messageBox, DialogOption.Next);
		forwardButton.getPosition().set(974.0f, 50.0f);
		forwardButton.addListener(this);
		renderer.addObject(forwardButton, "UI");
		
		MessageButton backButton = new MessageButton(audioCache, messageBox, DialogOption.Previous);
		backButton.getPosition().set(904.0f, 50.0f);
		backButton.addListener(this);
		renderer.addObject(backButton, "UI");
		
		// The first page appears without animation, and pageNumber is reset so re-entering starts
		// at page 1.
		InstructionsPage firstPage = createPage(1);
		renderer.addObject(firstPage, "Page");
		currentPage = firstPage;
		pageNumber = 1;
	}
}
