/*
 * Robolectric tests of the hotel-wide actions: the action bar options menu, the contact and more
 * screens inside MainActivity, the share settings and share screens, and ContactActivity. chosen
 * and clicked fire a menu item or a view and return the activity started by it, and menuScreen
 * opens a MenuActivity from such an intent and flattens what it shows into "title|heading|text" so
 * one comparison checks the whole screen. Globals.facebook is a static session shared across
 * tests, so the sharing tests log it out before they start.
 */
package com.ixdavik.hotelapp;

import static com.ixdavik.hotelapp.FeatureScreensTest.text;
import static com.ixdavik.hotelapp.MainActivityTest.shown;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixdavik.LoughRynn.R;
import com.ixdavik.hotelapp.Contact.ContactActivity;
import com.ixdavik.hotelapp.FaceBook.ShareOnFacebook;
import com.ixdavik.hotelapp.MenuActivities.MenuActivity;
import com.ixdavik.hotelapp.MenuActivities.ShareSettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HotelActionsTest extends AppTestCase {

	/**
	 * choose builds a fresh options menu each time and dispatches the item; the intent comes off
	 * Robolectric's queue, and is null when nothing was started.
	 */
	static Intent chosen(Activity activity, int id) {
		choose(activity, id);
		return shadowOf(activity).getNextStartedActivity();
	}

	static Intent clicked(Activity activity, View view, int id) {
		view.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The MenuActivity that the intent opens: its title, its title text and its text. */
	static String menuScreen(Intent intent) {
		MenuActivity screen = Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
		TextView title = (TextView) screen.findViewById(R.id.serviceDescTitleTV);
		// A hidden heading gives an empty middle field, so "Location||text" means the screen shows
		// no heading.
		return title(screen) + "|"
				+ (title.getVisibility() == View.GONE ? "" : title.getText()) + "|"
				+ ((TextView) screen.findViewById(R.id.serviceDescTV)).getText();
	}

	@Test
	public void actionBarMenuOpensEachHotelAction() throws Exception {
		MainActivity main = startMainActivity();
		// The home item opens the sliding menu rather than going up.
		shadowOf(main).clickMenuItem(android.R.id.home);
		assertEquals("home opens the sliding menu", View.VISIBLE, main.getSlidingMenu().getVisibility());
		Menu menu = optionsMenu(main);
		// Eight items, each of them chosen below.
		assertEquals(8, menu.size());
		assertEquals("Address|Lakeshore House|Lakeshore Road,\nCounty Leitrim\nhttp://www.lakeshorehouse.example",
				menuScreen(chosen(main, R.id.Address)));
		assertEquals("Location|" + "|Lakeshore House lies 2 km north of the village; follow the signs from the main road.",
				menuScreen(chosen(main, R.id.Location)));
		assertEquals("How to use this app||Open the menu with the icon at the top left and choose a hotel and a section.",
				menuScreen(chosen(main, R.id.HowToUse)));
		assertEquals("About Us||A guide to our hotels: rooms, dining, spa, activities and offers.",
				menuScreen(chosen(main, R.id.AboutUs)));
		assertEquals("https://maps.google.com/maps?q=53.9123,-7.8810&iwloc=A&hl=en", chosen(main, R.id.ShowOnMap).getDataString());
		assertEquals(ShareSettingsActivity.class.getName(), chosen(main, R.id.Settings).getComponent().getClassName());
		Intent mail = chosen(main, R.id.SendEmail);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertArrayEquals(new String[] { "stay@lakeshorehouse.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		// The subject from this menu differs from the one the contact screen sends, checked there
		// with its trailing space.
		assertEquals("Enquiries | Sample Hotel App", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		Intent call = chosen(main, R.id.CallUs);
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		// Dialing only fills in the number; the user still has to place the call.
		assertEquals("tel:+353 71 96 00002", call.getDataString());
	}

	@Test
	public void contactShowsTheHotelAndItsActions() throws Exception {
		MainActivity main = startMainActivity();
		main.findViewById(R.id.ContactLLt).performClick();
		main.getSupportFragmentManager().executePendingTransactions();
		// The contact screen is a fragment inside MainActivity, so its view is taken from the
		// fragment container after the transaction runs.
		View contact = shown(main).getView();
		assertEquals("Lakeshore House", text(contact, R.id.serviceDescTitleTV));
		assertEquals("Lakeshore Road,\nCounty Leitrim\nhttp://www.lakeshorehouse.example", text(contact, R.id.serviceDescTV));
		assertEquals("https://maps.google.com/maps?q=53.9123,-7.8810&iwloc=A&hl=en", clicked(main, contact, R.id.showonmapLLt).getDataString());
		assertEquals("Location||Lakeshore House lies 2 km north of the village; follow the signs from the main road.",
				menuScreen(clicked(main, contact, R.id.directionLLt)));
		assertEquals("tel:+353 71 96 00002", clicked(main, contact, R.id.callLLt).getDataString());
		Intent mail = clicked(main, contact, R.id.sendemailLLt);
		assertArrayEquals(new String[] { "stay@lakeshorehouse.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Enquiries | LoughRynn App ", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void moreOpensSettingsAboutAndHowToAndShowsTheVersion() throws Exception {
		MainActivity main = startMainActivity();
		main.findViewById(R.id.MoreLLt).performClick();
		main.getSupportFragmentManager().executePendingTransactions();
		View more = shown(main).getView();
		// The version line joins the app name and the version with a bar.
		assertEquals("LoughRynn App | Version 1.0", text(more, R.id.versionTV));
		assertEquals(ShareSettingsActivity.class.getName(), clicked(main, more, R.id.sharesettingsLLt).getComponent().getClassName());
		assertEquals("About Us||A guide to our hotels: rooms, dining, spa, activities and offers.",
				menuScreen(clicked(main, more, R.id.aboutusLLt)));
		assertEquals("How to use this app||Open the menu with the icon at the top left and choose a hotel and a section.",
				menuScreen(clicked(main, more, R.id.howtouseLLt)));
	}

	@Test
	public void shareSettingsLinkAndUnlinkFacebook() throws Exception {
		// The session is static and survives earlier tests, so it is logged out to start unlinked.
		Globals.facebook.logout(null);
		ShareSettingsActivity settings = Robolectric.buildActivity(ShareSettingsActivity.class).setup().get();
		Button button = (Button) settings.findViewById(R.id.fbunlinkBTN);
		assertEquals("Link Facebook account", button.getText());
		button.performClick();
		assertEquals("Linked To facebook account", ShadowToast.getTextOfLatestToast());
		assertEquals("Unlink Facebook account", button.getText());
		assertTrue(Globals.facebook.isSessionValid());
		// A second settings screen built afresh must read the linked session and offer Unlink.
		button = (Button) Robolectric.buildActivity(ShareSettingsActivity.class).setup().get().findViewById(R.id.fbunlinkBTN);
		assertEquals("a linked account shows Unlink", "Unlink Facebook account", button.getText());
		button.performClick();
		assertEquals("Link Facebook account", button.getText());
		// Unlinking ends the session, so the next share would need to log in again.
		assertFalse(Globals.facebook.isSessionValid());
	}

	@Test
	public void shareOnFacebookConfirmsThenLogsInWhenNeededAndPosts() throws Exception {
		Globals.facebook.logout(null);
		Intent intent = new Intent().putExtra("facebookMessage", "I am exploring Lakeshore House.")
				.putExtra("facebooklink", "http://facebook.example/lakeshorehouse");
		ShareOnFacebook share = Robolectric.buildActivity(ShareOnFacebook.class, intent).setup().get();
		assertEquals("Do you want to share this on facebook : \nI am exploring Lakeshore House.\nhttp://facebook.example/lakeshorehouse",
				((TextView) share.findViewById(R.id.FbMessage)).getText());
		ViewGroup dialog = (ViewGroup) share.findViewById(R.id.FBMainRLT);
		// Child 1 of the dialog confirms: without a session it logs in first, then posts.
		dialog.getChildAt(1).performClick();
		assertTrue("share logged in", Globals.facebook.isSessionValid());
		// The post is confirmed by a toast that appears only after the main looper runs, so this
		// waits for it.
		waitFor("the post", () -> ShadowToast.getLatestToast() != null);
		assertEquals("Message posted to your facebook wall!", ShadowToast.getTextOfLatestToast());
		assertTrue(share.isFinishing());

		ShadowToast.reset();
		share = Robolectric.buildActivity(ShareOnFacebook.class, intent).setup().get();
		// With a valid session, share posts without logging in again.
		share.share(null);
		waitFor("the post", () -> ShadowToast.getLatestToast() != null);
		assertEquals("signed in: posts at once", "Message posted to your facebook wall!", ShadowToast.getTextOfLatestToast());

		ShadowToast.reset();
		share = Robolectric.buildActivity(ShareOnFacebook.class, intent).setup().get();
		((ViewGroup) share.findViewById(R.id.FBMainRLT)).getChildAt(2).performClick();
		assertTrue(share.isFinishing());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void contactActivityIsTitledContactUsAndUpClosesIt() throws Exception {
		ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
		assertEquals("Contact Us", title(contact));
		shadowOf(contact).clickMenuItem(android.R.id.home);
		assertTrue(contact.isFinishing());
	}
}
