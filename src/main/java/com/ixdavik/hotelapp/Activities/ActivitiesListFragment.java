/*
 * Lists the services of an activity under a header showing its description and title. newInstance
 * keeps the description and title in the arguments Bundle but puts the service list in a static
 * field shared by every instance. onActivityCreated adds the header and binds CustomListAdapter to
 * that list. A tap opens ServiceDetailActivity, with the chosen service handed over through that
 * class's static field.
 */
package com.ixdavik.hotelapp.Activities;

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
import com.ixdavik.hotelapp.Services.ServiceDetailActivity;

import java.util.ArrayList;

import models.ServicesModel;

public class ActivitiesListFragment extends ListFragment {

	String Feature, HotelID;
	Context thisContext;
	/**
	 * Static, so it outlives the fragment while the process lives, and each newInstance call
	 * replaces it for all instances.
	 */
	static ArrayList<ServicesModel> ServicesList;
	Typeface font;

	public static ActivitiesListFragment newInstance(String descriptionText, String desc_title, ArrayList<?> servicesList) {
		ActivitiesListFragment list = new ActivitiesListFragment();
		Bundle args = new Bundle();
		args.putString("description", descriptionText);
		args.putString("desc_title", desc_title);
		ServicesList = (ArrayList<ServicesModel>) servicesList;
		list.setArguments(args);
		return list;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		thisContext = getActivity();
		// Loaded from assets once per fragment and shared by the header title and every row.
		font = Typeface.createFromAsset(getActivity().getAssets(), "droidserif_bold.ttf");
		Feature = getArguments().getString("feature");
		HotelID = getArguments().getString("hotelID");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout supplies the ListView that ListFragment's getListView looks up.
		View view = inflater.inflate(R.layout.list_container_layout, container, false);

		return view;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {

		// Position 0 is the header view
		if (position > 0) {
			Intent it = new Intent(thisContext, ServiceDetailActivity.class);
			// Positions are shifted by one because of the header: position 3 maps to service index
			// 2.
			ServiceDetailActivity.servicemodel = ServicesList.get(position - 1);
			// The label is "Activity/" followed by the activity name taken from the host
			// activity's intent.
			it.putExtra("ServiceName", "Activity/"+getActivity().getIntent().getStringExtra("ActivityListItem"));
			startActivity(it);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// We dont want to override header click
		View mTop = LayoutInflater.from(thisContext).inflate(R.layout.service_list_header_view, null);
		TextView description = (TextView) mTop.findViewById(R.id.serviceDescTV);
		TextView description_title = (TextView) mTop.findViewById(R.id.serviceDescTitleTV);
		description.setText(getArguments().getString("description"));
		description_title.setText(getArguments().getString("desc_title"));
		description_title.setTypeface(font);
		// The header is added before setListAdapter, which ListView on older Android versions
		// requires.
		getListView().addHeaderView(mTop);
		
		// Restored after the process was killed, the list is gone; ActivitiesActivity's new
		// download replaces this fragment.
		if (ServicesList != null)
			setListAdapter(new CustomListAdapter(getActivity(), ServicesList));
	}

	public class CustomListAdapter extends ArrayAdapter<ServicesModel> {
		private final Context context;
		private final ArrayList<ServicesModel> services;

		public CustomListAdapter(Context context, ArrayList<ServicesModel> servicesModelObj) {
			super(context, R.layout.list_layout, servicesModelObj);
			this.context = context;
			// getView reads names from the static list; in the one call shown, that is the same
			// list passed to the constructor.
			this.services = ServicesList;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Each row is inflated anew; convertView is not reused.
			View rowView = inflater.inflate(R.layout.list_layout, parent, false);
			TextView textView = (TextView) rowView.findViewById(R.id.ListnameTV);
			textView.setText(services.get(position).name);
			textView.setTypeface(font);
			return rowView;
		}
	}

}
