/*
 * Shows the services of one spa, whose name and ID arrive as intent extras from SpaListFragment.
 * onCreate sets up the window and action bar and starts DownloadSpaServices. When that download
 * completes with a non-empty list, a SpaServicesFragment holding the list is put into the fragment
 * container. onStop cancels an unfinished download and onStart starts a new one, so the fragment
 * commit only happens while the activity is started. Analytics sessions open in onStart for
 * production builds and close in onStop.
 */
package com.ixdavik.hotelapp.Spas;

import android.content.Context;
import android.graphics.Typeface;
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

import models.SpaServicesModel;

import parsing.WebFunctions;

public class SpaServicesActivity extends SherlockFragmentActivity
{
	Context thisContext;
	ArrayList<SpaServicesModel> spaserviceList;
	ActionBar actionbar;
	Typeface font;
	
	DownloadSpaServices downloadAsync;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why this call comes
		// first; it enables the spinner toggled by the download task.
		requestWindowFeature((long) Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.activity_main);
		
		thisContext = this;
		font = Typeface.createFromAsset(getAssets(),"droidserif_bold.ttf");
		actionbar = getSupportActionBar();
		actionbar.setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(R.color.ActionBar_Color)));

		// The spa name from the intent becomes the title, coloured by the inline font tag.
		getSupportActionBar().setTitle(Html.fromHtml("<font color='#EAD391'> "+(getIntent().getStringExtra("SpaListItemName"))+"</font>"));
		actionbar.setDisplayHomeAsUpEnabled(true);
		
		downloadAsync = new DownloadSpaServices();
		downloadAsync.execute();
	}
	
	@Override
	 public void onStart() 
	 {
	     super.onStart();
	     // A download that onStop cancelled before it finished starts again.
	     if (downloadAsync.isCancelled()) {
	    	 downloadAsync = new DownloadSpaServices();
	    	 downloadAsync.execute();
	     }
	    
	     if(Globals.isProductionBuild)
			{
	    	 FlurryAgent.onStartSession(thisContext, Globals.flurryKey);
			}
	 }
	 
	 @Override
	  public void onStop()
	 {
	     super.onStop();
	     // downloadAsync is created in onCreate, so it is non-null by the time onStop runs. A
	     // cancelled task commits no fragment after the stop; onStart starts it again.
	     if (downloadAsync.getStatus() != AsyncTask.Status.FINISHED)
	    	 downloadAsync.cancel(true);
	     FlurryAgent.onEndSession(thisContext);
	 }
	 
	 @Override
		public boolean onOptionsItemSelected(MenuItem item) 
		{
		switch (item.getItemId()) 
		{
		// The Up button in the action bar simply closes this screen.
		case android.R.id.home:
			finish();
			break;

		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}
	 private class DownloadSpaServices extends AsyncTask<Void, Void, Void>
	 {
		 @Override
			protected void onPreExecute()
	        { 
				setSupportProgressBarIndeterminateVisibility(Boolean.TRUE);
	         }
			@Override
			protected Void doInBackground(Void... arg0) 
			{
				// The spa ID is read from the launching intent on the worker thread.
				spaserviceList = WebFunctions.getSpaServicesList(getIntent().getStringExtra("spaItemId"));
				return null;
			}
			
			@Override
			protected void onPostExecute(Void result)
			{
				// A cancelled task neither commits the fragment nor hides the spinner; the task
				// that onStart launches next shows and hides the spinner itself.
				if(!downloadAsync.isCancelled())
				{
					// An empty list is treated as a failed download, and only a toast appears.
					if(spaserviceList.size()>0)
					{
						loadspaServicesFragment();
					}
					else
					{
						Globals.showToast(thisContext,"Somethings wrong with internet");
					}
					
					setSupportProgressBarIndeterminateVisibility(Boolean.FALSE);
				}
			}
		 
			private void loadspaServicesFragment()
			{
				 FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		        	
		        	// newInstance hands the list over through a static field of
		        	// SpaServicesFragment, not through the fragment's arguments.
		        	SpaServicesFragment list = SpaServicesFragment.newInstance(spaserviceList);
		        	ft.replace(R.id.fragmentcontainer, list);
		        	ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		        	ft.commit();
			}
	 }	
}
