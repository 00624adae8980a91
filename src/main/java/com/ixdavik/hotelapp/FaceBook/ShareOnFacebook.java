/*
 * Shows a confirmation dialog with a message and a link taken from the launching intent, and on
 * confirmation posts both to the user's feed through the shared Globals.facebook session. share
 * checks that session. A valid one posts at once on a BckPost worker thread; otherwise authorize
 * runs first and LoginDialogListener.onComplete starts the same post. postToWall sends a request
 * to "me" and then a POST to "me/feed", shows a toast through the UI thread and closes the
 * activity on every outcome. saveCredentials and restoreCredentials keep the token and expiry in a
 * private preferences file.
 */
package com.ixdavik.hotelapp.FaceBook;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdavik.LoughRynn.R;
import com.ixdavik.hotelapp.Globals;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

public class ShareOnFacebook extends Activity {

	Context thisContext;
	RelativeLayout mainDialog;

	private static final String APP_ID = "YOUR_FACEBOOK_APP_ID";
	private static final String[] PERMISSIONS = new String[] { "publish_stream" };
	private static final String TOKEN = "access_token";
	private static final String EXPIRES = "expires_in";
	private static final String KEY = "facebook-credentials";

	private String messageToPost;
	private String linkToPost;

	/**
	 * Writes the session's token and expiry into the private preferences file named by KEY, and
	 * returns what commit returns, which is true once the values are written to storage.
	 */
	public boolean saveCredentials(Facebook facebook) {
		Editor editor = getApplicationContext().getSharedPreferences(KEY,
				Context.MODE_PRIVATE).edit();
		editor.putString(TOKEN, facebook.getAccessToken());
		editor.putLong(EXPIRES, facebook.getAccessExpires());
		return editor.commit();
	}

	/**
	 * Loads the stored token and expiry into the given session and returns whether it is now
	 * valid. With nothing stored, the token is null and the expiry 0, so the result rests on
	 * isSessionValid for those defaults.
	 */
	public boolean restoreCredentials(Facebook facebook) {
		SharedPreferences sharedPreferences = getApplicationContext()
				.getSharedPreferences(KEY, Context.MODE_PRIVATE);
		facebook.setAccessToken(sharedPreferences.getString(TOKEN, null));
		facebook.setAccessExpires(sharedPreferences.getLong(EXPIRES, 0));
		return facebook.isSessionValid();
	}

	/** Called when the activity is first created. */    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		thisContext = this;
		// requestWindowFeature has to come before setContentView; the framework rejects it once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.facebook_dialog);

		mainDialog = (RelativeLayout) findViewById(R.id.FBMainRLT);

		TextView message = (TextView) findViewById(R.id.FbMessage);

		// The two extra keys differ in case, "facebookMessage" and "facebooklink", and callers
		// must match them exactly. Only a missing message gets a fallback text.
		String msgToPost = getIntent().getStringExtra("facebookMessage");
		String linkToPost = getIntent().getStringExtra("facebooklink");
		if (msgToPost == null) {
			msgToPost = "Test wall post";
		}
		this.messageToPost = msgToPost;
		// The local linkToPost shadows the field, so the field can only be reached through this.
		this.linkToPost = linkToPost;
		message.setText("Do you want to share this on facebook : " + "\n"
				+ msgToPost + "\n" + linkToPost);


	}

	public void doNotShare(View v) {
		finish();
	}

	/**
	 * With a valid session the post goes out at once, off the main thread in BckPost. Otherwise
	 * login runs first, and LoginDialogListener.onComplete posts.
	 */
	public void share(View v) {

		if (Globals.facebook.isSessionValid() == false){
			loginAndPostToWall();
		} else
			new BckPost().execute();
	}

	/**
	 * The result arrives in LoginDialogListener. Only onComplete continues to the post; the other
	 * three outcomes show a toast and close the screen.
	 */
	public void loginAndPostToWall() {
		Globals.facebook.authorize(ShareOnFacebook.this, PERMISSIONS, -1,
				new LoginDialogListener());
	}

	/**
	 * Must run off the main thread, since request makes blocking network calls; BckPost calls it
	 * from doInBackground.
	 */
	public void postToWall(String message) {
		Bundle parameters = new Bundle();
		parameters.putString("message", message);
		parameters.putString("link", this.linkToPost);
		try {
			// The profile response is discarded; only the reply to the feed POST is checked.
			Globals.facebook.request("me");
			String response = Globals.facebook.request("me/feed", parameters,
					"POST");
			Log.d("Tests", "got response: " + response);
			// A null, empty or "false" body gives "Blank response."; any other body counts as
			// posted. Either way, finish closes the dialog.
			if (response == null || response.equals("")
					|| response.equals("false")) {
				showToast("Blank response.");
			} else {
				showToast("Message posted to your facebook wall!");
			}
			finish();
		} catch (Exception e) {
			// Any exception from either request lands here, and the screen closes just as it does
			// on success.
			showToast("Failed to post to wall!");
			e.printStackTrace();
			finish();
		}
	}

	private class BckLoginAndPost extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {
			loginAndPostToWall();
			return null;
		}

	}

	private class BckPost extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			postToWall(messageToPost);
			return null;
		}

	}

	class LoginDialogListener implements Facebook.DialogListener {
		@Override
		public void onComplete(Bundle values) {

			// Login only restarts the post; the values bundle from authorization is not read.
			if (messageToPost != null) {
				new BckPost().execute();
			}
		}

		@Override
		public void onFacebookError(FacebookError error) {
			showToast("Authentication with Facebook failed!");
			finish();
		}

		@Override
		public void onError(DialogError error) {
			showToast("Authentication with Facebook failed!");
			finish();
		}

		@Override
		public void onCancel() {
			showToast("Authentication with Facebook cancelled!");
			finish();
		}
	}

	// postToWall runs in BckPost, so the toast is shown on the UI thread.
	private void showToast(final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT)
						.show();
			}
		});
	}
}
