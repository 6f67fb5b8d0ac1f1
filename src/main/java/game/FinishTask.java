/*
 * Posted by GameView when the game update returns false; calls finish.
 */
package game;

final class FinishTask implements Runnable {

	final GameView view;
	
	FinishTask(final GameView view) {
		this.view = view;
	}
	
	@Override
	public final void run() {
		this.view.game.finish();
	}

}
