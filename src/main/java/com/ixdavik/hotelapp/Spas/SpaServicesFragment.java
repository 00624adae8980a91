/*
 * Lists the services of one spa and opens SpaSubServicesActivity for the tapped one. newInstance
 * stores the list in the static SpaServicesList, which every instance, the adapter and the click
 * handler share; the list is not saved in the fragment's arguments. onActivityCreated then
 * installs CustomListAdapter over that shared list.
 */
package com.ixdavik.hotelapp.Spas;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdavik.LoughRynn.R;

import java.util.ArrayList;

import models.SpaServicesModel;

public class SpaServicesFragment extends ListFragment
{
	String Feature;
	Context thisContext;
	/**
	 * Static, so one list serves every instance and outlives the fragment; each call to
	 * newInstance replaces it.
	 */
	static ArrayList<SpaServicesModel> SpaServicesList;
	Typeface font;
		
    public static SpaServicesFragment newInstance(ArrayList<?> spaservicesList) 
    {
    	SpaServicesFragment list = new SpaServicesFragment();
    	// The cast is unchecked; elements are only treated as SpaServicesModel later, when rows
    	// are drawn or tapped.
    	SpaServicesList = (ArrayList<SpaServicesModel>)spaservicesList;
    	return list;
    }  
    
    @Override
	public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        thisContext = getActivity();
         
        font = Typeface.createFromAsset(getActivity().getAssets(), "droidserif_bold.ttf");
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.list_container_layout, container, false);
        return view;
    }  
    
   
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) 
    {
    	// There is no header row here, so the tapped position indexes SpaServicesList directly.
    	// The extra keys match those of SpaListFragment's spa branch, and SpaSubServicesActivity
    	// reads them as its title and its query ID.
    	Intent intent = new Intent(thisContext, SpaSubServicesActivity.class);
    	intent.putExtra("SpaListItemName", SpaServicesList.get(position).name);
		intent.putExtra("spaItemId", SpaServicesList.get(position).id);
		startActivity(intent);  
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Restored after the process was killed, the list is gone; SpaServicesActivity's new
        // download replaces this fragment.
        if (SpaServicesList != null)
        	setListAdapter(new CustomListAdapter(getActivity(),SpaServicesList));
    }
        
    
	/**
	 * Draws each service name in the bold font, reading from the static list and inflating a new
	 * row on every call.
	 */
	public class  CustomListAdapter extends ArrayAdapter<SpaServicesModel>
    {
		private final Context context;
		private final ArrayList<SpaServicesModel> spaservices;

		public CustomListAdapter(Context context,ArrayList<SpaServicesModel> servicesModelObj)
		{
			super(context, R.layout.list_layout,servicesModelObj);
			this.context = context;
			spaservices =  SpaServicesList;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.list_layout, parent, false);
			
			TextView textView = (TextView) rowView.findViewById(R.id.ListnameTV);
			textView.setText(spaservices.get(position).name);
			textView.setTypeface(font);
			return rowView;
		}
    }
	
}
