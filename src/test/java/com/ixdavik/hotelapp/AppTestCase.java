package com.ixdavik.hotelapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.view.Window;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.android.internal.view.menu.MenuBuilder;
import com.ixdavik.hotelapp.Activities.ActivitiesListFragment;
import com.ixdavik.hotelapp.Gallery.GalleryImagesActivity;
import com.ixdavik.hotelapp.Gallery.GalleryThumbnailActivity;
import com.ixdavik.hotelapp.Hotel.HotelListFragment;
import com.ixdavik.hotelapp.Services.ServiceDetailActivity;
import com.ixdavik.hotelapp.Spas.SpaServicesFragment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import webservice.HotelWebService;

/**
 * Runs the app in Robolectric against the web service stand-in, which is started before any of
 * the app's classes reads Globals.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	@BeforeClass
	public static void startWebService() throws Exception {
		HotelWebService.start();
	}

	/** Runs the main looper until the condition holds; the app's downloads run on their threads. */
	protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 10000;; Thread.sleep(10)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
		}
	}

	/** The action bar's title, as it reads. */
	protected static String title(SherlockFragmentActivity activity) {
		return activity.getSupportActionBar().getTitle().toString().trim();
	}

	protected static MainActivity startMainActivity() throws Exception {
		return startMainActivity(null);
	}

	/** MainActivity as the splash screen starts it, once the hotel intro is shown. */
	protected static MainActivity startMainActivity(Intent intent) throws Exception {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		waitFor("the hotel intro", () -> main.getSupportFragmentManager().findFragmentByTag("INTRO_FRAG") != null);
		return main;
	}

	/** Takes the steps while the downloads that they start wait, as on a slow network; then lets them run. */
	protected static void whileLoading(Runnable steps) {
		ArrayList<Runnable> waiting = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(waiting::add);
		try {
			steps.run();
		} finally {
			ShadowPausedAsyncTask.overrideExecutor(null);
		}
		for (Runnable download : waiting)
			AsyncTask.SERIAL_EXECUTOR.execute(download);
	}

	/** A URL on this machine where nothing listens. */
	protected static String closedPortURL() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		return "http://127.0.0.1:" + socket.getLocalPort() + "/";
	}

	/** Waits for the list's download, then taps its row at the position, header included. */
	protected static void clickRow(final ListFragment fragment, int position) throws Exception {
		waitFor("the list", () -> fragment.getListAdapter() != null);
		ListView list = fragment.getListView();
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** The activity's options menu, as its action bar makes it. */
	protected static MenuBuilder optionsMenu(Activity activity) {
		MenuBuilder menu = new MenuBuilder(activity);
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
		return menu;
	}

	/** Chooses the menu item with that id, as a tap on it does. */
	protected static void choose(Activity activity, int id) {
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, optionsMenu(activity).findItem(id));
	}

	/**
	 * The state that Android keeps of the activity when it kills the process in the background;
	 * the new process has none of the lists that the screens hand on through static fields.
	 */
	protected static Bundle killProcess(Activity activity) {
		Bundle state = new Bundle();
		InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, state);
		MainActivity.hotelsModelOBJ = null;
		MainActivity.HotelPosition = null;
		ServiceDetailActivity.servicemodel = null;
		GalleryThumbnailActivity.galleryImagesList = null;
		GalleryImagesActivity.galleryImagesList = null;
		ReflectionHelpers.setStaticField(HotelListFragment.class, "featuresList", null);
		ReflectionHelpers.setStaticField(ActivitiesListFragment.class, "ServicesList", null);
		ReflectionHelpers.setStaticField(SpaServicesFragment.class, "SpaServicesList", null);
		return state;
	}
}
