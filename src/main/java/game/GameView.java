package game;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Main render surface and frame tick trigger
 */
public final class GameView extends GLSurfaceView implements GLSurfaceView.Renderer {
	
	private RenderState state;
	private long lastFrameTime;
	private boolean backRequested;
	
    /**
     * stateLock guards state and the pause handshake. flagLock guards only backRequested.
     */
    private final Object stateLock;
	private final Object flagLock;
	
	final GameBase game;
	
	public GameView(GameBase game) {
		super(game);
		this.game = game;
		this.state = RenderState.Initialized;
		this.stateLock = new Object();
		this.flagLock = new Object();
		this.lastFrameTime = System.nanoTime();
		
		super.setRenderer(this);
	}
	
	public final void resume() {
		super.onResume();
	}
	
	/**
	 * Blocks the caller until onDrawFrame sees the new state, pauses the scenes and notifies.
	 * Interrupts are ignored and the wait resumes. Scenes are paused before the surface itself.
	 * Before the first surface there is no scene to pause and no frame to wait for, so it does not
	 * block and the first surface still starts the game.
	 */
	public final void onPause(final boolean finishing) {
		synchronized(stateLock) {
            boolean retry = this.state != RenderState.Initialized;
			if (retry && finishing) {
				this.state = RenderState.Finished;
			} else if (retry) {
				this.state = RenderState.Paused;
			}
			
            while(retry) {
                try {
                	stateLock.wait();
                    retry = false;
                } catch(InterruptedException e) {
                	
                }
            }
		}
		super.onPause();
	}
	
	public final void requestBack() {
		synchronized (flagLock) {
			this.backRequested = true;
		}
	}
	
	@Override
	public final void onDrawFrame(GL10 gl) {
		// Process current state
		RenderState state;
		
		synchronized (this.stateLock) {
			state = this.state;
		}
		
		if (state == RenderState.Running) {
			try {
				// Read and reset the back request flag, then run the game loop
				boolean back;
				
				synchronized (this.flagLock) {
					back = this.backRequested;
					this.backRequested = false;
				}
				// Seconds since the previous frame: 16,666,667 ns gives about 0.0167.
				float delta = (System.nanoTime() - this.lastFrameTime) / 1000000000.0f;
				this.lastFrameTime = System.nanoTime();
				
				// A false result ends the game by posting FinishTask to the view's thread instead
				// of finishing from the GL thread.
				if (this.game.update(delta, back)) {
					this.game.render(delta);
				} else {
					this.post(new FinishTask(this));
				}
			} catch (final Exception ex) {
				// Update log file with most recent error thrown by the system
				CrashLogger.logException(this.game.getExternalStorage(), ex);
				// The error is logged first, then rethrown so it still surfaces.
				throw new RuntimeException(ex);
			}
		} else if (state == RenderState.Paused) {
			this.game.pauseScenes();
			
			synchronized (this.stateLock) {
				this.state = RenderState.Idle;
				this.stateLock.notifyAll();
			}
		} else if (state == RenderState.Finished) {
			this.game.pauseScenes();
			
			synchronized (this.stateLock) {
	            this.state = RenderState.Idle;
	            this.stateLock.notifyAll();
	        }
		}
	}

	@Override
	public final void onSurfaceChanged(GL10 gl, int width, int height) {
		this.game.getRenderer().initGl(gl);
	}

	@Override
	public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
		this.game.getRenderer().initGl(gl);
		
		// Notify game keeper that surface has been created
		synchronized (this.stateLock) {
			// Only the first surface creation resizes the game. Later ones only resume the scenes.
			if (this.state == RenderState.Initialized) {
				this.game.resize(this.getWidth(), this.getHeight());
			}
			this.game.resumeScenes();
			// A pause that waits for its frame keeps its state, so that frame still hands over.
			if (this.state != RenderState.Paused && this.state != RenderState.Finished) {
				this.state = RenderState.Running;
			}
			// Reset so the first delta after a pause excludes the time spent paused.
			this.lastFrameTime = System.nanoTime();
		}
	}
}
