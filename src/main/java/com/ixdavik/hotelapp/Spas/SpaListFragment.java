/*
 * Shows a list of spa or activity entries for one hotel under a header that carries a description
 * and its title, and opens a detail screen when an entry is tapped. newInstance packs the feature,
 * the two description texts and the hotel ID into the arguments, and onCreate reads them back.
 * onCreate then starts DownloadMainScreenContent, which fills SpaList on a background thread and
 * then installs CustomListAdapter. onActivityCreated adds the header as list row 0, so
 * onListItemClick shifts positions down by one before indexing SpaList. The host activity must be
 * a SherlockFragmentActivity, because the progress spinner is toggled through a cast of
 * thisContext.
 */
package com.ixdavik.hotelapp.Spas;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.ixdavik.LoughRynn.R;
import com.ixdavik.hotelapp.Activities.ActivitiesActivity;

import java.util.ArrayList;

import models.SpaModel;

import parsing.WebFunctions;

public class SpaListFragment extends ListFragment
{
	/**
	 * Feature selects both the web query and what a tap opens; only the values "SPA" and
	 * "ACTIVITY" lead anywhere on a tap.
	 */
	String Feature,HotelID;
	Context thisContext; 
	/**
	 * Written by the background task and read by the adapter and the click handler; it stays null
	 * until the download has finished.
	 */
	ArrayList<SpaModel> SpaList;
	Typeface font;
	DownloadMainScreenContent downloadAsync;
		
    /**
     * The four values travel in the arguments Bundle, so they come back from getArguments in
     * onCreate and onActivityCreated.
     */
    public static SpaListFragment newInstance(String feature,String descriptionText,String desc_title,String hotelID) 
    {
    	SpaListFragment list = new SpaListFragment();
    	Bundle args = new Bundle();
					args.putString("feature", feature);
					args.putString("description", descriptionText);
					args.putString("desc_title", desc_title);
					args.putString("hotelID", hotelID);
		list.setArguments(args);
    	return list;
    }  
    
    @Override
	public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        thisContext = getActivity();
         
        font = Typeface.createFromAsset(getActivity().getAssets(), "droidserif_bold.ttf");
        Feature = getArguments().getString("feature");
		HotelID = getArguments().getString("hotelID");
		
		
		// The download starts as soon as the fragment is created, and the task is kept in a field
		// so that onDestroy can cancel it.
		downloadAsync =  new DownloadMainScreenContent();
		downloadAsync.execute(Feature,HotelID);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.list_container_layout, container, false);
        return view;
    }  
    
    
    @Override
    public void onDestroy()
    {
    	super.onDestroy();
    	downloadAsync.cancel(true);
    	// A cancelled task skips onPostExecute, so the spinner is hidden here.
    	((SherlockFragmentActivity) thisContext).setSupportProgressBarIndeterminateVisibility(Boolean.FALSE);
    }
    
    
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) 
    {
    	if(Feature.equals("SPA"))
    	{
    		// Row 0 is the header added in onActivityCreated, so a tap on it is ignored and every
    		// other position is one past its SpaList index: a tap on row 3 opens SpaList.get(2).
    		if(position>0)
    		{
    			position = position-1;
    		    	
			Intent intent = new Intent(thisContext, SpaServicesActivity.class);
			intent.putExtra("SpaListItemName", SpaList.get(position).name);
			intent.putExtra("spaItemId", SpaList.get(position).id);
			startActivity(intent);  
    		}
    	}
    	else if(Feature.equals("ACTIVITY"))
    	{
    		if(position>0)
    		{
    			position = position-1;
    			 // Activities receive the feature, hotel ID, entry ID, description and name,
    			 // whereas the spa branch passes only the name and ID.
    			 Intent intent = new Intent(thisContext, ActivitiesActivity.class);
    			 	    	intent.putExtra("Feature", Feature);
    			 	    	intent.putExtra("HotelID", HotelID);
    			 	    	intent.putExtra("ActivityID", SpaList.get(position).id);
    			 	    	intent.putExtra("Description", SpaList.get(position).description);
    			 	    	intent.putExtra("ActivityListItem", SpaList.get(position).name);
    			 	    	startActivity(intent);   
    		}
    	}
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The header shows the description and its title from the arguments, with the title set in
        // the bold serif font loaded in onCreate.
        View mTop = LayoutInflater.from(thisContext).inflate(R.layout.service_list_header_view, null);
        
        TextView description = (TextView) mTop.findViewById(R.id.serviceDescTV);
        TextView description_title = (TextView) mTop.findViewById(R.id.serviceDescTitleTV);
        description.setText(getArguments().getString("description"));
        description_title.setText(getArguments().getString("desc_title"));
        description_title.setTypeface(font);
        getListView().addHeaderView(mTop);
    }
        
    
	/**
	 * Draws one row per entry with the entry's name in the bold font; getView reads names from the
	 * fragment's SpaList field, which the constructor captures, and inflates a new row on each
	 * call.
	 */
	public class  CustomListAdapter extends ArrayAdapter<SpaModel>
    {
		private final Context context;
		private final ArrayList<SpaModel> spas;

		public CustomListAdapter(Context context,ArrayList<SpaModel> spaModelObj)
		{
			super(context, R.layout.list_layout,spaModelObj);
			this.context = context;
			spas =  SpaList;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.list_layout, parent, false);
			
			TextView textView = (TextView) rowView.findViewById(R.id.ListnameTV);
			textView.setText(spas.get(position).name);
			textView.setTypeface(font);
			return rowView;
		}
    }
	
	/**
	 * Fetches the list off the main thread; the spinner shown in onPreExecute is hidden again in
	 * onPostExecute or, after a cancel, in onDestroy.
	 */
	private class DownloadMainScreenContent extends AsyncTask<String, Void, String>
	{
		 @Override
			protected void onPreExecute()
	        { 
				((SherlockFragmentActivity) thisContext).setSupportProgressBarIndeterminateVisibility(Boolean.TRUE);
	         }
			@Override
			protected String doInBackground(String... params) 
			{
				// The params arrive as feature, then hotel ID, from onCreate; the query uses the
				// hotel ID parameter and the Feature field, and the feature string is passed back
				// as the result.
				String service = params[0];
				String hotelID = params[1];
				
				SpaList = WebFunctions.getSpasList(hotelID,Feature);
				
				return service;
			}
			@Override
			protected void onPostExecute(String result)
			{
				// The adapter is set only when the task was not cancelled; onDestroy hides the
				// progress spinner of a cancelled one.
				if(!downloadAsync.isCancelled())
				{
					setListAdapter(new CustomListAdapter(getActivity(),SpaList));	
				}

				((SherlockFragmentActivity) thisContext).setSupportProgressBarIndeterminateVisibility(Boolean.FALSE);
			}
		 
	 }	

	
}
