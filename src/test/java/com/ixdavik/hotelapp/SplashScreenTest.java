/*
 * Tests how the splash screen ends: a touch starts MainActivity and finishes the splash, while the
 * back key during the splash starts nothing. The hand-off happens off the test thread, so the
 * tests poll for the next activity or join the splash thread instead of reading it at once.
 */
package com.ixdavik.hotelapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.ixdavik.LoughRynn.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class SplashScreenTest extends AppTestCase {

	@Test
	public void touchEndsSplashAndOpensMainActivityWithItsSlidingMenu() throws Exception {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		long start = SystemClock.uptimeMillis();
		// One ACTION_DOWN at the current uptime is the touch that ends the splash.
		splash.onTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 0, 0, 0));
		Intent next = null;
		// Polls every 20 ms for at most 2 s, less than the 3 s timeout, so a started activity seen
		// here comes from the touch.
		for (long end = System.currentTimeMillis() + 2000; next == null && System.currentTimeMillis() < end; Thread.sleep(20))
			next = shadowOf(splash).getNextStartedActivity();
		assertNotNull("the touch, not the 3 s timeout, opens the next screen", next);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// The intent the splash started builds MainActivity, whose sliding menu views must be
		// found through findViewById.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertNotNull(main.findViewById(R.id.HotelSelectionRG));
		assertNotNull(main.findViewById(R.id.ContactLLt));
		assertNotNull(main.findViewById(R.id.MoreLLt));
	}

	@Test
	public void backDuringTheSplashOpensNothing() throws Exception {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// Back is pressed while splashTread is still running.
		splash.onBackPressed();
		((Thread) ReflectionHelpers.getField(splash, "splashTread")).join(5000);
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
