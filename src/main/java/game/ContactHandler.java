/*
 * Marks a ContactListener that routes contacts onward, as ContactDispatcher does.
 */
package game;

public interface ContactHandler extends ContactListener {

}
