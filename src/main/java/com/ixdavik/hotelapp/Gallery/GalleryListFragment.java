/*
 * Lists the gallery groups for a feature and hotel, downloaded through WebFunctions on an
 * AsyncTask that starts in onCreate, while the host activity shows its indeterminate progress
 * indicator. Once the download is done, each row shows a group's name in the bold serif font.
 * Tapping a row passes that group's image list to GalleryThumbnailActivity through a static field
 * and then starts it. The host must be a SherlockFragmentActivity, since the progress calls cast
 * to it.
 */
package com.ixdavik.hotelapp.Gallery;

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

import java.util.ArrayList;

import models.GalleryModel;

import parsing.WebFunctions;

public class GalleryListFragment extends ListFragment {

	String Feature;
	String HotelID;
	Context thisContext;
	ArrayList<GalleryModel> GalleryList;
	Typeface font;
	DownloadGallery asynctask;

	/**
	 * Packs four strings into the arguments; onCreate reads only feature and hotelID back.
	 */
	public static GalleryListFragment newInstance(String feature, String description, String desc_title, String hotelID) {
		GalleryListFragment list = new GalleryListFragment();
		Bundle args = new Bundle();
		args.putString("feature", feature);
		args.putString("description", description);
		args.putString("desc_title", desc_title);
		args.putString("hotelID", hotelID);
		list.setArguments(args);

		return list;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		thisContext = getActivity();
		font=Typeface.createFromAsset(getActivity().getAssets(), "droidserif_bold.ttf");
		// getArguments only holds these keys when the fragment was built through newInstance.
		Feature = getArguments().getString("feature");
		HotelID = getArguments().getString("hotelID");
		
		asynctask=new DownloadGallery();
		// The parameters go in the order feature, hotelID, and doInBackground reads them back by
		// that index.
		asynctask.execute(Feature, HotelID);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The download runs on while the fragment is stopped, since it starts only in onCreate. A
		// cancelled task skips onPostExecute, so the spinner is hidden here.
		asynctask.cancel(true);
		((SherlockFragmentActivity) thisContext).setSupportProgressBarIndeterminateVisibility(Boolean.FALSE);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.list_container_layout, container,	false);
		
		return view;
	}

	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(thisContext, GalleryThumbnailActivity.class);
		intent.putExtra("GalleryItemName", GalleryList.get(position).name);			
		// The static list has to be set before startActivity, because the thumbnail screen reads
		// it in onCreate and closes when it is null.
		GalleryThumbnailActivity.galleryImagesList=GalleryList.get(position).gallery_images;
		startActivity(intent);	
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}
	public class CustomListAdapter extends ArrayAdapter<GalleryModel> {
		private final Context context;
		private final ArrayList<GalleryModel> gallery;

		public CustomListAdapter(Context context,
				ArrayList<GalleryModel> gallerylist) {
			super(context, R.layout.list_layout, gallerylist);
			this.context = context;
			this.gallery = gallerylist;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new row is inflated on each call, and convertView is not reused.
			View rowView = inflater.inflate(R.layout.list_layout, parent, false);
			TextView name=(TextView)rowView.findViewById(R.id.ListnameTV);
			name.setText(gallery.get(position).name);
			name.setTypeface(font);
			return rowView;
		}
	}
	
	private class DownloadGallery extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			((SherlockFragmentActivity) thisContext)
					.setSupportProgressBarIndeterminateVisibility(Boolean.TRUE);
		}

		@Override
		protected String doInBackground(String... para) {
			String feature=para[0];
			String hotelID=para[1];
			// The argument order here is hotelID then feature. The field is filled on the worker
			// thread and read on the UI thread in onPostExecute.
			GalleryList= WebFunctions.getGalleryList(hotelID,feature);
			return feature;
		}

		@Override
		protected void onPostExecute(String para) {
			// Only setListAdapter is guarded; onDestroy hides the progress indicator of a cancelled
			// task.
			if(!asynctask.isCancelled())
			setListAdapter(new CustomListAdapter(getActivity(),GalleryList));
				((SherlockFragmentActivity) thisContext).setSupportProgressBarIndeterminateVisibility(Boolean.FALSE);
		}
	}

}
