package game;

/**
 * Anything advanced by elapsed time on each update pass.
 */
public abstract interface Updatable
{
	public abstract void update(float elapsed);
}
