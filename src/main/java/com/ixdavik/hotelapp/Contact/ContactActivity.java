/*
 * Shows the contact screen. onCreate sets the contacts layout, colours the action bar and gives it
 * an HTML-coloured "Contact Us" title. The home button closes the activity.
 */
package com.ixdavik.hotelapp.Contact;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.ixdavik.LoughRynn.R;

public class ContactActivity extends SherlockFragmentActivity {

	Context thisContext;
	ActionBar actionbar;
	Typeface font;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacts_layout);
		thisContext = this;
		font = Typeface.createFromAsset(this.getAssets(), "droidserif_bold.ttf");
		
		actionbar = getSupportActionBar();
		actionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ActionBar_Color)));

		getSupportActionBar().setTitle(Html.fromHtml("<font color='#EAD391'> Contact Us</font>"));
		// Makes the icon clickable, so its tap reaches onOptionsItemSelected as android.R.id.home.
		actionbar.setHomeButtonEnabled(true);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home item is handled; every item is passed on to the superclass afterwards.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;

		}

		return super.onOptionsItemSelected(item);
	}

}
