/*
 * Shows a grid of thumbnails for the static galleryImagesList, which the gallery list sets before
 * starting this screen, with the action bar titled from the GalleryItemName extra. Tapping a
 * thumbnail passes the same list to GalleryImagesActivity and sends the tapped position as the
 * starting page. The Up button closes the screen. A Flurry session wraps onStart and onStop for
 * production builds.
 */
package com.ixdavik.hotelapp.Gallery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.ixdavik.LoughRynn.R;
import com.ixdavik.hotelapp.Globals;
import com.flurry.android.FlurryAgent;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.ArrayList;

import models.GalleryImagesModel;

public class GalleryThumbnailActivity extends SherlockFragmentActivity {

	Context thisContext;
	ActionBar actionbar;
	Typeface font;
	public static ArrayList<GalleryImagesModel> galleryImagesList;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restored after the process was killed, the list is gone, so the screen closes.
		if (galleryImagesList == null) {
			finish();
			return;
		}
		setContentView(R.layout.gallery_thumbnail_layout);
		thisContext=GalleryThumbnailActivity.this;
		
		font=Typeface.createFromAsset(getAssets(), "droidserif_bold.ttf");
		
		// Setting Up Action Bar
		actionbar=getSupportActionBar();
		actionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ActionBar_Color)));
		getSupportActionBar().setTitle(Html.fromHtml("<font color='#EAD391'> "+this.getIntent().getStringExtra("GalleryItemName")+"</font>"));
		actionbar.setDisplayHomeAsUpEnabled(true);
		
		GridView grid=(GridView) findViewById(R.id.GalleryGV)   ;
		// The adapter shares the static list instance itself, so the grid shows whatever that list
		// holds.
		grid.setAdapter(new CustomListAdapter(thisContext,galleryImagesList));	
		grid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,long id) {				
				Intent intent = new Intent(thisContext, GalleryImagesActivity.class);
				intent.putExtra("ImageNumber", position);			
				// The same list object is handed on, so the pager's index matches the grid
				// position that was tapped.
				GalleryImagesActivity.galleryImagesList=galleryImagesList;
				startActivity(intent);	
			}

		});
	}
	
	@Override
	public void onStart() {
		super.onStart();
		if (Globals.isProductionBuild) {
			FlurryAgent.onStartSession(thisContext, Globals.flurryKey);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(thisContext);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up finishes this screen and then still passes the item to super.
			finish();

		}
		return super.onOptionsItemSelected(item);
	}
	
	
	public class CustomListAdapter extends ArrayAdapter<GalleryImagesModel> {
		private final Context context;
		private final ArrayList<GalleryImagesModel> gallery;

		public CustomListAdapter(Context context,
				ArrayList<GalleryImagesModel> galleryImagesModelObj) {
			super(context, R.layout.list_layout, galleryImagesModelObj);
			this.context = context;
			this.gallery = galleryImagesModelObj;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new ImageView is made on each call, and convertView is ignored. The
			// custom_indeterminate drawable shows until the thumbnail at thumbnail_url has loaded.
			ImageView image=new ImageView(thisContext);
			UrlImageViewHelper.setUrlDrawable(image, gallery.get(position).thumbnail_url, getResources().getDrawable(R.drawable.custom_indeterminate));
			return image;
		}
	}
}
