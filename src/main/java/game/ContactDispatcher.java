/*
 * Fans one contact out to registered listeners in registration order, calling onContact only on
 * those whose matchesContact accepts it; with no listeners nothing is called and matchesContact
 * returns false.
 */
package game;

import input.Contact;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Dispatches contacts to the collision listeners that match them.
 */
public final class ContactDispatcher implements ContactHandler {

	private final List listeners;
	
	public ContactDispatcher() {
		this.listeners = new ArrayList();
	}
	
	@Override
	public final void onContact(final Contact contact, final float delta) {
		Iterator listenerIter = this.listeners.iterator();
		while (listenerIter.hasNext()) {
			ContactListener listener = (ContactListener) listenerIter.next();
			
			if (listener.matchesContact(contact)) {
				listener.onContact(contact, delta);
			}
		}
	}
	
	public final void addListener(final ContactListener listener) {
		this.listeners.add(listener);
	}
	
	/**
	 * True when at least one listener would receive the contact, so a dispatcher can itself be
	 * nested as a listener.
	 */
	@Override
	public final boolean matchesContact(final Contact contact) {
		Iterator listenerIter = this.listeners.iterator();
		while (listenerIter.hasNext()) {
			ContactListener listener = (ContactListener) listenerIter.next();
			
			if (listener.matchesContact(contact)) {
				return true;
			}
		}
		
		return false;
	}
}
