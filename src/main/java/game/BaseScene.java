package game;

import app.audio.Audio;
import app.audio.AudioCache;
import graphics.Renderer;
import input.Contact;
import input.InputDevice;
import input.TouchEventData;
import java.util.Iterator;
import storage.Storage;

/**
 * Base class of game scenes. A game scene is a screen with possible 2D elements consisting
 * of animations, other scenes, etc. It dispatches contacts and touch events to its listeners
 * and updates, renders and unloads its draw objects and audio.
 */
public abstract class BaseScene implements Scene {
	
	public LayerManager renderer;	
	protected AudioCache audioCache;
	
	protected final GameBase game;
	protected final InputDevice inputDevice;
	
	protected final ContactDispatcher contacts;
	protected final InputDispatcher inputs;
	
	protected final Audio audio;
	protected final Renderer device;	
	protected final Storage storage;
	
	private boolean updatesEnabled;
	
	protected BaseScene(GameBase game) {
		this(game, true, true);
	}
	
	/**
	 * When a flag is false, the subclass must assign renderer or audioCache itself before update,
	 * render or onExit, which all use them.
	 */
	protected BaseScene(GameBase game, boolean createRenderer, boolean createAudioCache) {
		this.updatesEnabled = true;
		
		this.game = game;
		this.device = game.getRenderer();
		this.inputDevice = game.getInputDevice();
		this.storage = game.getExternalStorage();
		this.audio = game.getAudio();
		
		this.contacts = new ContactDispatcher();
		this.inputs = new InputDispatcher();
		
		if (createRenderer) {			
			this.renderer = new LayerManager(this.device);
		}
		
		if (createAudioCache) {
			this.audioCache = new AudioCache(this.audio);
		}
	}
	
	@Override
	public SceneChange update(float delta, boolean back) {
		// Suspended updates skip only contact and touch dispatch. renderer.update below still
		// runs.
		if (updatesEnabled) {
			// Issue callbacks to all relevant listeners
			Iterator contacts = this.inputDevice.getPoints().iterator();
			while (contacts.hasNext()) {
				Contact nextContact = (Contact) contacts.next();
				this.contacts.onContact(nextContact, delta);
			}
		
			Iterator events = this.inputDevice.getEvents().iterator();
			while (events.hasNext()) {
				TouchEventData nextEvent = (TouchEventData) events.next();
				this.inputs.handle(nextEvent, delta);
			}
		}
		
		// Update scene draw objects
		this.renderer.update(delta);
		// The base scene never requests a scene change.
		return null;
	}
	
	@Override
	public void render(float delta) {
		// Render scene draw objects
		this.renderer.render();
	}
	
	@Override
	public void onExit() {
		// Eliminate all remaining input
		if (this.updatesEnabled) {
			// A suspended scene leaves the shared input state untouched on exit.
			this.inputDevice.reset();
		}
		
		// Unload this scene
		this.renderer.dispose();
        this.audioCache.unloadAll();
	}
	
	@Override
	public void onPause() {
		// Pause audio player
		if (this.game.isSceneActive(this)) {
			// Only the active scene pauses the audio player, so background scenes leave it alone.
			this.audio.pause();
		}
	}
	
	@Override
	public void onResume() {
		// Reload objects 
		this.renderer.reload();
		
		// Resume audio player
		if (this.game.isSceneActive(this)) {
			// Objects are reloaded even for inactive scenes, but audio resumes only for the active
			// one.
			this.audio.resume();
		}
	}
	
	@Override
	public void onEnter() {
	}
	
	public final GameBase getGame() {
		return this.game;
	}
	
	public final LayerManager getRenderer() {
		return this.renderer;
	}
	
	public final AudioCache getAudioCache() {
		return this.audioCache;
	}
	
	public final void suspendUpdates() {
		this.updatesEnabled = false;
	}
	
	public final void resumeUpdates() {
		this.updatesEnabled = true;
	}
}
