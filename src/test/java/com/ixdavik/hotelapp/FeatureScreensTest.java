/*
 * Robolectric tests that follow the hotel's feature screens from the sliding menu of MainActivity
 * down to their detail, gallery and spa screens. The helpers chain together: open taps a menu row
 * and commits its fragment, clickRow taps a list row, next takes the intent that the tap started
 * and checks its target class, and start builds that activity from the intent so the next step can
 * tap inside it. Several screens hand the tapped item on through static fields such as
 * ServiceDetailActivity.servicemodel, so tests read those right after a tap, and killProcess
 * clears them to act out a killed process.
 */
package com.ixdavik.hotelapp;

import static com.ixdavik.hotelapp.MainActivityTest.row;
import static com.ixdavik.hotelapp.MainActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdavik.LoughRynn.R;
import com.ixdavik.hotelapp.Activities.ActivitiesActivity;
import com.ixdavik.hotelapp.Gallery.GalleryImagesActivity;
import com.ixdavik.hotelapp.Gallery.GalleryListFragment;
import com.ixdavik.hotelapp.Gallery.GalleryThumbnailActivity;
import com.ixdavik.hotelapp.Hotel.HotelDetailActivity;
import com.ixdavik.hotelapp.Hotel.HotelListFragment;
import com.ixdavik.hotelapp.Services.ServiceDetailActivity;
import com.ixdavik.hotelapp.Services.ServicesListFrag;
import com.ixdavik.hotelapp.Spas.SpaListFragment;
import com.ixdavik.hotelapp.Spas.SpaServicesActivity;
import com.ixdavik.hotelapp.Spas.SpaSubServicesActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class FeatureScreensTest extends AppTestCase {

	/** Taps the sliding menu row and returns the screen it shows. */
	static ListFragment open(MainActivity main, String type) {
		// The click only queues a fragment transaction; executing the pending transactions here
		// makes shown return the new screen instead of the one it replaces.
		row(main, type).performClick();
		main.getSupportFragmentManager().executePendingTransactions();
		return (ListFragment) shown(main);
	}

	/**
	 * getNextStartedActivity takes the intent off Robolectric's queue, so each started activity
	 * can be checked once, and consecutive taps on the same screen each yield their own intent.
	 */
	static Intent next(Activity activity, Class<?> expected) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * setup takes the activity through create, start and resume, so its views and fragments exist
	 * when this returns.
	 */
	static <T extends FragmentActivity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * The list fragment may appear in the container only after the main looper has run, so this
	 * polls through waitFor; a fragment of another type there fails at the cast.
	 */
	static ListFragment shownIn(final FragmentActivity activity) throws Exception {
		waitFor("the list screen", () -> activity.getSupportFragmentManager().findFragmentById(R.id.fragmentcontainer) != null);
		return (ListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentcontainer);
	}

	/** What the hotel's activity list sends for Fishing, and its spa list for Lakeside Spa. */
	static Intent fishing() {
		// HotelID "2" is the hotel that startMainActivity selects, so this screen loads the same
		// data as when it is reached by taps.
		return new Intent().putExtra("Feature", "ACTIVITY").putExtra("HotelID", "2").putExtra("ActivityID", "a1");
	}

	static Intent spa() {
		return new Intent().putExtra("spaItemId", "s1");
	}

	/**
	 * Throws NullPointerException when the view has no child with that id, which makes a wrong
	 * layout fail loudly.
	 */
	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void diningListShowsIntroHeaderAndOpensServiceDetail() throws Exception {
		MainActivity main = startMainActivity();
		ListFragment dining = open(main, "DINING");
		assertTrue(dining instanceof ServicesListFrag);
		// Position 0 is the description header; the next assertion checks that tapping it starts
		// nothing.
		clickRow(dining, 0);
		assertNull("the header row opens nothing", shadowOf(main).getNextStartedActivity());
		View header = dining.getListView().getAdapter().getView(0, null, dining.getListView());
		assertEquals("Dining at Lakeshore House", text(header, R.id.serviceDescTitleTV));
		assertEquals("Local produce, cooked by our own chefs.", text(header, R.id.serviceDescTV));
		// The ListView count includes the header, so this is one header and one dining service.
		assertEquals(1 + 1, dining.getListView().getCount());
		clickRow(dining, 1);
		assertEquals("Dining", next(main, ServiceDetailActivity.class).getStringExtra("ServiceName"));
		// The detail screen gets its service through the static field rather than the intent, so
		// the tapped model is checked there.
		assertEquals("The Oak Room", ServiceDetailActivity.servicemodel.name);
	}

	@Test
	public void spaOpensItsServicesThenSubServicesWithPricedLines() throws Exception {
		MainActivity main = startMainActivity();
		ListFragment spas = open(main, "SPA");
		assertTrue(spas instanceof SpaListFragment);
		clickRow(spas, 1);
		SpaServicesActivity spa = start(SpaServicesActivity.class, next(main, SpaServicesActivity.class));
		assertEquals("Lakeside Spa", title(spa));
		ListFragment services = shownIn(spa);
		// No header here: both rows are spa services.
		assertEquals(2, services.getListView().getCount());
		clickRow(services, 0);
		final SpaSubServicesActivity sub = start(SpaSubServicesActivity.class, next(spa, SpaSubServicesActivity.class));
		// The description block turns visible once the sub services arrive, so waiting on it means
		// the lines below are filled in.
		waitFor("the sub services", () -> sub.findViewById(R.id.SpaDescRLT).getVisibility() == View.VISIBLE);
		LinearLayout lines = (LinearLayout) sub.findViewById(R.id.spa_sub_service_descTextLLT);
		// Child 0 is a title with its own description and starting price; children 2 and 4 are
		// priced lines with a separator each.
		assertEquals("two titles and three priced lines", 5, lines.getChildCount());
		assertEquals("Full Body Massage", text(lines.getChildAt(0), R.id.spa_sub_service_TitleTV));
		assertEquals("A relaxing massage.", text(lines.getChildAt(0), R.id.spa_sub_service_descTV));
		assertEquals("From EUR 90", text(lines.getChildAt(0), R.id.spa_sub_service_priceTV));
		assertEquals("90 minutes", text(lines.getChildAt(2), R.id.spa_sub_service_listItemTitleTV));
		assertEquals("EUR 120", text(lines.getChildAt(2), R.id.spa_sub_service_listItempriceTV));
		assertEquals(View.VISIBLE, lines.getChildAt(2).findViewById(R.id.SpaSeparartor).getVisibility());
		// INVISIBLE, not GONE, so the last line keeps the separator's space while hiding it.
		assertEquals("only the last line hides its separator", View.INVISIBLE, lines.getChildAt(4).findViewById(R.id.SpaSeparartor).getVisibility());
	}

	@Test
	public void emptySpaAnswersShowTheToast() throws Exception {
		// The spa id "none" gets an empty answer from the served data, which both spa screens
		// treat like a failed download.
		Intent none = new Intent().putExtra("spaItemId", "none");
		start(SpaServicesActivity.class, none);
		waitFor("the toast", () -> "Somethings wrong with internet".equals(ShadowToast.getTextOfLatestToast()));
		// Clears the first toast so the next wait cannot pass on it.
		ShadowToast.reset();
		final SpaSubServicesActivity sub = start(SpaSubServicesActivity.class, none);
		waitFor("the toast", () -> "Somethings wrong with internet".equals(ShadowToast.getTextOfLatestToast()));
		// After an empty answer the description block stays hidden.
		assertEquals(View.GONE, sub.findViewById(R.id.SpaDescRLT).getVisibility());
	}

	@Test
	public void activityOpensItsServicesAndTheirDetail() throws Exception {
		MainActivity main = startMainActivity();
		ListFragment activities = open(main, "ACTIVITY");
		assertEquals("Activities", title(main));
		clickRow(activities, 1);
		ActivitiesActivity fishing = start(ActivitiesActivity.class, next(main, ActivitiesActivity.class));
		assertEquals("Fishing", title(fishing));
		ListFragment services = shownIn(fishing);
		// The ListView count of 3 includes the header, which is why row 2 below is the second
		// service.
		assertEquals("header and the two fishing services", 3, services.getListView().getCount());
		clickRow(services, 2);
		// The service name passed on joins the feature and the activity name, as
		// "Activity/Fishing".
		assertEquals("Activity/Fishing", next(fishing, ServiceDetailActivity.class).getStringExtra("ServiceName"));
		assertEquals("Guided Fishing", ServiceDetailActivity.servicemodel.name);
	}

	@Test
	public void bookOpensTheBookingPage() throws Exception {
		MainActivity main = startMainActivity();
		// BOOK opens the hotel's booking page in a viewer instead of swapping the fragment, so no
		// transaction is run.
		row(main, "BOOK").performClick();
		Intent book = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, book.getAction());
		assertEquals("http://booking.example/hotel/2", book.getDataString());
		assertEquals("the title stays", "Lakeshore House", title(main));
	}

	@Test
	public void specialsShowTheOffersAndOpenTheirWebsiteUnlessEmpty() throws Exception {
		MainActivity main = startMainActivity();
		ListFragment specials = open(main, "SPECIAL");
		clickRow(specials, 1);
		// Row 1 is an offer without a website, so tapping it starts nothing; this list has no
		// header, so row 0 is an offer too.
		assertNull("the offer has no website", shadowOf(main).getNextStartedActivity());
		ListView list = specials.getListView();
		View offer = list.getAdapter().getView(0, null, list);
		assertEquals("Two Night Break", text(offer, R.id.SpecialTitleTV));
		assertEquals("Two nights with breakfast and one dinner.", text(offer, R.id.SpecialSubTitleTV));
		assertEquals("EUR 299", text(offer, R.id.SpecialPriceTV));
		clickRow(specials, 0);
		assertEquals("http://www.lakeshorehouse.example/offers/o1", shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void hotelListOpensTheMatchingScreens() throws Exception {
		MainActivity main = startMainActivity();
		ListFragment hotel = open(main, "HOTEL");
		assertTrue(hotel instanceof HotelListFragment);
		ListView list = hotel.getListView();
		String names = "";
		// Reads each row's name through the adapter, so the order of the hotel's sections is
		// checked in one string.
		for (int i = 0; i < list.getCount(); i++)
			names += text(list.getAdapter().getView(i, null, list), R.id.ListnameTV) + ",";
		assertEquals("Rooms,Dining,Weddings,Spa,Gallery,", names);

		clickRow(hotel, 0);
		HotelDetailActivity rooms = start(HotelDetailActivity.class, next(main, HotelDetailActivity.class));
		assertEquals("Rooms", title(rooms));
		ListFragment roomList = shownIn(rooms);
		assertTrue(roomList instanceof ServicesListFrag);
		// Row 2 of the room list, header counted, is the room whose model the detail screen then
		// holds.
		clickRow(roomList, 2);
		assertEquals("Tower Suite", ServiceDetailActivity.servicemodel.name);

		// Each tap on the hotel list starts a HotelDetailActivity, and the fragment it shows
		// depends on the row: weddings with a header, the spa list, or the gallery list.
		clickRow(hotel, 2);
		ListFragment weddings = shownIn(start(HotelDetailActivity.class, next(main, HotelDetailActivity.class)));
		View header = weddings.getListView().getAdapter().getView(0, null, weddings.getListView());
		assertEquals("Weddings at Lakeshore House", text(header, R.id.serviceDescTitleTV));
		clickRow(hotel, 3);
		assertTrue(shownIn(start(HotelDetailActivity.class, next(main, HotelDetailActivity.class))) instanceof SpaListFragment);
		clickRow(hotel, 4);
		assertTrue(shownIn(start(HotelDetailActivity.class, next(main, HotelDetailActivity.class))) instanceof GalleryListFragment);
	}

	@Test
	public void galleryShowsThumbnailsThenAPagerFromTheTappedImage() throws Exception {
		MainActivity main = startMainActivity();
		// Row 4 of the hotel list is Gallery, whose first row opens the thumbnail grid of three
		// images.
		clickRow(open(main, "HOTEL"), 4);
		HotelDetailActivity hotel = start(HotelDetailActivity.class, next(main, HotelDetailActivity.class));
		clickRow(shownIn(hotel), 0);
		GalleryThumbnailActivity thumbnails = start(GalleryThumbnailActivity.class, next(hotel, GalleryThumbnailActivity.class));
		assertEquals("The Castle", title(thumbnails));
		GridView grid = (GridView) thumbnails.findViewById(R.id.GalleryGV);
		assertEquals(3, grid.getCount());
		// Tapping the middle thumbnail starts the pager on image 1, where both arrows show.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);

		GalleryImagesActivity images = start(GalleryImagesActivity.class, next(thumbnails, GalleryImagesActivity.class));
		ViewPager pager = (ViewPager) images.findViewById(R.id.serviceviewpager);
		View left = images.findViewById(R.id.leftindicator), right = images.findViewById(R.id.rightindicator);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(View.VISIBLE, left.getVisibility());
		assertEquals(View.VISIBLE, right.getVisibility());
		right.performClick();
		// Item 2 is the last of the three images, so the right arrow goes.
		assertEquals(2, pager.getCurrentItem());
		assertEquals(View.GONE, right.getVisibility());
		left.performClick();
		left.performClick();
		// Two taps left from 2 reach 0, which hides the left arrow and brings the right one back.
		assertEquals(0, pager.getCurrentItem());
		assertEquals(View.GONE, left.getVisibility());
		assertEquals(View.VISIBLE, right.getVisibility());
	}

	@Test
	public void screensRestoredAfterTheProcessWasKilledLoadAgainOrClose() throws Exception {
		Intent fishing = fishing(), spa = spa();
		for (Intent intent : new Intent[] { fishing, spa }) {
			// The loop compares the intent by reference to pick which activity class it opens.
			Class<? extends FragmentActivity> type = intent == spa ? SpaServicesActivity.class : ActivitiesActivity.class;
			FragmentActivity activity = start(type, intent);
			waitFor("the list", () -> shownIn(activity).getListAdapter() != null);
			// setup with the saved Bundle recreates the screen as Android does after the process
			// died; the lists that killProcess cleared must be downloaded again.
			final FragmentActivity restored = Robolectric.buildActivity(type, intent).setup(killProcess(activity)).get();
			waitFor("the list loaded again", () -> shownIn(restored).getListAdapter() != null);
			// The adapter count leaves out the header, so the fishing screen shows 2 here where
			// its ListView counted 3.
			assertEquals(2, shownIn(restored).getListAdapter().getCount());
		}
		// The hotels are still cleared from the last killProcess, so a service tapped here must
		// close its detail screen.
		ActivitiesActivity newProcess = start(ActivitiesActivity.class, fishing);
		clickRow(shownIn(newProcess), 1);
		Intent service = next(newProcess, ServiceDetailActivity.class);
		assertTrue("a service tapped in the new process closes without the hotels",
				Robolectric.buildActivity(ServiceDetailActivity.class, service).create().get().isFinishing());

		// A fresh MainActivity loads the hotels again, so the gallery chain can be opened before
		// killing each of its screens.
		MainActivity main = startMainActivity();
		clickRow(open(main, "HOTEL"), 4);
		HotelDetailActivity hotel = start(HotelDetailActivity.class, next(main, HotelDetailActivity.class));
		clickRow(shownIn(hotel), 0);
		GalleryThumbnailActivity thumbnails = start(GalleryThumbnailActivity.class, next(hotel, GalleryThumbnailActivity.class));
		GridView grid = (GridView) thumbnails.findViewById(R.id.GalleryGV);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		Intent images = next(thumbnails, GalleryImagesActivity.class);
		Activity[] screens = { hotel, thumbnails, start(GalleryImagesActivity.class, images),
				ServiceDetailActivityTest.detail("2", "ROOM", 0, "Rooms") };
		// Each screen is recreated from its own intent and the state saved when it was killed;
		// with its static list cleared, each must finish on create.
		for (Activity screen : screens) {
			Bundle state = killProcess(screen);
			assertTrue(screen.getClass().getSimpleName() + " closes",
					Robolectric.buildActivity(screen.getClass(), screen.getIntent()).create(state).get().isFinishing());
		}
	}

	@Test
	public void screensLeftWhileTheirListLoadsShowItOnReturn() throws Exception {
		// The controller is kept so the same activity can be paused, stopped and brought back.
		final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		waitFor("the hotel intro", () -> MainActivityTest.shown(main.get()) instanceof IntroFragment);
		for (final String type : new String[] { "DINING", "SPA", "SPECIAL" }) {
			// A one-element array lets the lambda hand the opened fragment out, since a local the
			// lambda assigns must be effectively final.
			final ListFragment[] list = new ListFragment[1];
			// whileLoading holds the list download until the menu tap, pause and stop are done, so
			// the download runs only while the screen is stopped.
			whileLoading(() -> {
				list[0] = open(main.get(), type);
				main.pause().stop();
			});
			main.restart().resume();
			// After restart and resume the fragment that was opened before leaving must get its
			// list.
			waitFor(type, () -> list[0].getListAdapter() != null);
		}

		clickRow(open(main.get(), "HOTEL"), 4);
		Intent gallery = next(main.get(), HotelDetailActivity.class);
		Intent fishing = fishing(), spa = spa();
		for (final ActivityController<? extends FragmentActivity> screen : Arrays.<ActivityController<? extends FragmentActivity>> asList(
				Robolectric.buildActivity(HotelDetailActivity.class, gallery),
				Robolectric.buildActivity(ActivitiesActivity.class, fishing),
				Robolectric.buildActivity(SpaServicesActivity.class, spa))) {
			// The same for screens that start their own download on setup: each is stopped before
			// the download runs, then brought back.
			whileLoading(() -> screen.setup().pause().stop());
			screen.restart().resume();
			waitFor(screen.get().getClass().getSimpleName(), () -> {
				// The fragment may still be missing when polling begins, so null is checked before
				// the adapter.
				ListFragment list = (ListFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.fragmentcontainer);
				return list != null && list.getListAdapter() != null;
			});
		}
	}
}
