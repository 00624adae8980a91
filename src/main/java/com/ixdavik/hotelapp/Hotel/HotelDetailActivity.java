/*
 * Shows the hotel feature tapped in HotelListFragment. onCreate reads the row position from the
 * intent and titles the action bar with that feature's name from the static
 * HotelListFragment.featuresList. loadfragment then puts a list fragment into
 * R.id.fragmentcontainer, chosen by the FeatureType extra. The intro text and title passed to that
 * fragment come from the hotel in MainActivity.hotelsModelOBJ that the string
 * MainActivity.HotelPosition selects, so both static lists must be filled before this activity
 * starts. Flurry sessions open in onStart and close in onStop.
 */
package com.ixdavik.hotelapp.Hotel;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.Window;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.ixdavik.LoughRynn.R;
import com.ixdavik.hotelapp.Gallery.GalleryListFragment;
import com.ixdavik.hotelapp.Globals;
import com.ixdavik.hotelapp.MainActivity;
import com.ixdavik.hotelapp.Services.ServicesListFrag;
import com.ixdavik.hotelapp.Spas.SpaListFragment;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

import models.SpaServicesModel;

public class HotelDetailActivity extends SherlockFragmentActivity {
	Context thisContext;
	Typeface font;
	int position;
	ArrayList<SpaServicesModel> spaserviceList;
	ActionBar actionbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restored after the process was killed, the features list is gone, so the screen closes.
		if (HotelListFragment.featuresList == null) {
			finish();
			return;
		}
		this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.activity_main);
		thisContext = this;
		font = Typeface.createFromAsset(getAssets(), "droidserif_bold.ttf");
		// Defaults to 0 when the extra is absent; it is the same index the tapped row had in
		// featuresList, because the list adapter is built on that list.
		position = getIntent().getIntExtra("position", 0);
		actionbar = getSupportActionBar();
		actionbar.setBackgroundDrawable(new ColorDrawable(getResources()
				.getColor(R.color.ActionBar_Color)));
		getSupportActionBar().setTitle(
				Html.fromHtml("<font color='#EAD391'> "
						+ HotelListFragment.featuresList.get(position).name
						+ "</font>"));
		actionbar.setDisplayHomeAsUpEnabled(true);

		loadfragment();

	}

	@Override
	public void onStart() {
		super.onStart();

		// Only production builds start a session with Globals.flurryKey.
		if (Globals.isProductionBuild) {
			FlurryAgent.onStartSession(thisContext, Globals.flurryKey);
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		FlurryAgent.onEndSession(thisContext);
	}
	

	/**
	 * ROOM, WEDDING and DINING go to ServicesListFrag, SPA and ACTIVITY go to SpaListFragment, and
	 * GALLERY goes to GalleryListFragment with an empty description and title. Any other type adds
	 * no fragment, so the container stays empty. FeatureType is the row tag set by
	 * HotelListFragment's adapter, and a missing extra makes equals throw a NullPointerException.
	 */
	void loadfragment() {
		String description = "";
		String desc_title="";
		String FeatureType = getIntent().getStringExtra("FeatureType");
		if (FeatureType.equals("ROOM") || FeatureType.equals("WEDDING") || FeatureType.equals("DINING")) {
			if (FeatureType.equals("ROOM")) {
				// HotelPosition is a String, so every lookup parses it: "2" selects
				// hotelsModelOBJ.get(2), and a non-numeric value throws NumberFormatException.
				description = MainActivity.hotelsModelOBJ
						.get(Integer.parseInt(MainActivity.HotelPosition)).room_introduction;
				desc_title = MainActivity.hotelsModelOBJ
						.get(Integer.parseInt(MainActivity.HotelPosition)).room_title;
			} else if (FeatureType.equals("WEDDING")) {
				description = MainActivity.hotelsModelOBJ
						.get(Integer.parseInt(MainActivity.HotelPosition)).wedding_introduction;
				desc_title = MainActivity.hotelsModelOBJ
						.get(Integer.parseInt(MainActivity.HotelPosition)).wedding_title;
			} else {
				description = MainActivity.hotelsModelOBJ
						.get(Integer.parseInt(MainActivity.HotelPosition)).dining_introduction;
				desc_title = MainActivity.hotelsModelOBJ
						.get(Integer.parseInt(MainActivity.HotelPosition)).dining_title;
			}
			// thisContext is this activity, so the cast gives its own support fragment manager.
			FragmentTransaction ft = ((FragmentActivity) thisContext)
					.getSupportFragmentManager().beginTransaction();

			// Only this fragment also receives the feature's display name from featuresList.
			ServicesListFrag list = ServicesListFrag.newInstance(FeatureType,
					description,desc_title,MainActivity.hotelsModelOBJ.get(
							Integer.parseInt(MainActivity.HotelPosition)).id,
							HotelListFragment.featuresList.get(position).name);
			// replace drops any fragment already in the container, so recreating the activity does
			// not stack a second list on top.
			ft.replace(R.id.fragmentcontainer, list);
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			ft.commit();

		} else if (FeatureType.equals("SPA") || FeatureType.equals("ACTIVITY")) {
			if (FeatureType.equals("SPA")) {
				description = MainActivity.hotelsModelOBJ
						.get(Integer.parseInt(MainActivity.HotelPosition)).spa_introduction;
				desc_title = MainActivity.hotelsModelOBJ
						.get(Integer.parseInt(MainActivity.HotelPosition)).spa_title;
			} else if (FeatureType.equals("ACTIVITY")) {
				description = MainActivity.hotelsModelOBJ
						.get(Integer.parseInt(MainActivity.HotelPosition)).activity_introduction;
				desc_title = MainActivity.hotelsModelOBJ
						.get(Integer.parseInt(MainActivity.HotelPosition)).activity_title;
			}
			FragmentTransaction ft = ((FragmentActivity) thisContext)
					.getSupportFragmentManager().beginTransaction();

			SpaListFragment list = SpaListFragment.newInstance(FeatureType,
					description,desc_title,MainActivity.hotelsModelOBJ.get(Integer
							.parseInt(MainActivity.HotelPosition)).id);
			ft.replace(R.id.fragmentcontainer, list);
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			ft.commit();
		} else if (FeatureType.equals("GALLERY")) {
			FragmentTransaction ft = ((FragmentActivity) thisContext)
					.getSupportFragmentManager().beginTransaction();

			// Galleries get empty strings in place of the description and title.
			GalleryListFragment list = GalleryListFragment.newInstance(
					FeatureType, "", "",
					MainActivity.hotelsModelOBJ.get(
							Integer.parseInt(MainActivity.HotelPosition)).id);
			ft.replace(R.id.fragmentcontainer, list);
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			ft.commit();
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow closes this screen, which returns to the activity that started it; the item
		// is still passed to super.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:

			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
