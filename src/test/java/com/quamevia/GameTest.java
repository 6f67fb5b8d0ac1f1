package com.quamevia;

import static org.junit.Assert.assertEquals;

import host.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs MicroWarsGame as the start does: the activity, its GL thread and real touches.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected final Start host = new Start();

	@Before
	public void launch() {
		this.host.launch();
	}

	@After
	public void finish() {
		this.host.finish();
	}

	/** Waits up to the given seconds for the top scene to read as expected, then asserts it. */
	protected void waitForScene(String expected, float seconds) {
		for (float t = 0; t < seconds && !this.host.topScene().equals(expected); t += 0.1f) {
			this.host.waitFor(0.1f);
		}
		assertEquals(expected, this.host.topScene());
	}
}
