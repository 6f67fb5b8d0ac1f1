/*
 * Marker subtype of TouchListener that adds no methods.
 */
package game;

public abstract interface ScrollListener
	extends TouchListener
{
}
