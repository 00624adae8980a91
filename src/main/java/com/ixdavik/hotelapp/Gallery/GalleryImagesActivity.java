/*
 * Shows the images of one gallery in a swipeable pager, starting at the "ImageNumber" extra and
 * reading from the static galleryImagesList, which the caller must set before starting the
 * activity. Each page is a PhotoView that loads its image from a URL behind a placeholder. The
 * left and right arrow images step the pager, and both the click handler and the page listener
 * share pagerPosition to keep the arrows' visibility matched to the current page. A Flurry session
 * is opened in onStart for production builds and ended in onStop.
 */
package com.ixdavik.hotelapp.Gallery;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.ixdavik.LoughRynn.R;
import com.ixdavik.hotelapp.Globals;
import com.flurry.android.FlurryAgent;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.ArrayList;

import models.GalleryImagesModel;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class GalleryImagesActivity extends SherlockFragmentActivity implements OnClickListener{

	HackyViewPager myPager;
	Context thisContext;
	Typeface font;
	ActionBar actionbar;
	PhotoViewAttacher attacher;
	/**
	 * Set statically by the caller right before startActivity, not passed in the intent; onCreate
	 * closes the screen when it is null.
	 */
	public static ArrayList<GalleryImagesModel> galleryImagesList;
	ImageView leftIV;
	ImageView rightIV;
	int pagerPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restored after the process was killed, the list is gone, so the screen closes.
		if (galleryImagesList == null) {
			finish();
			return;
		}
		setContentView(R.layout.gallery_images_layout);
		thisContext = GalleryImagesActivity.this;
		font=Typeface.createFromAsset(getAssets(), "droidserif_bold.ttf");

		// Setting Up Action Bar
		actionbar=getSupportActionBar();
		actionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ActionBar_Color)));
		// The title comes from the GalleryItemName extra, even though hide() below keeps the bar
		// off screen.
		getSupportActionBar().setTitle(Html.fromHtml("<font color='#EAD391'> "+this.getIntent().getStringExtra("GalleryItemName")+"</font>"));
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.hide();
		loaddata();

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

	private class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// The count follows the static list at each call, so the list must not change while
			// the pager is showing.
			return galleryImagesList.size();
		}

		@Override
		public Object instantiateItem(View collection, int position) {

			PhotoView photo=new PhotoView(thisContext);
			// The placeholder stays visible until the image at image_url has downloaded.
			UrlImageViewHelper.setUrlDrawable(photo, galleryImagesList.get(position).image_url, R.drawable.loading_placeholder);

			((ViewPager) collection).addView(photo, 0);


			// The returned view is the page key; isViewFromObject matches it by identity, and
			// destroyItem removes that same view.
			return photo;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);

		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	private void loaddata() {

		pagerPosition=this.getIntent().getIntExtra("ImageNumber", 0);
		MyPagerAdapter adapter = new MyPagerAdapter();
		myPager = (HackyViewPager) findViewById(R.id.serviceviewpager);
		myPager.setAdapter(adapter);
		// Keeps two pages on each side of the current one alive, so neighbouring images stay
		// loaded while swiping.
		myPager.setOffscreenPageLimit(2);

		// The page listener is attached only after this jump, so the arrows' starting state is set
		// by hand below.
		myPager.setCurrentItem(pagerPosition);

		leftIV=(ImageView) findViewById(R.id.leftindicator);
		rightIV=(ImageView) findViewById(R.id.rightindicator);
		
		leftIV.setOnClickListener(this);
		rightIV.setOnClickListener(this);
		
		// The first page hides the left arrow and the last page hides the right one; a single
		// image, which is both, hides both.
		if(pagerPosition==0){
			leftIV.setVisibility(View.GONE);
			// For example, with a single image at position 0, both arrows end up hidden.
			rightIV.setVisibility(galleryImagesList.size() > 1 ? View.VISIBLE : View.GONE);
		}else if(pagerPosition==galleryImagesList.size()-1){
			rightIV.setVisibility(View.GONE);
			leftIV.setVisibility(View.VISIBLE);
		}else{
			rightIV.setVisibility(View.VISIBLE);
			leftIV.setVisibility(View.VISIBLE);
		}
		
		myPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				pagerPosition=position;
				if(pagerPosition==0){
					leftIV.setVisibility(View.GONE);
					rightIV.setVisibility(View.VISIBLE);
				}else if(pagerPosition==galleryImagesList.size()-1){
					rightIV.setVisibility(View.GONE);
					leftIV.setVisibility(View.VISIBLE);
				}else{
					rightIV.setVisibility(View.VISIBLE);
					leftIV.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftindicator:
			// For example, with 5 images at position 3, a left tap moves to 2 with both arrows
			// shown; from 1 it moves to 0 and hides the left arrow. setCurrentItem also triggers
			// onPageSelected, which applies the same visibility.
			if(pagerPosition>0){
			myPager.setCurrentItem(--pagerPosition);
			if(pagerPosition==0){
				leftIV.setVisibility(View.GONE);
			}
			rightIV.setVisibility(View.VISIBLE);							
			}
			break;
		case R.id.rightindicator:
			// With 5 images, moving from 3 to 4 reaches the last index, so the right arrow is
			// hidden.
			if(pagerPosition<galleryImagesList.size()-1){
			myPager.setCurrentItem(++pagerPosition);
			if(pagerPosition==galleryImagesList.size()-1){
				rightIV.setVisibility(View.GONE);
			}
			leftIV.setVisibility(View.VISIBLE);
			}
			break;

		default:
			break;
		}
	}

}
