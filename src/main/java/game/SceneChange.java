package game;

/**
 * Describes a requested change of the active scene.
 */
public final class SceneChange {
	
	private final Scene scene;
	private final boolean replacing;
	private final TransitionInfo  transition;
    private final boolean keepState;
	
	private SceneChange(final Scene scene, final boolean replacing, final TransitionInfo transition, final boolean keepState) {
		this.scene = scene;
		this.replacing = replacing;
		this.transition = transition;
        this.keepState = keepState;
	}

    /**
     * Puts the scene provided on top of the current one, without transitions. The dialogs shown
     * this way close with transitionOnly, which returns to the scene below.
     */
	public static SceneChange changeTo(final Scene next) {
		// Not replacing, no transition, state not kept.
		return new SceneChange(next, false, null, false);
	}

    /**
     * Replaces the current scene with the one provided, with transitions.
     */
	public static SceneChange changeWith(final Scene next, final TransitionInfo transition) {
		// Replacing. The transition may be null, as the scenes here pass it.
		return new SceneChange(next, true, transition, false);
	}

    /**
     * Provides a transition callback, without modifying the current scene.
     */
	public static SceneChange transitionOnly(final TransitionInfo transition) {
		// The scene is null, so whatever consumes this change must handle a change with no target
		// scene.
		return new SceneChange(null, true, transition, false);
	}

    /**
     * Changes to the scene provided with a transition, keeping state.
     */
    public static SceneChange overlay(final Scene scene, final TransitionInfo transition) {
        // Not replacing, and keeps state. This is the only factory that sets keepState.
        return new SceneChange(scene, false, transition, true);
    }

	public final Scene getScene() {
		return this.scene;
	}
	
	public final boolean isReplacing() {
		return this.replacing;
	}
	
	public final TransitionInfo getTransition() {
		return this.transition;
	}

    public final boolean keepsState() {
        return this.keepState;
    }
}
