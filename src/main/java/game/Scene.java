package game;

/**
 * Contract for stack entries: update returns a SceneChange, or null to stay; the other methods are
 * lifecycle hooks.
 */
public interface Scene
{
	public abstract SceneChange update(float elapsed, boolean back);

	public abstract void render(float elapsed);

	public abstract void onExit();

	public abstract void onPause();

	public abstract void onResume();

	public abstract void onEnter();
}
