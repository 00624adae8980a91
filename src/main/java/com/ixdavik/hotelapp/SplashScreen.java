package com.ixdavik.hotelapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.ixdavik.LoughRynn.R;
import com.flurry.android.FlurryAgent;

/**
 * Shows the splash layout for a fixed time, or until the first touch, then opens MainActivity.
 */
public class SplashScreen extends Activity {

	/**
	 * Milliseconds the splash stays up when not touched.
	 */
	protected int _splashTime = 3000;
	Context thisContext;

	private Thread splashTread;
	private volatile boolean destroyed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);

		thisContext = this;

		final SplashScreen sPlashScreen = this;
		// The thread waits on its own monitor; onTouchEvent locks and notifies this same object
		// through splashTread, so a touch ends the wait early.
		splashTread = new Thread() {
			@Override
			public void run() {
				try {
					synchronized (this) {
						// Wait given period of time or exit on touch
						wait(_splashTime);
					}

				} catch (InterruptedException ex) {
				}

				finally {
					// Runs on timeout, notify or interrupt alike, so MainActivity is opened once
					// however the wait ends; not after Back, nor from a splash destroyed by a
					// rotation, whose new splash opens it.
					if (!isFinishing() && !destroyed) {
						finish();
						Intent it = new Intent();
						it.setClass(sPlashScreen, MainActivity.class);
						startActivity(it);
					}

				}

			}
		};

		splashTread.start();
	}

	@Override
	public void onStart() {
		super.onStart();
		if (Globals.isProductionBuild)
			FlurryAgent.onStartSession(thisContext, Globals.flurryKey);
	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(thisContext);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		// Only ACTION_DOWN wakes the thread; returning true consumes the rest of the gesture.
		if (evt.getAction() == MotionEvent.ACTION_DOWN) {
			synchronized (splashTread) {
				splashTread.notifyAll();
			}
		}
		return true;
	}

}
