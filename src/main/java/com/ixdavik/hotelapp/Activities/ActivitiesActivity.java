/*
 * Shows the services of one hotel activity. onCreate reads the feature, hotel, activity and
 * description from the launching intent and starts DownloadActivities. That task fetches the list
 * off the main thread and, if the list is non-empty, puts an ActivitiesListFragment in the
 * fragment container. onStop cancels an unfinished download and onStart starts a new one, so the
 * task field holds the current download.
 */
package com.ixdavik.hotelapp.Activities;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.Window;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.ixdavik.LoughRynn.R;
import com.ixdavik.hotelapp.Globals;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

import models.ServicesModel;

import parsing.WebFunctions;

public class ActivitiesActivity extends SherlockFragmentActivity {

	Context thisContext;
	String Feature,ActivityID,HotelID,Description;
	ActionBar actionbar;
	/**
	 * Written by doInBackground on a worker thread and read by onPostExecute on the main thread;
	 * each download replaces it.
	 */
	ArrayList<ServicesModel> ServicesList;
	/**
	 * The onPostExecute cancel check reads this field, so it must point at the running task.
	 */
	DownloadActivities asynctask ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// SetContentView MUST be called before setSupportProgressBarVisibility
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		
		setContentView(R.layout.activity_main);

		thisContext = this;

		actionbar = getSupportActionBar();
		actionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ActionBar_Color)));

		// The title is the activity name from the intent, coloured through HTML font markup; the
		// same extra becomes the fragment's header title.
		getSupportActionBar().setTitle(Html.fromHtml("<font color='#EAD391'> " + getIntent().getStringExtra("ActivityListItem") + "</font>"));
		actionbar.setDisplayHomeAsUpEnabled(true);
		

		Feature = getIntent().getStringExtra("Feature");
		HotelID = getIntent().getStringExtra("HotelID");
		ActivityID = getIntent().getStringExtra("ActivityID");
		Description = getIntent().getStringExtra("Description");
		


		// Feature and HotelID become params[0] and params[1] in doInBackground; ActivityID is read
		// from the field instead.
		asynctask = new DownloadActivities();
		asynctask.execute(Feature,HotelID);

	}


	@Override
	public void onStart() {
		super.onStart();
		// A download that onStop cancelled before it finished starts again.
		if (asynctask.isCancelled()) {
			asynctask = new DownloadActivities();
			asynctask.execute(Feature,HotelID);
		}
		// Analytics sessions are started only in production builds.
		if (Globals.isProductionBuild)
			FlurryAgent.onStartSession(thisContext, Globals.flurryKey);
	}

	@Override
	public void onStop() {
		super.onStop();
		// A cancelled task does not run onPostExecute, so no fragment is committed after the
		// activity has stopped; onStart starts it again.
		if (asynctask.getStatus() != AsyncTask.Status.FINISHED)
			asynctask.cancel(true);
		FlurryAgent.onEndSession(thisContext);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up button closes this screen; every item is still passed on to the superclass.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	/*
	 * Getting the services of the selected activity
	 */
	private class DownloadActivities extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			((SherlockFragmentActivity) thisContext).setSupportProgressBarIndeterminateVisibility(Boolean.TRUE);
		}

		@Override
		protected String doInBackground(String... params) {
			// Example: Feature "Spa", HotelID "5" and ActivityID "12" request the path "5/12" for
			// the service "Spa".
			String service = params[0];
			String hotelID  = params[1];
			
			
			/*
			 * Getting the activity's services
			 */

			ServicesList = WebFunctions.getServicesList(hotelID+"/"+ActivityID, service);
			

			// onPostExecute does not read the returned string; it works from ServicesList.
			return service;
		}

		@Override
		protected void onPostExecute(String result) {
			// Checking if Cancelled
			if (!asynctask.isCancelled()) {
				((SherlockFragmentActivity) thisContext).setSupportProgressBarIndeterminateVisibility(Boolean.FALSE);
				// An empty list is treated as a failed download, so only a toast is shown and the
				// spinner has already been turned off.
				if (ServicesList.size() > 0) 
				{
					FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
					// The service list reaches the fragment through its static field, not through
					// the Bundle.
					ActivitiesListFragment list = ActivitiesListFragment.newInstance(Description,getIntent().getStringExtra("ActivityListItem"),ServicesList);
					ft.replace(R.id.fragmentcontainer, list);
					ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
					ft.commit();

				}
				else
				{
					Globals.showToast(thisContext, "Somethings wrong with internet");
				}
			}
		}
	}
}
