package game;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import storage.Storage;

/**
 * Simple class to convert the stack trace of an exception to a string and save it to a file
 */
public final class CrashLogger {
		
	/**
	 * Writes a timestamped entry (dd-MM-yy HH:mm:ss, 24-hour clock) with the exception and its
	 * stack trace to log.txt.
	 */
	public static void logException(Storage storage, Exception ex) {
		OutputStream output = null;
		
		try {
			// Open the log file
			output = storage.openOutput("log.txt", true);
			PrintWriter writer = new PrintWriter(output);
			
			Calendar calendar = Calendar.getInstance();
			SimpleDateFormat date = new SimpleDateFormat("dd-MM-yy HH:mm:ss");
			
			// Append the most recent exception to the log file
			writer.append(String.format("(%s) Exception occurred: %s\n\n", 
											date.format(calendar.getTime()),
												ex.toString()));
			ex.printStackTrace(writer);
			writer.append("\n");
			
			// Close the log file
			writer.flush();
			writer.close();
		} catch (IOException e) {
		} finally {
			// Write failures are ignored so logging never throws into the caller. writer.close()
			// has already closed this stream, and errors from closing it again are ignored.
			if (output != null) {
				try {
					output.flush();
					output.close();
				} catch (IOException e) {

				}
			}
		}
	}
}
