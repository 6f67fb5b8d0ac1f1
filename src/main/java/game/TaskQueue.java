/*
 * Accepts a Runnable to be run later by the implementing queue.
 */
package game;

public interface TaskQueue {

	public void post(Runnable task);
	
}
