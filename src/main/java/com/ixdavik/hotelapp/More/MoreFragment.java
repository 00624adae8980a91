/*
 * Shows the "More" tab: three tappable rows and a label with the app's name and installed version,
 * all in a bold serif font loaded from assets. onCreate caches the host activity and the font, and
 * onCreateView then applies that font, so it must be loaded before the view is built. Taps go to
 * onClick, which opens the share-settings screen directly or reuses the generic MenuActivity to
 * show either the about text or the how-to text held in MainActivity.globals.
 */
package com.ixdavik.hotelapp.More;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.ixdavik.LoughRynn.R;
import com.ixdavik.hotelapp.MainActivity;
import com.ixdavik.hotelapp.MenuActivities.MenuActivity;
import com.ixdavik.hotelapp.MenuActivities.ShareSettingsActivity;

public class MoreFragment extends SherlockFragment implements View.OnClickListener {

	Context thisContext;
	String Feature;
	Typeface font;

	public MoreFragment() {

	}

	/**
	 * Takes no arguments, because the fragment's text comes from resources, the package manager
	 * and MainActivity.globals rather than from a Bundle.
	 */
	public static MoreFragment newInstance() {
		MoreFragment list = new MoreFragment();
		return list;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		thisContext = getActivity();
		font = Typeface.createFromAsset(getActivity().getAssets(),
				"droidserif_bold.ttf");
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.more_layout, container, false);

		LinearLayout sharesettingsLLt = (LinearLayout) view
				.findViewById(R.id.sharesettingsLLt);
		LinearLayout aboutusLLt = (LinearLayout) view
				.findViewById(R.id.aboutusLLt);
		LinearLayout howtouseLLt = (LinearLayout) view
				.findViewById(R.id.howtouseLLt);
		sharesettingsLLt.setOnClickListener(this);
		aboutusLLt.setOnClickListener(this);
		howtouseLLt.setOnClickListener(this);

		((TextView) view.findViewById(R.id.SharesettingsTV))
				.setTypeface(font);
		((TextView) view.findViewById(R.id.aboutusTV)).setTypeface(font);
		((TextView) view.findViewById(R.id.howtouseTV)).setTypeface(font);

		// The version is read from the package manager at run time, so the label follows the
		// installed build; for a versionName of 2.1 the label reads the app name followed by " App
		// | Version 2.1".
		PackageInfo pInfo = null;
		try {
			pInfo = thisContext.getPackageManager().getPackageInfo(
					thisContext.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		TextView name_version = (TextView) view.findViewById(R.id.versionTV);
		String text = getString(R.string.app_name) + " App" + " | Version "
				+ pInfo.versionName;
		name_version.setText(text);
		name_version.setTypeface(font);

		return view;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);;
	}

	@Override
	public void onClick(View v) {
		// One intent serves both text pages, and each case fills the same three extras with an
		// empty Title; share settings gets its own intent instead.
		Intent intent = new Intent(thisContext, MenuActivity.class);
		switch (v.getId()) {
		case R.id.sharesettingsLLt:
			Intent ShareSettings = new Intent(thisContext,
					ShareSettingsActivity.class);
			startActivity(ShareSettings);
			break;
		case R.id.aboutusLLt:
			intent.putExtra("MenuItemName", "About Us");
			intent.putExtra("Title", "");
			intent.putExtra("Description", MainActivity.globals.about_us);

			startActivity(intent);
			break;
		case R.id.howtouseLLt:
			intent.putExtra("MenuItemName", "How to use this app");
			intent.putExtra("Title", "");
			intent.putExtra("Description", MainActivity.globals.how_to);

			startActivity(intent);
			break;

		default:
			break;
		}
	}
}
