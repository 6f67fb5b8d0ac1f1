/*
 * Checks that ObjectPool reuses a released object and keeps no more objects than its capacity,
 * here 1.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ObjectPoolTest {
	private int created;

	@Test
	public void reusesReleasedItemsUpToCapacity() {
		ObjectPool pool = new ObjectPool(new ObjectFactory() {
			public Object newObject() {
				created++;
				return new Object();
			}
		}, 1);
		Object a = pool.obtain();
		Object b = pool.obtain();
		assertEquals(2, created);
		pool.release(a);
		pool.release(b); // over capacity: dropped
		assertSame(a, pool.obtain());
		assertEquals(2, created);
		// The pool is empty again, so this obtain calls the factory, and created rises to 3.
		assertNotSame(b, pool.obtain());
		assertEquals(3, created);
	}
}
