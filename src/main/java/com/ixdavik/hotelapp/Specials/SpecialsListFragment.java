/*
 * Shows one hotel's special offers as a list, loading them in the background and opening a
 * special's web page when its row is tapped. newInstance stores the arguments, and onCreate reads
 * the feature and hotel ID and starts DownloadSpecials. That task fills the shared SpecialList
 * field off the UI thread, then sets a CustomListAdapter over it on the UI thread, so SpecialList
 * is only read after the download has finished. The hosting activity must be a
 * SlidingFragmentActivity, because the title-bar spinner is shown and hidden by casting the
 * context to it.
 */
package com.ixdavik.hotelapp.Specials;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdavik.LoughRynn.R;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.ArrayList;

import models.SpecialsModel;

import parsing.WebFunctions;

public class SpecialsListFragment extends ListFragment{
    
    /**
     * Loaded once in onCreate from the bundled asset and applied to the title, subtitle and price
     * of every row.
     */
    Typeface font;
    /**
     * Set in onCreate to the hosting activity and later cast to SlidingFragmentActivity, so any
     * other host would throw ClassCastException when the spinner is toggled.
     */
    Context thisContext;
    /**
     * Packs the four strings into the arguments bundle so they survive fragment re-creation; of
     * these, only feature and hotelID are read back, in onCreate.
     */
    public static SpecialsListFragment newInstance(String feature, String descriptionText, String desc_title, String hotelID) {
        
        
        SpecialsListFragment list = new SpecialsListFragment();
        
        Bundle args = new Bundle();
        args.putString("feature", feature);
        args.putString("description", descriptionText);
        args.putString("desc_title", desc_title);
        args.putString("hotelID", hotelID);
        
        list.setArguments(args);
        
        return list;
    }
    
    //create array of data that is used for filling the listview
    ArrayList<SpecialsModel> SpecialList;
    String Feature;
    String HotelID;
    DownloadSpecials asynctask;
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        
        thisContext = getActivity();
        font = Typeface.createFromAsset(getActivity().getAssets(), "droidserif_bold.ttf");
        Feature = getArguments().getString("feature");
        HotelID = getArguments().getString("hotelID");
        
        // The task keeps a reference so that onDestroy can cancel it.
        asynctask = new DownloadSpecials();
        // The download starts in onCreate, before the view exists, and passes its parameters in
        // the order feature then hotel ID.
        asynctask.execute(Feature, HotelID);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        View view = inflater.inflate(R.layout.list_container_layout,
                container, false);
        
        return view;
    }
    
    /**
     * Cancels the download when the fragment is destroyed. A cancelled task skips onPostExecute,
     * so the spinner is hidden here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        
        asynctask.cancel(true);
        ((SlidingFragmentActivity) thisContext).setSupportProgressBarIndeterminateVisibility(Boolean.FALSE);
    }

    
    
    /**
     * Builds one row per special, with its name, description, price and remote image, all set in
     * the shared font.
     */
    public class CustomListAdapter extends ArrayAdapter<SpecialsModel>{

        
        private final Context context;
        private final ArrayList<SpecialsModel> special;

        public CustomListAdapter(Context context, ArrayList<SpecialsModel> specialsModelObj) {
            super(context, R.layout.list_layout, specialsModelObj);
            this.context = context;
            // Rows are read from the fragment's SpecialList field; the only construction, in
            // onPostExecute, passes that same list, so both refer to the same data.
            this.special = SpecialList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.specials_list_layout, parent, false);
            TextView title = (TextView) rowView.findViewById(R.id.SpecialTitleTV);
            TextView subtitle = (TextView) rowView.findViewById(R.id.SpecialSubTitleTV);
            TextView price  = (TextView) rowView.findViewById(R.id.SpecialPriceTV);
            title.setText(special.get(position).name);
            title.setTypeface(font);
            subtitle.setText(special.get(position).description);
            subtitle.setTypeface(font);
            price.setText(special.get(position).price);
            price.setTypeface(font);
            ImageView special_image = (ImageView) rowView.findViewById(R.id.SpecialsIV);
            // The image loads asynchronously from image_url, and the indeterminate drawable is
            // shown until it arrives.
            UrlImageViewHelper.setUrlDrawable(special_image, special.get(position).image_url, getResources().getDrawable(R.drawable.custom_indeterminate));

            return rowView;
          }
    }
    
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
         
        // An empty website_url (the model's default) means the special has no link, so the tap
        // does nothing; otherwise the URL is handed to whatever app handles ACTION_VIEW.
        if(!SpecialList.get(position).website_url.equals("")){
            thisContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SpecialList.get(position).website_url)));
        }
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Shows the spinner on the UI thread, fetches the specials on a background thread, then binds
     * the list and hides the spinner back on the UI thread.
     */
    private class DownloadSpecials extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            ((SlidingFragmentActivity) thisContext).setSupportProgressBarIndeterminateVisibility(Boolean.TRUE);
        }
        @Override
        protected String doInBackground(String... params) {
            
            String service = params[0];
            String hotelID = params[1];
            // Called with the hotel ID from the parameters but the Feature field rather than
            // params[0]; the result replaces the shared field, which is only bound to the adapter
            // after this returns.
            SpecialList = WebFunctions.getSpecialsList(hotelID, Feature);
            return service;
        }

        @Override
        protected void onPostExecute(String result) {
            // The spinner is hidden whether or not the adapter was set; onDestroy hides it for a
            // cancelled task.
            if(!asynctask.isCancelled()){
                setListAdapter(new CustomListAdapter(getActivity(), SpecialList));
            }
            ((SlidingFragmentActivity) thisContext).setSupportProgressBarIndeterminateVisibility(Boolean.FALSE);
        }
    }

}
