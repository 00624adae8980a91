/*
 * Lists the services of one feature of one hotel and opens the chosen service in
 * ServiceDetailActivity. newInstance packs the feature, hotel id, header texts and service name
 * into arguments. onCreate starts a background download of the list, onActivityCreated adds a
 * header holding the description, and onPostExecute binds the downloaded ServicesList to the list.
 * Because the header takes row 0, a tapped row maps to the service one index lower.
 */
package com.ixdavik.hotelapp.Services;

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

import models.ServicesModel;

import parsing.WebFunctions;

public class ServicesListFrag extends ListFragment {

	Context thisContext;
	String Feature, HotelID;
	ArrayList<ServicesModel> ServicesList;
	DownloadMainScreenContent asyntask;
	Typeface font;

	public ServicesListFrag() {

	}

	/**
	 * The arguments are stored in a Bundle so they survive the fragment being recreated; every key
	 * written here is read back by onCreate, onActivityCreated or onListItemClick.
	 */
	public static ServicesListFrag newInstance(String feature,
			String descriptionText, String desc_title, String hotelID,
			String serviceName) {
		ServicesListFrag list = new ServicesListFrag();
		Bundle args = new Bundle();
		args.putString("feature", feature);
		args.putString("description", descriptionText);
		args.putString("desc_title", desc_title);
		args.putString("hotelID", hotelID);
		args.putString("serviceName", serviceName);

		list.setArguments(args);
		return list;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		thisContext = getActivity();
		font = Typeface.createFromAsset(getActivity().getAssets(),
				"droidserif_bold.ttf");
		Feature = getArguments().getString("feature");
		HotelID = getArguments().getString("hotelID");

		// Loading starts in onCreate and is cancelled in onDestroy.
		asyntask = new DownloadMainScreenContent();
		asyntask.execute(Feature, HotelID);
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		asyntask.cancel(true);
		// A cancelled task skips onPostExecute, so the spinner is hidden here.
		((SherlockFragmentActivity) thisContext)
				.setSupportProgressBarIndeterminateVisibility(Boolean.FALSE);
	}

	private class DownloadMainScreenContent extends AsyncTask<String, Void, String> {

		/**
		 * The host activity's progress spinner stays on from here until onPostExecute or onDestroy
		 * turns it off; the host must be a SherlockFragmentActivity for these casts to hold.
		 */
		@Override
		protected void onPreExecute() {
			((SherlockFragmentActivity) thisContext)
					.setSupportProgressBarIndeterminateVisibility(Boolean.TRUE);

		}

		@Override
		protected String doInBackground(String... params) {
			String service = params[0];
			String hotelID = params[1];

			// The list is stored in the fragment's field on the worker thread and read on the UI
			// thread, in onPostExecute and by later clicks; the feature is returned only as the
			// task's result.
			ServicesList = WebFunctions.getServicesList(hotelID, service);

			return service;
		}

		@Override
		protected void onPostExecute(String result) {
			// The adapter is set only if the load wasn't cancelled; onDestroy clears the spinner of
			// a cancelled one.
			if (!asyntask.isCancelled()) {
				setListAdapter(new CustomListAdapter(getActivity(), ServicesList));
			}
			((SherlockFragmentActivity) thisContext)
					.setSupportProgressBarIndeterminateVisibility(Boolean.FALSE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.list_container_layout, container,
				false);

		return view;

	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// position 0 is the header view
		if (position > 0) {
			Intent intent = new Intent(thisContext, ServiceDetailActivity.class);

			// The chosen model goes through ServiceDetailActivity's static field, which is set
			// before startActivity, and the row index is lowered by one to skip the header;
			// tapping the second row opens ServicesList item 0.
			ServiceDetailActivity.servicemodel = ServicesList.get(position - 1);
			intent.putExtra("ServiceName", getArguments()
					.getString("serviceName"));
			startActivity(intent);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View mTop = LayoutInflater.from(thisContext).inflate(
				R.layout.service_list_header_view, null);

		TextView description = (TextView) mTop
				.findViewById(R.id.serviceDescTV);
		TextView description_title = (TextView) mTop
				.findViewById(R.id.serviceDescTitleTV);

		description.setText(getArguments().getString("description"));
		description_title.setText(getArguments().getString("desc_title"));
		description_title.setTypeface(font);
		// Only the header is added here; the rows appear once the download finishes and the
		// adapter is set.
		getListView().addHeaderView(mTop);

	};

	/**
	 * Builds each row by inflating list_layout anew, without reusing convertView, and shows the
	 * service name in the bold font.
	 */
	public class CustomListAdapter extends ArrayAdapter<ServicesModel> {
		private final Context context;
		private final ArrayList<ServicesModel> services;

		public CustomListAdapter(Context context,
				ArrayList<ServicesModel> servicesModelObj) {
			super(context, R.layout.list_layout, servicesModelObj);
			this.context = context;
			this.services = ServicesList;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.list_layout, parent, false);

			TextView textView = (TextView) rowView.findViewById(R.id.ListnameTV);
			textView.setText(services.get(position).name);
			textView.setTypeface(font);

			return rowView;
		}

	}
}
