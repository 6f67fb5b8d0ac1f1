/*
 * Animates a change between two scenes by drawing one of them under a colored quad whose alpha
 * follows progress. Forward, progress climbs from 0 to 1 over the from scene; past 1 the to scene
 * is entered or reloaded, then the change completes or, when the transition fades in, progress
 * runs back to 0 over the to scene.
 */
package game;

import graphics.Color;
import graphics.SpriteQuad;

/**
 * Scene wrapper used for animating transitions between two scenes
 */
public final class TransitionScene extends BaseScene {
	
	private final Scene fromScene;
	private final Scene toScene;
	
	private final TransitionInfo transition;
	private final boolean reuseScene;
	
	/**
	 * first makes the next update only set progress and step; forward picks the direction.
	 */
	private boolean popOnEnd;
    private boolean first = true;
    private boolean forward = true;
    
    private SpriteQuad overlay;
    private final Color overlayColor;
    
    private float step;
    float progress;
	
	public TransitionScene(GameBase game, Scene fromScene, Scene toScene, TransitionInfo transition, boolean popOnEnd, boolean reuseScene) {
		super(game);
		
		this.fromScene = fromScene;
		this.toScene = toScene;
		this.transition = transition;
		this.popOnEnd = popOnEnd;
		this.reuseScene = reuseScene;
		
		this.overlay = new SpriteQuad(game.getRenderer(), transition.getColor());
		this.overlayColor = new Color(transition.getColor());
	}
	
	@Override
	public final SceneChange update(final float delta, boolean back) {
		if (first) {
			this.progress = (this.forward) ? 0 : 1;
			this.step = (this.forward) ? 1 : -1;
			// step is progress per second: a duration of 2 gives 0.5, so a delta of 0.1 moves
			// progress by 0.05.
			this.step = this.step / this.transition.getDuration();
			
			this.first = false;
		} else {
			this.progress = this.progress + (this.step * delta);
			boolean fadesIn = this.transition.fadesIn();
			
			// We are passing through the "from" scene
			if (this.forward) {
				this.fromScene.update(delta, false);
				
				// We have reached the other "to" scene
				if (this.progress > 1) {
					if (this.popOnEnd) {
						this.fromScene.onExit();
					}
					
					// With reuseScene the to scene must be a ReloadableScene, or this cast throws.
					if (!this.reuseScene) {
						this.toScene.onEnter();
						this.toScene.update(delta, false);
					} else {
						((ReloadableScene) this.toScene).reload();
					}
					
					// Ordinary scene
					if (!fadesIn) {
						return SceneChange.changeWith(this.toScene, null);
						
					// Sink-back scene (animate passing through "to" scene again)
					} else {						
						// Restarting with first set makes the next update begin again at progress
						// 1 and step -1/duration.
						this.forward = false;
						this.first = true;
					}
				}
				
			// We are passing back through the "to" scene
			} else {	
				this.toScene.update(delta, false);
				
				if (this.progress < 0) {
					return SceneChange.changeWith(this.toScene, null);
				}
			}
		}
		return null;
	}
	
	@Override
	public final void render(float delta) {
		super.render(delta);
		
		// Render current scene
		if (this.forward) {
			this.fromScene.render(delta);
		} else {
			this.toScene.render(delta);
		}
		
		// Render overlay scene
		this.overlayColor.alpha = this.progress;
		// Overlay alpha equals progress, so it is opaque at the turnaround point and clear at
		// progress 0.
		this.overlay.setColor(this.overlayColor);
		
		super.device.getGl().glLoadIdentity();
		this.overlay.bind();		
		this.overlay.drawWithoutTexture();
        this.overlay.unbind();
	}
}
