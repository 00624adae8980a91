/*
 * Robolectric tests of MainActivity: the hotel list download and the radio group that selects a
 * hotel, the sliding menu rows built for the selected hotel, the fragments swapped into the
 * container, Back on the intro, and the screen after its process was killed or left while loading.
 * The helpers find the current fragment by container id and the menu rows by the feature type
 * stored as each row's tag. Tests that replace Globals.hotelsURL or the AsyncTask executor restore
 * them in finally blocks.
 */
package com.ixdavik.hotelapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixdavik.LoughRynn.R;
import com.ixdavik.hotelapp.Contact.ContactsFragment;
import com.ixdavik.hotelapp.More.MoreFragment;
import com.ixdavik.hotelapp.Services.ServicesListFrag;
import com.ixdavik.hotelapp.Specials.SpecialsListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestCase {

	static Fragment shown(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.fragmentcontainer);
	}

	static View row(MainActivity main, String type) {
		// Each row's tag is its feature type string; a row without a tag throws
		// NullPointerException here.
		LinearLayout rows = (LinearLayout) main.findViewById(R.id.HotelFeatureLLT);
		for (int i = 0; i < rows.getChildCount(); i++)
			if (rows.getChildAt(i).getTag().equals(type))
				return rows.getChildAt(i);
		// Asserts rather than returning null, so a missing row fails with its type in the message.
		throw new AssertionError("no row " + type);
	}

	static String rowTypes(MainActivity main) {
		LinearLayout rows = (LinearLayout) main.findViewById(R.id.HotelFeatureLLT);
		String types = "";
		for (int i = 0; i < rows.getChildCount(); i++)
			types += rows.getChildAt(i).getTag() + " ";
		// trim drops the space after the last type.
		return types.trim();
	}

	@Test
	public void hotelsLoadAndTheIntroShowsTheHotelThatAppNamePicks() throws Exception {
		MainActivity main = startMainActivity();
		RadioGroup hotels = (RadioGroup) main.findViewById(R.id.HotelSelectionRG);
		assertEquals(2, hotels.getChildCount());
		assertEquals("Lakeshore House", ((RadioButton) hotels.getChildAt(1)).getText());
		// The radio button ids are the hotel positions, so id 1 is the second button;
		// HotelPosition holds the same index as a string.
		assertEquals("id \"2\" is the second hotel", 1, hotels.getCheckedRadioButtonId());
		assertEquals("1", MainActivity.HotelPosition);
		assertEquals("Lakeshore House", title(main));
		View intro = shown(main).getView();
		assertEquals("Lakeshore House", ((TextView) intro.findViewById(R.id.IntroHotelTV)).getText());
		assertEquals("Castle hotel on the lake", ((TextView) intro.findViewById(R.id.IntroHotelSubTV)).getText());
		final ImageView crest = (ImageView) intro.findViewById(R.id.IntroHotelIV), hotel = (ImageView) intro.findViewById(R.id.HotelTitleImage);
		// The images arrive by download, so this waits for both to be decoded at the served height
		// of 48 pixels.
		waitFor("the crest and hotel images, 48 px high as served", () -> crest.getDrawable() != null
				&& crest.getDrawable().getIntrinsicHeight() == 48 && hotel.getDrawable().getIntrinsicHeight() == 48);
	}

	@Test
	public void noHotelsShowTheNoInternetToast() throws Exception {
		String hotelsURL = Globals.hotelsURL;
		// A port where nothing listens makes the hotel download fail; the URL is restored in
		// finally so later tests load the hotels.
		Globals.hotelsURL = closedPortURL() + "hotels";
		try {
			Robolectric.buildActivity(MainActivity.class).setup();
			waitFor("the toast", () -> ShadowToast.getLatestToast() != null);
			assertEquals("There is no internet connection. Please try later.", ShadowToast.getTextOfLatestToast());
		} finally {
			Globals.hotelsURL = hotelsURL;
		}
	}

	@Test
	public void menuRowsSkipWeddingGalleryAndRoomAndOpenTheirScreens() throws Exception {
		MainActivity main = startMainActivity();
		// The rows leave out the WEDDING, GALLERY and ROOM features, which the HOTEL screen lists
		// instead.
		assertEquals("HOTEL DINING SPA ACTIVITY SPECIAL BOOK", rowTypes(main));
		assertEquals("Dining", ((TextView) row(main, "DINING").findViewById(R.id.rowItemTV)).getText());

		// Opens the menu first so that the tap can be seen to close it.
		main.toggle();
		row(main, "DINING").performClick();
		assertEquals("the menu closes", View.GONE, main.getSlidingMenu().getVisibility());
		assertEquals("Dining", title(main));
		main.getSupportFragmentManager().executePendingTransactions();
		assertTrue(shown(main) instanceof ServicesListFrag);
		View dining = row(main, "DINING");
		// The selected row gets a black background and its mark.
		assertEquals(0xff000000, ((ColorDrawable) dining.findViewById(R.id.slidingmenuLLT).getBackground()).getColor());
		assertEquals(View.VISIBLE, dining.findViewById(R.id.selectedMark).getVisibility());

		row(main, "SPECIAL").performClick();
		main.getSupportFragmentManager().executePendingTransactions();
		assertTrue(shown(main) instanceof SpecialsListFragment);
		assertEquals("Special Offers", title(main));
		// Selecting another row clears the previous mark.
		assertEquals("only one row is highlighted", View.GONE, dining.findViewById(R.id.selectedMark).getVisibility());

		row(main, "HOTEL").performClick();
		// HOTEL titles the bar with the hotel's name, not a feature name.
		assertEquals("HOTEL shows the hotel name", "Lakeshore House", title(main));

		main.findViewById(R.id.ContactLLt).performClick();
		main.getSupportFragmentManager().executePendingTransactions();
		assertTrue(shown(main) instanceof ContactsFragment);
		assertEquals("Contact Us", title(main));
		main.findViewById(R.id.MoreLLt).performClick();
		main.getSupportFragmentManager().executePendingTransactions();
		assertTrue(shown(main) instanceof MoreFragment);
		assertEquals("More", title(main));
	}

	@Test
	public void hotelHeaderRowGoesBackToTheIntro() throws Exception {
		MainActivity main = startMainActivity();
		row(main, "DINING").performClick();
		// The hotel header row shows the intro again and clears the row highlight.
		main.findViewById(R.id.HotelTItleLLT).performClick();
		main.getSupportFragmentManager().executePendingTransactions();
		assertTrue(shown(main) instanceof IntroFragment);
		assertEquals(View.GONE, row(main, "DINING").findViewById(R.id.selectedMark).getVisibility());
	}

	@Test
	public void switchingHotelRebuildsTheRows() throws Exception {
		MainActivity main = startMainActivity();
		((RadioGroup) main.findViewById(R.id.HotelSelectionRG)).check(0);
		assertEquals("0", MainActivity.HotelPosition);
		assertEquals("HOTEL DINING SPECIAL BOOK", rowTypes(main));
		assertEquals("Hillside Lodge", ((TextView) main.findViewById(R.id.HotelTitleTV)).getText());
	}

	@Test
	public void backReturnsToTheIntroAndTwiceOnTheIntroExits() throws Exception {
		MainActivity main = startMainActivity();
		row(main, "SPA").performClick();
		main.getSupportFragmentManager().executePendingTransactions();
		// Back from a feature screen returns to the intro without finishing.
		main.onBackPressed();
		main.getSupportFragmentManager().executePendingTransactions();
		assertTrue(shown(main) instanceof IntroFragment);
		assertFalse(main.isFinishing());

		main.onBackPressed();
		// The first Back on the intro only warns with a toast; a second one finishes the activity.
		assertEquals("Pressing Back button again will exit App", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void restoredAfterTheProcessWasKilledItLoadsTheHotelsAndShowsTheIntro() throws Exception {
		for (String screen : new String[] { "INTRO", "CONTACT", "HOTEL" }) {
			MainActivity main = startMainActivity();
			if (screen.equals("CONTACT"))
				main.findViewById(R.id.ContactLLt).performClick();
			else if (screen.equals("HOTEL"))
				row(main, screen).performClick();
			main.getSupportFragmentManager().executePendingTransactions();
			// killProcess clears HotelPosition, so its return to non-null shows the hotels were
			// downloaded again; whatever screen was saved, the intro is shown.
			final MainActivity restored = Robolectric.buildActivity(MainActivity.class).setup(killProcess(main)).get();
			waitFor(screen + " restored, then the intro", () -> MainActivity.HotelPosition != null && shown(restored) instanceof IntroFragment);
		}
	}

	@Test
	public void leftWhileTheHotelsLoadItLoadsThemOnReturnAndOnlyThen() throws Exception {
		final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
		// The hotel download is held until the activity has been created, paused and stopped, and
		// runs only after this line.
		whileLoading(() -> controller.setup().pause().stop());
		controller.restart().resume();
		final MainActivity main = controller.get();
		waitFor("the hotel intro", () -> shown(main) instanceof IntroFragment);

		// Any download started from here fails the test, so a second pause and resume must reuse
		// the hotels already loaded; the override is cleared in finally.
		ShadowPausedAsyncTask.overrideExecutor(download -> fail("loaded hotels are loaded again"));
		try {
			controller.pause().stop().restart().resume();
		} finally {
			ShadowPausedAsyncTask.overrideExecutor(null);
		}
	}
}
