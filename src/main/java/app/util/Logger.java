/*
 * Static debug logging to the Android log, with an on/off switch and a settable default tag; the
 * WithTag variants take their tag on each call.
 */
package app.util;

public final class Logger
{
  private static String tag;
  
  static
  {
	  // The default tag includes the process id; enabled is assigned here, and its later
	  // declaration has no initializer, so it stays true.
	  tag = "Application" + android.os.Process.myPid();
	  enabled = true;
  }
  
  private static boolean enabled;
  
  public static void setTag(String tagVal)
  {
	  tag = tagVal;
  }
  
  public static void logWithTag(String tagVal, String message)
  {
	if (enabled)
	  android.util.Log.d(tagVal, message);
  }
  
  public static void logFormatWithTag(String tagVal, String format, Object ... args)
  {
	// String.format runs only when logging is enabled, so disabled logging skips the formatting
	// work.
	if (enabled)
      android.util.Log.d(tagVal, String.format(format, args));
  }
  
  public static void logFormat(String format, Object ... args)
  {
	if (enabled)
      android.util.Log.d(tag, String.format(format, args));
  }
  
  public static void setEnabled(boolean val)
  {
	  enabled = val;
  }
  
  public static void log(String message)
  {
	if (enabled)
	  android.util.Log.d(tag, message);
  }
}
