/*
 * Lets the user link or unlink the Facebook account held in the shared Globals.facebook object,
 * using one button whose label records the current state. onCreate sets the label from
 * isSessionValid. A click compares the label: "Link Facebook account" starts authorization with
 * the publish_stream permission, and any other label logs out. LoginDialogListener receives the
 * result of authorization: success flips the label to unlink, while an error or cancel shows a
 * toast and closes the activity.
 */
package com.ixdavik.hotelapp.MenuActivities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.ixdavik.LoughRynn.R;
import com.ixdavik.hotelapp.Globals;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.io.IOException;
import java.net.MalformedURLException;

public class ShareSettingsActivity extends SherlockFragmentActivity {
	Context thisContext;
	Typeface font;

	ActionBar actionbar;
	Button unlinkFbBTN;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sharesettings_layout);
		thisContext = this;
		font = Typeface.createFromAsset(getAssets(), "droidserif_bold.ttf");
		actionbar = getSupportActionBar();
		actionbar.setBackgroundDrawable(new ColorDrawable(getResources()
				.getColor(R.color.ActionBar_Color)));
		getSupportActionBar().setTitle(
				Html.fromHtml("<font color='#EAD391'> Share Settings</font>"));
		actionbar.setDisplayHomeAsUpEnabled(true);
		unlinkFbBTN = (Button) findViewById(R.id.fbunlinkBTN);
		// This text is replaced just below according to the session state.
		unlinkFbBTN.setText("Unlink Facebook account");
		unlinkFbBTN.setTypeface(font);
		if(Globals.facebook.isSessionValid())
	    {
			unlinkFbBTN.setText("Unlink Facebook account");
	    }
		else
		{
			unlinkFbBTN.setText("Link Facebook account");
		}
		unlinkFbBTN.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The label text is the only state kept, so any change to these strings must match
				// all four places they appear.
				if (unlinkFbBTN.getText().equals("Link Facebook account")) {
					Globals.facebook.authorize((Activity) thisContext,
							PERMISSIONS, -1, new LoginDialogListener());
				} else

				{
					try {
						// If logout throws, the label keeps saying unlink, so the next click tries
						// to log out again.
						Globals.facebook.logout(thisContext);
						unlinkFbBTN.setText("Link Facebook account");
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			}
		});

	}

	private void showToast(String message) {
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * Requested on every link attempt; no other permission is asked for.
	 */
	private static final String[] PERMISSIONS = new String[] { "publish_stream" };

	/**
	 * authorize invokes one of these callbacks, and each touches the button or closes this
	 * activity.
	 */
	class LoginDialogListener implements Facebook.DialogListener {
		@Override
		public void onComplete(Bundle values) {
			showToast("Linked To facebook account");
			unlinkFbBTN.setText("Unlink Facebook account");
		}

		@Override
		public void onFacebookError(FacebookError error) {
			showToast("Authentication with Facebook failed!");
			// A failed link closes the settings screen instead of leaving it open to retry.
			finish();
			return;
		}

		@Override
		public void onError(DialogError error) {
			showToast("Authentication with Facebook failed!");
			finish();
			return;
		}

		@Override
		public void onCancel() {
			showToast("Authentication with Facebook cancelled!");
			finish();
			return;
		}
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
