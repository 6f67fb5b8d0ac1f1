/*
 * Runs the demo slideshow. Each click of the OK button flips from one page image to the next until
 * page 6, and a click there opens the market page and queues a return to the menu. onClick builds
 * the new page, moves the old one to its own layer and starts a flip animation that update
 * advances each frame. onFinished then drops and unloads the old page and re-enables input. Both
 * the last-page exit and the back button restart and save the campaign before leaving.
 */
package com.quamevia.states;

import com.quamevia.GameConstants;
import com.quamevia.MicroWarsGame;
import com.quamevia.level2.GameSession;
import com.quamevia.ui.DialogOption;
import com.quamevia.ui.MarketLinkButton;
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
import game.TouchDispatcher;

import graphics.Texture;

import ui.ButtonBase;
import ui.ButtonListener;

import app.util.Slot;
import app.util.Vector2;

public final class DemoState extends BaseScene implements NodeListener, ButtonListener
{
	private TouchDispatcher input;
	private DemoPage currentPage;
	private DemoPage previousPage;
	private ParallelGroup pageFlip;
	private Slot<SceneChange> pendingTransition = new Slot<SceneChange>();
	private int pageNumber = 1;
	
	public DemoState(MicroWarsGame game)
	{
		super(game);
	}
	
	private DemoPage createPage(int pageNumber)
	{
		String pageFileName = pageFileName(pageNumber);
		Texture pageTexture = renderer.loadBitmap(pageFileName);
		DemoPage result = new DemoPage(this, pageTexture, pageNumber);
		result.getPosition().setFrom(GameConstants.getHalfScreenSize());
		
		return result;
	}
	
	private static String pageFileName(int pageNumber)
	{
		return String.format("demo/page%d.png", pageNumber);
	}
	
	private void resetSession()
	{
		GameSession session = ((MicroWarsGame)game).getSession();
		session.startCampaign();
		session.saveCampaignAndSurvival();
	}
	
	@Override
	public final SceneChange update(float elapsed, boolean back)
	{
		if (pageFlip != null)
			pageFlip.update(elapsed);
		
		// A transition queued by onClick on the last page takes priority over the back button and
		// the base update.
		SceneChange result = pendingTransition.take();
		
		if (result != null)
		{
			resetSession();
		}
		else if (back)
		{
			resetSession();
			result = StateFactory.createMenu((MicroWarsGame)game);
		}
		else
		{
			result = super.update(elapsed, back);
		}
		
		return result;
	}

	@Override
	public final void onFinished(Animation node)
	{
		// Clearing pageFlip stops update from advancing the finished group; the old page's bitmap
		// is unloaded by rebuilding its file name from the number it stored.
		pageFlip = null;
		input.enable();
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
		if (pageNumber != 6)
		{
			if (pageNumber != 6)
			{
				// Incremented before the page is built, so createPage loads the next file, e.g.
				// page2.png after page 1.
				++pageNumber;
				
				renderer.removeObject(currentPage, "Page");
				previousPage = currentPage;
				renderer.addObject(previousPage, "PreviousPage");
				currentPage = createPage(pageNumber);
				renderer.addObject(currentPage, "Page");
				pageFlip = new ParallelGroup("PageFlip");
				pageFlip.addAction(new ScalarTween(previousPage, 1.0f, 0.0f, 0.0f, 0.5f));
				pageFlip.addAction(new AxisVectorTween(previousPage, new Vector2(1.0f), 0.0f, new Vector2(0.5f), 0.5f, Axis.XY, new Vector2(1.0f)));
				
				Vector2 startPosition = previousPage.getPosition();
				// The outgoing page slides left by (pageNumber - 1) * 512; for the flip from page
				// 2 to 3 that is 2 * 1024 / 2 = 1024 units. Start and end are new vectors, so the
				// page's own position is not shared with the action.
				pageFlip.addAction(
					new MoveAction(previousPage,
						new Vector2(startPosition), 0.0f,
						new Vector2(startPosition).subtract((pageNumber - 1) * 1024 / 2.0f, 0.0f), 0.5f));
				pageFlip.addListener(this);
				pageFlip.start();
				
				// Input stays disabled until onFinished turns it back on.
				input.disable();
			}
		}
		else
		{
			// Last page: leave the demo through the market page and return to the menu
			resetSession();
			
			MicroWarsGame microWarsGame = (MicroWarsGame)game;
			microWarsGame.openMarketPage();
			
			SceneChange main = StateFactory.createMenu(microWarsGame);
			pendingTransition.put(main);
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
		
		game.logEvent("DemoComplete", "Demo complete");
		
		audioCache.loadSound("sounds/button.ogg");
		
		// Kept in a field so page flips can disable and re-enable it.
		input = new TouchDispatcher(renderer);
		inputs.addHandler(input);
		
		renderer.addLayer("Page");
		renderer.addLayer("PreviousPage");
		renderer.addLayer("UI");
		renderer.loadBitmap("ui/MessageBox.png");
		SpriteSheet messageBox = renderer.getSpriteSheet(
			"ui/MessageBox.spr",
			"ui/MessageBox.png");
		
		MessageButton okButton = new MessageButton(audioCache, messageBox, DialogOption.Resume);
		okButton.getPosition().set(974.0f, 50.0f);
		okButton.addListener(this);
		renderer.addObject(okButton, "UI");
		
		new MarketLinkButton(renderer, audioCache, (MicroWarsGame)game, new Vector2(512.0f, 50.0f), "UI", inputs);
		
		// The first page is placed without animation, and pageNumber is reset to 1 so a re-entered
		// scene starts from the beginning.
		DemoPage firstPage = createPage(1);
		renderer.addObject(firstPage, "Page");
		currentPage = firstPage;
		pageNumber = 1;
	}
}
