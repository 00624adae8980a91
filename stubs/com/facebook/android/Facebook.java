package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Stand-in for the old Facebook sign-in and Graph SDK, which no registry serves and which needs
 * Facebook's servers. Sign-in opens a local session at once; wall posts are kept in memory and
 * answered with their id. Nothing leaves the machine, but like the SDK's requests, which go over
 * the network, a request on the main thread throws NetworkOnMainThreadException.
 */
public class Facebook {

	/** How long a session opened by authorize lasts, in milliseconds. */
	private static final long SESSION_LENGTH = 60L * 24 * 3600 * 1000;

	private final String appId;
	private String accessToken;
	private long accessExpires;
	private final ArrayList<Bundle> posts = new ArrayList<Bundle>();

	public Facebook(String appId) {
		this.appId = appId;
	}

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	/** Opens a session for the asked permissions and reports it to the listener. */
	public void authorize(Activity activity, String[] permissions, int activityCode,
			DialogListener listener) {
		accessToken = appId + "|" + UUID.randomUUID();
		accessExpires = System.currentTimeMillis() + SESSION_LENGTH;
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		values.putString("expires_in", Long.toString(SESSION_LENGTH / 1000));
		listener.onComplete(values);
	}

	public boolean isSessionValid() {
		return accessToken != null
				&& (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	public String logout(Context context) throws MalformedURLException, IOException {
		accessToken = null;
		accessExpires = 0;
		return "true";
	}

	public String request(String graphPath) throws MalformedURLException, IOException {
		return request(graphPath, new Bundle(), "GET");
	}

	/**
	 * "me" answers the signed-in user; a POST to "me/feed" keeps the post and answers its id.
	 */
	public String request(String graphPath, Bundle parameters, String httpMethod)
			throws MalformedURLException, IOException {
		if (Looper.myLooper() == Looper.getMainLooper())
			throw new NetworkOnMainThreadException();
		if (!isSessionValid())
			throw new FacebookError("An active access token must be used");
		if (graphPath.equals("me"))
			return "{\"id\":\"me\"}";
		if (graphPath.equals("me/feed") && httpMethod.equals("POST")) {
			posts.add(parameters);
			return "{\"id\":\"me_" + posts.size() + "\"}";
		}
		throw new FacebookError("Unknown path " + graphPath);
	}

	public String getAccessToken() {
		return accessToken;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}
}
