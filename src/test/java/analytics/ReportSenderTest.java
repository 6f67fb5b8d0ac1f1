/*
 * Checks that a started ReportSender delivers reports through its send hook on a separate worker
 * thread and that stop ends that thread.
 */
package analytics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class ReportSenderTest {
	private final LinkedBlockingQueue<Report> sent = new LinkedBlockingQueue<Report>();
	private volatile Thread worker;

	private static Report report(String name) {
		return new Report(name, "", "", null, "", "", "", "");
	}

	@Test
	public void sendsQueuedReportsOnItsWorkerWhileRunning() throws Exception {
		ReportSender sender = new ReportSender() {
			protected void send(Report r) {
				worker = Thread.currentThread();
				sent.add(r);
			}
		};
		sender.enqueue(report("before start"));
		sender.start();
		Report r = report("while running");
		sender.enqueue(r);
		// poll waits up to five seconds and takes the first delivered report, so the report
		// enqueued before start must not arrive ahead of r.
		assertSame(r, sent.poll(5, TimeUnit.SECONDS));
		assertNotSame(Thread.currentThread(), worker);
		sender.stop();
		// isAlive is checked right away, so stop must not return before the worker has ended.
		assertFalse("stop ends the worker", worker.isAlive());
	}
}
