package game;

import input.Contact;

/**
 * Implement this interface to receive notification of collisions
 */
public interface ContactListener {
	
	/**
	 * Event fired when two shapes are in contact
	 */
	public void onContact(Contact contact, float delta);
	
	/**
	 * Check if this listener 'applies' to the given contact. This
	 * will determine whether or not the "onContact" callback is
	 * issued.
	 */
	public boolean matchesContact(Contact other);
}
