/*
 * Tests the service detail screen, built by Robolectric from a service that WebFunctions fetches:
 * its texts, its image pager with arrow indicators, and the menu items that book, dial, browse and
 * share. Each test first calls startMainActivity, then detail, which sets the static
 * ServiceDetailActivity.servicemodel before building the activity, so that field must hold the
 * service before buildActivity runs. The share checks compare the texts built from the hotel, the
 * list name given as an extra and the service name.
 */
package com.ixdavik.hotelapp;

import static com.ixdavik.hotelapp.HotelActionsTest.chosen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.ixdavik.LoughRynn.R;
import com.ixdavik.hotelapp.FaceBook.ShareOnFacebook;
import com.ixdavik.hotelapp.Services.ServiceDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import parsing.WebFunctions;

public class ServiceDetailActivityTest extends AppTestCase {

	/** The detail of the hotel's service, as a tap in its list with that name opens it. */
	static ServiceDetailActivity detail(String hotelID, String type, int index, String serviceName) {
		// The static field is shared by every detail activity, so each call replaces the service
		// for any activity built after it; index picks one item of the list fetched for hotelID
		// and type.
		ServiceDetailActivity.servicemodel = WebFunctions.getServicesList(hotelID, type).get(index);
		// The "ServiceName" extra is the list name put before the service name in the share texts,
		// e.g. "Rooms" gives "Rooms/Lake View Room".
		Intent intent = new Intent().putExtra("ServiceName", serviceName);
		// setup drives the activity to a resumed, visible state, so its views and options menu can
		// be read at once.
		return Robolectric.buildActivity(ServiceDetailActivity.class, intent).setup().get();
	}

	static String tweetText(Intent tweet) {
		// getQueryParameter decodes the value, so the returned text can be compared with plain
		// strings, including ones holding "&".
		assertTrue(tweet.getDataString().startsWith("https://twitter.com/intent/tweet?&text="));
		return tweet.getData().getQueryParameter("text");
	}

	@Test
	public void detailShowsImagesNameAndDescriptionAndItsMenuActs() throws Exception {
		startMainActivity();
		// Hotel 2's first room has three images, so the pager starts on page 0 with only the right
		// arrow shown.
		ServiceDetailActivity room = detail("2", "ROOM", 0, "Rooms");
		assertEquals("Lake View Room", ((TextView) room.findViewById(R.id.servicedetailDescTitleTV)).getText());
		assertEquals("A double room facing the lake.", ((TextView) room.findViewById(R.id.servicedetailDescTV)).getText());
		ViewPager pager = (ViewPager) room.findViewById(R.id.serviceviewpager);
		View left = room.findViewById(R.id.leftindicator), right = room.findViewById(R.id.rightindicator);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(View.GONE, left.getVisibility());
		// Each arrow click moves the pager one page: 0 to 1 shows the left arrow, 1 to 2 (the last
		// of 3) hides the right arrow, and left goes back to 1.
		right.performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(View.VISIBLE, left.getVisibility());
		right.performClick();
		assertEquals(View.GONE, right.getVisibility());
		left.performClick();
		assertEquals(1, pager.getCurrentItem());

		// The overflow item shows because this room has a booking URL, a phone number and a
		// website.
		assertTrue(optionsMenu(room).findItem(R.id.overflowmenu).isVisible());
		assertEquals("http://booking.example/room/r1", chosen(room, R.id.Book).getDataString());
		Intent call = chosen(room, R.id.CallHotel);
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:+353 71 96 00021", call.getDataString());
		assertEquals("http://www.lakeshorehouse.example/rooms", chosen(room, R.id.Website).getDataString());
		Intent tweet = chosen(room, R.id.ShareTwitter);
		// The tweet text joins the hotel name, list name/service name, hashtags and the download
		// prompt; the app link goes in the separate url parameter.
		assertEquals("I am exploring Lakeshore House. Check out Rooms/Lake View Room. #lakeshore #castle Download the App now:", tweetText(tweet));
		assertEquals("http://apps.example/hotel2", tweet.getData().getQueryParameter("url"));
		// A list name holding "&" comes through whole, since the text is encoded as a query
		// parameter and decoded back by tweetText.
		tweet = chosen(detail("2", "ROOM", 0, "Rooms & Suites"), R.id.ShareTwitter);
		assertTrue(tweetText(tweet).startsWith("I am exploring Lakeshore House. Check out Rooms & Suites/Lake View Room."));
		Intent mail = chosen(room, R.id.ShareMail);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("Lakeshore House", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Why not check out Rooms/Lake View Room"));
		// Unlike the tweet, the Facebook message has no hashtags and ends with the app link; the
		// hotel's Facebook page goes in its own extra.
		Intent facebook = chosen(room, R.id.ShareFB);
		assertEquals(ShareOnFacebook.class.getName(), facebook.getComponent().getClassName());
		assertEquals("I am exploring Lakeshore House. Check out Rooms/Lake View Room. Download the App now: http://apps.example/hotel2",
				facebook.getStringExtra("facebookMessage"));
		assertEquals("http://facebook.example/lakeshorehouse", facebook.getStringExtra("facebooklink"));
	}

	@Test
	public void emptyImagesAndActionsHideTheirViewsAndItems() throws Exception {
		startMainActivity();
		// The second room has one image and no phone, booking or website, so both arrows hide, the
		// three action items hide, and with nothing left the overflow item hides too, while
		// sharing stays.
		ServiceDetailActivity suite = detail("2", "ROOM", 1, "Rooms");
		assertEquals("one image: no arrows", View.GONE, suite.findViewById(R.id.leftindicator).getVisibility());
		assertEquals(View.GONE, suite.findViewById(R.id.rightindicator).getVisibility());
		Menu menu = optionsMenu(suite);
		assertFalse(menu.findItem(R.id.CallHotel).isVisible());
		assertFalse(menu.findItem(R.id.Book).isVisible());
		assertFalse(menu.findItem(R.id.Website).isVisible());
		assertFalse("nothing left in the overflow", menu.findItem(R.id.overflowmenu).isVisible());
		assertTrue(menu.findItem(R.id.ShareFB).isVisible());

		// This dining entry has a website but no booking; one shown action is enough to keep the
		// overflow item visible.
		menu = optionsMenu(detail("2", "DINING", 0, "Dining"));
		assertFalse(menu.findItem(R.id.Book).isVisible());
		assertTrue(menu.findItem(R.id.Website).isVisible());
		assertTrue(menu.findItem(R.id.overflowmenu).isVisible());

		// Hotel 1's first room has no images, so the whole gallery layout is hidden, not just the
		// arrows.
		ServiceDetailActivity garden = detail("1", "ROOM", 0, "Rooms");
		assertEquals("no images: no gallery", View.GONE, garden.findViewById(R.id.GalleryRLT).getVisibility());
	}

	@Test
	public void longTweetIsCutToFitWithTheLink() throws Exception {
		startMainActivity();
		// The list name is long enough that the full tweet text would not fit beside the link.
		ServiceDetailActivity boat = detail("2/a1", "ACTIVITY", 0, "Activity/Fishing on the lake with the boat house crew");
		Intent tweet = chosen(boat, R.id.ShareTwitter);
		String text = tweetText(tweet);
		// The cut text ends with "..." and is sized so text plus link makes 139 characters: with
		// the 26-character link the text is 113 long.
		assertTrue(text.endsWith("..."));
		assertTrue(text.startsWith("I am exploring Lakeshore House. Check out Activity/Fishing"));
		assertEquals(140 - 1, text.length() + "http://apps.example/hotel2".length());
	}
}
