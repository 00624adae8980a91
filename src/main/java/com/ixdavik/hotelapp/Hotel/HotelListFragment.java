/*
 * Lists hotel features and opens HotelDetailActivity for the one tapped. newInstance stores the
 * given list in the static featuresList, which HotelDetailActivity also reads. The adapter draws
 * each row with the feature's name in a bold serif font and tags the row view with the feature's
 * type. onListItemClick sends the row's position and that tag as the FeatureType extra. Because
 * the list is static, each newInstance call replaces it for every instance.
 */
package com.ixdavik.hotelapp.Hotel;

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

import models.FeaturesModel;

public class HotelListFragment extends ListFragment {
	Context thisContext;
	String Feature;
	Typeface font;

	/**
	 * Static, so it lasts for the life of the process and is null again after the process
	 * restarts.
	 */
	static ArrayList<FeaturesModel> featuresList;

	public static HotelListFragment newInstance(ArrayList<?> features) {
		HotelListFragment list = new HotelListFragment();
		// The cast is unchecked: an element that is not a FeaturesModel only fails with
		// ClassCastException when it is read.
		featuresList = (ArrayList<FeaturesModel>) features;
		return list;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		thisContext = getActivity();
		font = Typeface.createFromAsset(getActivity().getAssets(),
				"droidserif_bold.ttf");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// ListFragment needs this layout to contain a ListView with the id android:list.
		View view = inflater.inflate(R.layout.list_container_layout, container,
				false);

		return view;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(thisContext, HotelDetailActivity.class);
		intent.putExtra("position", position);
		// The tag is the feature type that getView stored on the row.
		intent.putExtra("FeatureType", v.getTag().toString());
		startActivity(intent);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Restored after the process was killed, the list is gone; the intro that MainActivity's
		// new download shows takes this fragment's place.
		if (featuresList != null)
			setListAdapter(new CustomListAdapter(getActivity(), featuresList));

	}

	public class CustomListAdapter extends ArrayAdapter<FeaturesModel> {
		private final Context context;
		private final ArrayList<FeaturesModel> features;

		public CustomListAdapter(Context context,
				ArrayList<FeaturesModel> featuresList) {
			super(context, R.layout.list_layout, featuresList);
			this.context = context;
			this.features = featuresList;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Every call inflates a new row and ignores convertView.
			View rowView = inflater.inflate(R.layout.list_layout, parent, false);

			TextView text = (TextView) rowView.findViewById(R.id.ListnameTV);

			text.setText(features.get(position).name);
			text.setTypeface(font);
			rowView.setTag(features.get(position).type);
			return rowView;
		}
	}
}
