/*
 * Shows the selected hotel's name, address and website, with four actions: map, directions, call
 * and email. Every hotel field is read from MainActivity's static hotelsModelOBJ, at the index
 * parsed from the static string MainActivity.HotelPosition. The fragment is the click listener for
 * the four action layouts, and onClick routes each tap to a browser, MenuActivity, dialer or mail
 * intent.
 */
package com.ixdavik.hotelapp.Contact;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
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

public class ContactsFragment extends SherlockFragment implements View.OnClickListener {

	String Feature;
	Context thisContext;
	Typeface font;

	/**
	 * Takes no arguments, since all of its data comes from MainActivity's static fields.
	 */
	public static ContactsFragment newInstance() {
		ContactsFragment list = new ContactsFragment();
		return list;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		thisContext = getActivity();
		font = Typeface.createFromAsset(getActivity().getAssets(), "droidserif_bold.ttf");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.contacts_layout, container, false);

		TextView Titletext = (TextView) view.findViewById(R.id.serviceDescTitleTV);
		TextView Desctext = (TextView) view.findViewById(R.id.serviceDescTV);
		// MainActivity.HotelPosition is a string parsed to an index into hotelsModelOBJ. It is null
		// until MainActivity has loaded the hotels, as after the process was killed; the intro that
		// the load shows then takes this fragment's place.
		if (MainActivity.HotelPosition != null) {
			// Example: HotelPosition "2" selects hotelsModelOBJ.get(2); the string is parsed again
			// at each use.
			Titletext.setText(MainActivity.hotelsModelOBJ.get(Integer.parseInt(MainActivity.HotelPosition)).name);
			// Address and website URL appear on two lines of one text view.
			Desctext.setText(MainActivity.hotelsModelOBJ.get(Integer.parseInt(MainActivity.HotelPosition)).address + "\n"
					+ MainActivity.hotelsModelOBJ.get(Integer.parseInt(MainActivity.HotelPosition)).website_url);
		}
		Titletext.setTypeface(font);

		// The four layouts take the taps rather than their text views, so the whole row is
		// clickable.
		LinearLayout showonmapLLt = (LinearLayout) view.findViewById(R.id.showonmapLLt);
		LinearLayout directionsLLt = (LinearLayout) view.findViewById(R.id.directionLLt);
		LinearLayout callusLLt = (LinearLayout) view.findViewById(R.id.callLLt);
		LinearLayout sendemailLLt = (LinearLayout) view.findViewById(R.id.sendemailLLt);

		showonmapLLt.setOnClickListener(this);
		directionsLLt.setOnClickListener(this);
		callusLLt.setOnClickListener(this);
		sendemailLLt.setOnClickListener(this);
 
		((TextView) view.findViewById(R.id.ShowOnMapTV)).setTypeface(font);
		((TextView) view.findViewById(R.id.directionTV)).setTypeface(font);
		((TextView) view.findViewById(R.id.callTV)).setTypeface(font);
		((TextView) view.findViewById(R.id.sendemailTV)).setTypeface(font);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onClick(View v) {
		// The switch keys on the layout ids registered in onCreateView; any other view is ignored.
		switch (v.getId()) {
		case R.id.showonmapLLt:
			// The map query is the hotel's latitude and longitude joined by a comma, with fixed
			// options for the marker info window and English.
			openurl("https://maps.google.com/maps?q=" + MainActivity.hotelsModelOBJ.get(Integer.parseInt(MainActivity.HotelPosition)).latitude + ","
					+ MainActivity.hotelsModelOBJ.get(Integer.parseInt(MainActivity.HotelPosition)).longitude + "&iwloc=A&hl=en");
			break;

		case R.id.directionLLt:
			// Directions are shown as MenuActivity's "Location" item, with an empty title and the
			// hotel's location text as the description.
			Intent it_CallDirection = new Intent(thisContext, MenuActivity.class);
			it_CallDirection.putExtra("MenuItemName", "Location");
			it_CallDirection.putExtra("Title", "");
			it_CallDirection.putExtra("Description", MainActivity.hotelsModelOBJ.get(Integer.parseInt(MainActivity.HotelPosition)).location);
			startActivity(it_CallDirection);
			break;

		case R.id.callLLt:
			call();
			break;

		case R.id.sendemailLLt:
			sendEmail();
			break;

		}
	}

	/**
	 * Any app that handles ACTION_VIEW for the URL may open it.
	 */
	private void openurl(String mURL) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mURL));
		startActivity(browserIntent);
	}

	private void call() {
		// ACTION_DIAL fills the number into the dialer without placing the call, so no call
		// permission is needed.
		Uri uri = Uri.parse("tel:" + MainActivity.hotelsModelOBJ.get(Integer.parseInt(MainActivity.HotelPosition)).phone);
		Intent it = new Intent(Intent.ACTION_DIAL, uri);
		startActivity(it);
	}

	private void sendEmail() {
		// A bare mailto: URI with ACTION_SENDTO limits the choice to email apps; the address goes
		// in EXTRA_EMAIL instead.
		Intent shareIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		shareIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { MainActivity.hotelsModelOBJ.get(Integer.parseInt(MainActivity.HotelPosition)).email });
		// Example: the subject reads "Enquiries | " followed by the app_name string and " App ".
		String subject = "Enquiries | " + getString(R.string.app_name) + " App ";
		shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(shareIntent);
	}

}
