/*
 * Shows centred title text, animates it, and moves on to the given level state once the animation
 * ends. onEnter builds the text and the title animation. update advances the animation each frame
 * until onFinished queues a change to nextState with a 0.5 second transition, which the following
 * update returns.
 */
package com.quamevia.states;

import com.quamevia.GameConstants;
import com.quamevia.MicroWarsGame;
import com.quamevia.ui.TextStyles;

import animation.Action;
import animation.Axis;
import animation.AxisVectorTween;
import animation.Animation;
import animation.NodeListener;
import animation.ParallelGroup;
import animation.ScalarTween;
import animation.SetFlagAction;

import game.BaseScene;
import game.SceneChange;
import game.TransitionInfo;

import graphics.BitmapString;
import graphics.Font;

import app.util.Slot;
import app.util.Vector2;

public final class TitleState extends BaseScene implements NodeListener
{
	private ParallelGroup titleAnimation;
	private final Slot<SceneChange> transitions = new Slot<SceneChange>();
	private final String titleText;
	private final LevelState nextState;

	public TitleState(MicroWarsGame game, String titleText, LevelState nextState)
	{
		super(game);
		this.titleText = titleText;
		this.nextState = nextState;
	}

	@Override
	public final SceneChange update(float elapsed, boolean back)
	{
		// Once a change is queued the animation is no longer advanced; titleAnimation is created
		// in onEnter, so update must not run before it.
		SceneChange result = transitions.take();
		
		if (result == null)
		{
			titleAnimation.update(elapsed);
			result = super.update(elapsed, back);
		}
		
		return result;
	}

	@Override
	public final void onFinished(Animation node)
	{
		// Stored rather than returned, because only update can hand a scene change back.
		transitions.put(SceneChange.changeWith(nextState, TransitionInfo.withDuration(0.5f)));
	}

	@Override
	public final void onActionStarted(Animation node, Action action)
	{
	}

	@Override
	public final void onActionFinished(Animation node, Action action)
	{
	}

	@Override
	public final void onEnter()
	{
		super.onEnter();
		
		renderer.addLayer("Main");
		renderer.loadBitmap("fonts/ErasBoldITC64.png");
		Font font = renderer.getFont(
			"fonts/ErasBoldITC64.fnt",
			"fonts/ErasBoldITC64.png",
			Vector2.newZero());
		BitmapString title = new BitmapString(font);
		title.setText(titleText);
		TextStyles.applyHudStyle(title);				
		title.getPosition().setFrom(GameConstants.getHalfScreenSize());
		// Added disabled; the SetFlagAction in the animation group is what enables it.
		title.setEnabled(false);
		renderer.addObject(title, "Main");
		
		titleAnimation = new ParallelGroup("Title");
		titleAnimation.addAction(new SetFlagAction(title, 1.0f));
		titleAnimation.addAction(new ScalarTween(title, 0.0f, 1.0f, 1.0f, 2.0f));		
		titleAnimation.addAction(new AxisVectorTween(title, new Vector2(1.2f), 0.0f, new Vector2(1.0f), 6.0f, Axis.XY, Vector2.newOne()));
		titleAnimation.addAction(new ScalarTween(title, 1.0f, 5.0f, 0.0f, 6.0f));
		titleAnimation.addListener(this);
		titleAnimation.start();
	}
}
