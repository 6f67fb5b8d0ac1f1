package game;

import app.audio.LayeredAudioCache;

/**
 * Scene drawn on top of an inner scene, sharing the inner scene's assets and audio.
 */
public abstract class SceneWrapper extends BaseScene {
	
	private final BaseScene innerScene;
	private final boolean updatesInnerScene;
	
	protected SceneWrapper(GameBase game, BaseScene innerScene, boolean updatesInnerScene) {
		// The base creates no renderer or audio cache here. The layered ones below check the inner
		// scene's first.
		super(game, false, false);
		this.innerScene = innerScene;
		this.updatesInnerScene = updatesInnerScene;
		
		this.renderer = new LayeredAssets(super.device, innerScene.getRenderer());
		this.audioCache = new LayeredAudioCache(super.audio, innerScene.getAudioCache());
	}
	
	@Override
	public SceneChange update(float delta, boolean back) {
		// With updatesInnerScene, the inner scene keeps animating but skips contact and touch dispatch,
		// which this wrapper does.
		if (this.updatesInnerScene) {
			this.innerScene.suspendUpdates();
			this.innerScene.update(delta, false);
			this.innerScene.resumeUpdates();
		}
		
		return super.update(delta, back);
	}
	
	@Override
	public final void render(float delta) {
		// Render the inner scene
		this.innerScene.render(delta);
		
		// Render this scene
		super.render(delta);
	}
	
	@Override
	public final void onPause() {
		super.onPause();
	}
	
	@Override
	public final void onResume() {
		super.onResume();
	}
	
	public final Scene getInnerScene() {
		return this.innerScene;
	}
}
