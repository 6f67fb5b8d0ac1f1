package game;

/**
 * A scene whose resources can be reloaded on request through reload.
 */
public abstract interface ReloadableScene
	extends Scene
{
	public abstract void reload();
}
