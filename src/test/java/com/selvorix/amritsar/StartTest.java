package com.selvorix.amritsar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Splash, then Weather, then the slide-out menu.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstLaunchRegistersAndRestsOnTheMenu() {
		AppDriver driver = new AppDriver();
		driver.launch();
		assertTrue(String.valueOf(driver.top()), driver.top() instanceof MyFragment);
		assertEquals(1, AppDriver.server.backend.devices.size());
	}
}
