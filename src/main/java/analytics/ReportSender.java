package analytics;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * Runs send on a single worker thread fed by a queue of at most 10 reports.
 */
public abstract class ReportSender {
	BlockingQueue queue;
	boolean stopRequested;
	private Thread worker;
	private boolean running;

	public ReportSender() {
		this.queue = new ArrayBlockingQueue(10);
	}

	public void onStart() {

	}

	protected abstract void send(Report report);

	public void onStop() {

	}

	public final void enqueue(Report report)
	{
		// Reports are dropped while not running; add throws IllegalStateException once 10 are
		// waiting.
		if (this.running) {
			this.queue.add(report);
		}
	}

	public final void start()
	{
		if (!this.running) {
			this.running = true;
			this.worker = new Thread(new SenderLoop(this));
			this.worker.start();
		} 
	}

	public final void stop()
	{
		this.running = false;
		this.stopRequested = true;

		try {
			// the worker only leaves its loop when interrupted
			this.worker.interrupt();
			// Waits at most 1.5 seconds; if this thread is interrupted meanwhile, it keeps its
			// interrupt and the interrupted worker ends on its own.
			this.worker.join(1500L);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
