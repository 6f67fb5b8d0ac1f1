package game;

/**
 * Single-method callback for receiving a new string value.
 */
public interface ValueListener {
	
	/**
	 * Receives a new value
	 * @param newValue	new value
	 */
	public void onValue(final String newValue);
	
}
