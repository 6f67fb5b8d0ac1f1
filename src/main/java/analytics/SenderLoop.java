/*
 * Worker loop for a ReportSender. It waits on the shared queue, passes each report to send, and
 * returns only when interrupted after stopRequested is set.
 */
package analytics;

import java.util.concurrent.TimeUnit;

final class SenderLoop implements Runnable
{
	final ReportSender owner;

	SenderLoop(ReportSender owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		do
		{
			try
			{
				Object report = this.owner.queue.poll(1000, TimeUnit.SECONDS);
				if (report != null) {
					this.owner.send((Report)report);
				}
			} catch (InterruptedException e) {
				if (this.owner.stopRequested) {
					return;
				}
			}
		}while (true);
	}
}
