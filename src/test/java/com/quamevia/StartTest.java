package com.quamevia;

import org.junit.Test;

public class StartTest extends GameTest {
	@Test
	public void logoThenMainMenu() {
		waitForScene("LogoScene2", 1);
		this.host.tap(512, 300);
		waitForScene("MainMenuState", 2);
	}
}
