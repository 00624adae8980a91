/*
 * Shows the sub-services of one spa service as a block of text views rather than as a list.
 * onCreate sets up the window and the action bar from the intent's name and starts
 * DownloadSpaSubServices, which fetches the entries for the intent's spaItemId off the main
 * thread. When the result is non-empty, loadspaSubServices reveals the description area and
 * appends each entry's title view, with name, description and price, followed by one row per
 * nested item. When the result is empty, a toast is shown instead. The task is not kept or
 * cancelled, so onPostExecute runs whenever the download ends.
 */
package com.ixdavik.hotelapp.Spas;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.ixdavik.LoughRynn.R;
import com.ixdavik.hotelapp.Globals;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

import models.SpaSubServicesModel;

import parsing.WebFunctions;

public class SpaSubServicesActivity extends SherlockFragmentActivity
{
	Context thisContext;
	ArrayList<SpaSubServicesModel> spasubserviceList;
	ActionBar actionbar;
	Typeface font;
	
	@Override
 	protected void onCreate(Bundle savedInstanceState)
 	{
 		super.onCreate(savedInstanceState);
 		// Window features must be requested before setContentView, so the spinner is enabled
 		// first.
 		requestWindowFeature((long) Window.FEATURE_INDETERMINATE_PROGRESS);
 		setContentView(R.layout.spa_sub_services_base_layout);
 		
 		thisContext = this;
 		font = Typeface.createFromAsset(getAssets(),"droidserif_bold.ttf");
 		actionbar = getSupportActionBar();
 		actionbar.setBackgroundDrawable(
 				new ColorDrawable(getResources().getColor(R.color.ActionBar_Color)));

 		getSupportActionBar().setTitle(Html.fromHtml("<font color='#EAD391'> "+(getIntent().getStringExtra("SpaListItemName"))+"</font>"));
 		actionbar.setDisplayHomeAsUpEnabled(true);
 		
 		// The task is not stored, so nothing cancels or restarts it across onStop and onStart.
 		new DownloadSpaSubServices().execute();
 	}
	
	
	 @Override
	 public void onStart() 
	 {
	     super.onStart();
	    
	     // Analytics start only for production builds, while onStop ends the session
	     // unconditionally.
	     if(Globals.isProductionBuild)
			{
	    	 FlurryAgent.onStartSession(thisContext, Globals.flurryKey);
			}
	 }
	 
	 @Override
	  public void onStop()
	 {
	     super.onStop();
	     FlurryAgent.onEndSession(thisContext);
	 }
	 
	 @Override
   	public boolean onOptionsItemSelected(MenuItem item) 
   	{
   	switch (item.getItemId()) 
   	{
   	case android.R.id.home:
   		finish();
   		break;

   	default:
   		break;
   	}

   	return super.onOptionsItemSelected(item);
   }
	 
	 private class DownloadSpaSubServices extends AsyncTask<Void, Void, Void>
	 {
		 @Override
			protected void onPreExecute()
	        { 
				setSupportProgressBarIndeterminateVisibility(Boolean.TRUE);
	         }
			@Override
			protected Void doInBackground(Void... arg0) 
			{
				spasubserviceList = WebFunctions.getSpaSubServicesList(getIntent().getStringExtra("spaItemId"));
				return null;
			}
			
			@Override
			protected void onPostExecute(Void result)
			{
				// An empty result counts as a connection problem; the spinner is hidden in both
				// branches.
				if(spasubserviceList.size()>0)
				{
					loadspaSubServices();
				}
				else
				{
					Globals.showToast(thisContext,"Somethings wrong with internet");
				}
				setSupportProgressBarIndeterminateVisibility(Boolean.FALSE);
			}
		 
			private void loadspaSubServices()
			{
				// The description area stays hidden until there is at least one entry to show.
				findViewById(R.id.SpaDescRLT).setVisibility(View.VISIBLE);
				LinearLayout mainLLT = (LinearLayout)findViewById(R.id.spa_sub_service_descTextLLT);

				LayoutInflater inflater = LayoutInflater.from(thisContext);
				
				// Views are appended in order: with two entries holding three and two items,
				// mainLLT gets title 0, its three rows, title 1, then its two rows, seven children
				// in all.
				for(int i=0; i<spasubserviceList.size(); i++)
				{
					View titleView = inflater.inflate(R.layout.spa_subservice_title_layout, null);
					
					TextView titleTV = (TextView)titleView.findViewById(R.id.spa_sub_service_TitleTV);
					TextView descriptionTV = (TextView)titleView.findViewById(R.id.spa_sub_service_descTV);
					TextView priceTV = (TextView)titleView.findViewById(R.id.spa_sub_service_priceTV);
					
					titleTV.setText(spasubserviceList.get(i).name);
					descriptionTV.setText(spasubserviceList.get(i).description);
					priceTV.setText(spasubserviceList.get(i).price);
					
					titleTV.setTypeface(font);
					priceTV.setTypeface(font);
					
			        mainLLT.addView(titleView);
			        
			        for(int j=0; j<spasubserviceList.get(i).spa_sub_service_list.size(); j++)
					{
			            View subServiceslistItemView = inflater.inflate(R.layout.spa_subservice_list_layout, null);
			            
			            TextView listItemNameTV = (TextView)subServiceslistItemView.findViewById(R.id.spa_sub_service_listItemTitleTV);
			            TextView ListItempriceTV = (TextView)subServiceslistItemView.findViewById(R.id.spa_sub_service_listItempriceTV);
			            
			            listItemNameTV.setText(spasubserviceList.get(i).spa_sub_service_list.get(j).name);
			            ListItempriceTV.setText(spasubserviceList.get(i).spa_sub_service_list.get(j).price);
			            
			            // Only the very last row of the last entry loses its separator, and
			            // INVISIBLE keeps its space. In the example above that is the second row
			            // of entry 1; if the last entry has no items, no separator is hidden.
			            if(i == (spasubserviceList.size()-1))
			            {
			            	if(j == (spasubserviceList.get(i).spa_sub_service_list.size()-1))
			            	{
			            		subServiceslistItemView.findViewById(R.id.SpaSeparartor).setVisibility(View.INVISIBLE);
			            	}
			            }
			            
				        mainLLT.addView(subServiceslistItemView);
					}
				}
			}
	 }
}
