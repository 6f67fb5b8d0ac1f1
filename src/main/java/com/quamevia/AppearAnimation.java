/*
 * Builds a half-second appear effect for a physics object: the object is disabled at once, and the
 * returned parallel group fires a flag action at time 0 while a scalar tween runs from 0 to 1 and
 * an XY vector tween runs from 0.5 to 1, both ending at 0.5 s.
 */
package com.quamevia;

import animation.Axis;
import animation.AxisVectorTween;
import animation.ParallelGroup;
import animation.ScalarTween;
import animation.SetFlagAction;

import app.util.Vector2;

import game.PhysicsObject;

public final class AppearAnimation {
	public static ParallelGroup createAppearAnimation(PhysicsObject elem) {
		elem.setEnabled(false);		
		ParallelGroup animation = new ParallelGroup("Appear");
		animation.addAction(new SetFlagAction(elem, 0));
		animation.addAction(new ScalarTween(elem, 0, 0, 1, 0.5f));			
		animation.addAction(new AxisVectorTween(elem, new Vector2(0.5f), 0, new Vector2(1), 0.5f, Axis.XY, new Vector2(1)));
		return animation;
	}	
}
