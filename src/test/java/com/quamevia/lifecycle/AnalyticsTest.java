/*
 * Plays a short session: starts the campaign from the menu, quits to the menu through the dialog,
 * and closes the game with Yes. It then takes the first word of each log line under the
 * FlurryAgent tag and expects exactly these events, in this order.
 */
package com.quamevia.lifecycle;

import static org.junit.Assert.assertEquals;

import com.quamevia.GameTest;
import com.quamevia.ui.DialogOption;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AnalyticsTest extends GameTest {
	@Test
	public void eventsReachFlurryWhileReportingIsOn() {
		toMenu();
		this.host.tap(512, 220);
		waitForScene("LevelState", 15);
		this.host.tap(974, 550);
		this.host.back();
		waitForScene("MessageDialog > LevelState", 1);
		tap("Foreground", DialogOption.Quit);
		waitForScene("MainMenuState", 2);
		this.host.back();
		tap("Foreground", DialogOption.Yes);
		waitForScene("none", 1);
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
			calls.add(item.msg.split(" ")[0]);
		}
		assertEquals(Arrays.asList("user", "session", "ApplicationStarted", "NewCampaign", "QuitToMainMenu",
				"ApplicationEnded"), calls);
	}
}
