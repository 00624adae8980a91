/*
 * Shows a text page built entirely from intent extras: MenuItemName becomes the action bar title,
 * Title the heading and Description the body. An empty Title hides the heading view and pads the
 * body instead. Flurry sessions open in onStart (production builds only) and close in onStop. The
 * up arrow finishes the screen.
 */
package com.ixdavik.hotelapp.MenuActivities;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.ixdavik.LoughRynn.R;
import com.ixdavik.hotelapp.Globals;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

import models.SpaServicesModel;

public class MenuActivity extends SherlockFragmentActivity {
	Context thisContext;
	Typeface font;
	ArrayList<SpaServicesModel> spaserviceList;
	ActionBar actionbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_content_layout);
		thisContext = this;
		font = Typeface.createFromAsset(getAssets(), "droidserif_bold.ttf");
		actionbar = getSupportActionBar();
		actionbar.setBackgroundDrawable(new ColorDrawable(getResources()
				.getColor(R.color.ActionBar_Color)));
		getSupportActionBar().setTitle(
				Html.fromHtml("<font color='#EAD391'> "
						+ getIntent().getStringExtra("MenuItemName") + "</font>"));
		actionbar.setDisplayHomeAsUpEnabled(true);

		TextView Titletext = (TextView) findViewById(R.id.serviceDescTitleTV);
		TextView Desctext = (TextView) findViewById(R.id.serviceDescTV);

		// The Title extra must be present, because a null value makes equals throw. With the
		// heading gone, the body gets 10 pixels of padding on each side.
		if (getIntent().getStringExtra("Title").equals("")) {
			Titletext.setVisibility(View.GONE);
			Desctext.setPadding(10, 10, 10, 10);
		} else {
			// The heading uses the same bold serif asset font as the rest of the app's titles.
			Titletext.setText(getIntent().getStringExtra("Title"));
			Titletext.setTypeface(font);
		}

		Desctext.setText(getIntent().getStringExtra("Description"));
	}

	@Override
	public void onStart() {
		super.onStart();

		if (Globals.isProductionBuild) {
			FlurryAgent.onStartSession(thisContext, Globals.flurryKey);
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		FlurryAgent.onEndSession(thisContext);
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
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
