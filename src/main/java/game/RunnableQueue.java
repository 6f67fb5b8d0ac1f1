/*
 * Runs posted tasks first in, first out; runNext removes index 0, which throws on an empty queue,
 * so check pendingCount first.
 */
package game;

import java.util.ArrayList;

public final class RunnableQueue implements TaskQueue {

	private ArrayList tasks;
	
	public RunnableQueue() {
		super();
		this.tasks = new ArrayList();
	}
	
	public final void runNext() {
		final Runnable task = (Runnable) this.tasks.remove(0);
		task.run();
	}
	
	@Override
	public final void post(Runnable task) {
		this.tasks.add(task);
	}
	
	public final int pendingCount() {
		return this.tasks.size();
	}

}
