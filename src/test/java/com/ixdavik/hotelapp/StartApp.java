/*
 * Starts the app as a user would and prints what it shows: the splash text, then MainActivity's
 * title, intro lines, the hotels in the sliding menu and its feature rows. It first waits for the
 * splash screen to start the next activity, then builds MainActivity from that intent. The printed
 * lines are what it reports; it asserts little itself.
 */
package com.ixdavik.hotelapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixdavik.LoughRynn.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start command (mvn -B test -Dtest=StartApp): the app started in its host,
 * Robolectric, on the web service stand-in, as a user starts it, and what it then shows.
 */
public class StartApp extends AppTestCase {

	@Test
	public void start() throws Exception {
		final SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// The first child of android.R.id.content is the root of the splash layout, read here as a
		// TextView.
		ViewGroup content = (ViewGroup) splash.findViewById(android.R.id.content);
		System.out.println("Splash screen: " + ((TextView) content.getChildAt(0)).getText());
		// A one-element array lets the lambda store the intent, since it can only capture
		// effectively final locals.
		final Intent[] next = new Intent[1];
		waitFor("the splash screen to end", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
		MainActivity main = startMainActivity(next[0]);
		System.out.println("Title: " + title(main));
		System.out.println("Intro: " + ((TextView) main.findViewById(R.id.IntroHotelTV)).getText() + " - "
				+ ((TextView) main.findViewById(R.id.IntroHotelSubTV)).getText());
		RadioGroup hotels = (RadioGroup) main.findViewById(R.id.HotelSelectionRG);
		for (int i = 0; i < hotels.getChildCount(); i++)
			System.out.println("Sliding menu hotel: " + ((TextView) hotels.getChildAt(i)).getText()
					+ (hotels.getCheckedRadioButtonId() == i ? " (selected)" : ""));
		// Each feature row holds a rowItemTV whose text is printed.
		LinearLayout rows = (LinearLayout) main.findViewById(R.id.HotelFeatureLLT);
		for (int i = 0; i < rows.getChildCount(); i++)
			System.out.println("Sliding menu row: " + ((TextView) rows.getChildAt(i).findViewById(R.id.rowItemTV)).getText());
	}
}
