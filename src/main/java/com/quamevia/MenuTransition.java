/*
 * Schedules a drawable's entrance, and optionally its exit, as one parallel group timed from
 * inBeginTime. The constructor moves the drawable to the given position and disables it, then adds
 * a flag action, a 0.1 s scalar tween from 0 to 1 and a 0.2 s XY vector tween from 8 to 0.8. With
 * hasOut, the reverse tweens follow after pauseLength; otherwise getFadeOut returns null.
 */
package com.quamevia;

import animation.Action;
import animation.AxisVectorTween;
import animation.ParallelGroup;
import animation.ScalarTween;
import animation.SetFlagAction;
import animation.Axis;

import app.util.Vector2;

import game.PhysicsObject;

public final class MenuTransition extends ParallelGroup {
	private final PhysicsObject drawable;
	private Action fadeIn;
	private Action fadeOut;
	
	public MenuTransition(String tag, PhysicsObject drawable, Vector2 position, float pauseLength, float inBeginTime, Vector2 scale, boolean hasOut) {
		super(tag);
		
		this.drawable = drawable;
		
		drawable.setEnabled(false);
		drawable.getPosition().setFrom(position);
		this.addAction(new SetFlagAction(this.drawable, inBeginTime));
		this.fadeIn = new ScalarTween(this.drawable, 0, inBeginTime, 1, inBeginTime + 0.1f);	
		this.addAction(this.fadeIn);	
		this.addAction(new AxisVectorTween(this.drawable, new Vector2(8), inBeginTime, new Vector2(0.8f), inBeginTime + 0.2f, Axis.XY, scale));		
			
		if(hasOut) {	
			// Example: inBeginTime 1 and pauseLength 2 give an entrance from 1 to 1.2 s and an
			// exit from 3.2 to 3.4 s.
			this.fadeOut = new AxisVectorTween(this.drawable, new Vector2(0.8f), inBeginTime + 0.2f + pauseLength, new Vector2(8, 0.01f), inBeginTime + 0.4f + pauseLength, Axis.XY, scale);
			this.addAction(this.fadeOut);
			this.addAction(new ScalarTween(this.drawable, 1, inBeginTime + 0.2f + pauseLength, 0, inBeginTime + 0.4f + pauseLength));
			
		}
	}
	
	public final Action getFadeIn() {
		return this.fadeIn;
	}
	
	public final Action getFadeOut() {
		return this.fadeOut;
	}
}
