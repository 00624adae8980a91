/*
 * Shows one hotel service: an image pager with left and right arrows, the service's name and
 * description, and action-bar items to call, book, open its website or share it. The service
 * arrives through the static servicemodel field, which the list screen sets just before starting
 * this activity. The hotel's name, download link and Facebook page are read once in onCreate from
 * MainActivity's hotel list at the index held in HotelPosition. Paging state lives in
 * pagerPosition, which both the swipe listener and the arrow clicks update, so the arrows stay in
 * step with the page on screen.
 */
package com.ixdavik.hotelapp.Services;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.ShareActionProvider;
import com.ixdavik.LoughRynn.R;
import com.ixdavik.hotelapp.FaceBook.ShareOnFacebook;
import com.ixdavik.hotelapp.Globals;
import com.ixdavik.hotelapp.MainActivity;
import com.flurry.android.FlurryAgent;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import models.ServicesModel;

public class ServiceDetailActivity extends SherlockActivity implements
		View.OnClickListener {
	Context thisContext;
	ActionBar actionbar;
	/**
	 * Static hand-off slot: whoever starts this activity must assign it first, because the
	 * activity reads no service from its intent.
	 */
	public static ServicesModel servicemodel;
	ViewPager myPager;
	/**
	 * Index of the page on screen, kept in step by onPageSelected and by the arrow clicks in
	 * onClick.
	 */
	int pagerPosition;
	ImageView leftIV, rightIV;
	Typeface font;
	String HotelName, AppDowloadLink, HotelFacebookURL;
	ShareActionProvider provider;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// After the process was killed, the hand-off or MainActivity's hotels are gone (also when
		// a list restored since then opens this screen), so the screen closes.
		if (servicemodel == null || MainActivity.HotelPosition == null) {
			finish();
			return;
		}
		setContentView(R.layout.servicedetail_layout);
		thisContext = this;
		font = Typeface.createFromAsset(getAssets(), "droidserif_bold.ttf");

		actionbar = getSupportActionBar();
		actionbar.setBackgroundDrawable(new ColorDrawable(getResources()
				.getColor(R.color.ActionBar_Color)));

		getSupportActionBar().setTitle(
				Html.fromHtml("<font color='#EAD391'> " + servicemodel.name
						+ "</font>"));
		actionbar.setDisplayHomeAsUpEnabled(true);

		loaddata();

		// HotelPosition is kept as a string, so it is parsed into an index for each lookup; the
		// three values are cached here for the share methods.
		HotelName = MainActivity.hotelsModelOBJ
				.get(Integer.parseInt(MainActivity.HotelPosition)).name;
		AppDowloadLink = MainActivity.hotelsModelOBJ
				.get(Integer.parseInt(MainActivity.HotelPosition)).app_download_link_android;
		HotelFacebookURL = MainActivity.hotelsModelOBJ
				.get(Integer.parseInt(MainActivity.HotelPosition)).hotel_facebook_url;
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

	private void loaddata() {
		// With no images the whole gallery block is hidden and the pager and arrow views are never
		// looked up, so myPager, leftIV and rightIV stay null; onClick can only be reached through
		// those arrows.
		if (servicemodel.imageIds.size() > 0) {
			MyPagerAdapter adapter = new MyPagerAdapter();
			myPager = (ViewPager) findViewById(R.id.serviceviewpager);
			myPager.setAdapter(adapter);
			// Setting the off-screen limit to the image count keeps every page alive once it is
			// created, so images are not loaded again when swiping back.
			myPager.setOffscreenPageLimit(servicemodel.imageIds.size());
			myPager.setCurrentItem(0);
			pagerPosition = 0;

			leftIV = (ImageView) findViewById(R.id.leftindicator);
			rightIV = (ImageView) findViewById(R.id.rightindicator);
			leftIV.setOnClickListener(this);
			rightIV.setOnClickListener(this);
			// The pager starts on the first image, so there is nothing to go back to; with a
			// single image the right arrow is hidden as well.
			leftIV.setVisibility(View.GONE);

			if (servicemodel.imageIds.size() == 1) {
				rightIV.setVisibility(View.GONE);
			}
			myPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int arg0) {
					// Swipes land here: the first page hides the left arrow, the last page hides
					// the right arrow, and any page in between shows both. With 4 images, page 3
					// hides the right arrow.
					pagerPosition = arg0;
					if (pagerPosition == 0) {
						leftIV.setVisibility(View.GONE);
						rightIV.setVisibility(View.VISIBLE);
					} else if (pagerPosition == servicemodel.imageIds.size() - 1) {
						rightIV.setVisibility(View.GONE);
						leftIV.setVisibility(View.VISIBLE);
					} else {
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
		} else {
			findViewById(R.id.GalleryRLT).setVisibility(View.GONE);
		}

		TextView desc_title = (TextView) findViewById(R.id.servicedetailDescTitleTV);
		TextView desc_text = (TextView) findViewById(R.id.servicedetailDescTV);

		desc_title.setText(servicemodel.name);
		desc_title.setTypeface(font);
		desc_text.setText(servicemodel.description);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftindicator:
			// Arrow clicks move one page and update the arrows themselves. With 3 images on page
			// 1, a right click goes to page 2, the last one, so the right arrow hides and the left
			// one shows. The bounds checks make a click at either end do nothing.
			if (pagerPosition > 0) {
				myPager.setCurrentItem(--pagerPosition);
				if (pagerPosition == 0) {
					leftIV.setVisibility(View.GONE);
				}
				rightIV.setVisibility(View.VISIBLE);

			}
			break;
		case R.id.rightindicator:
			if (pagerPosition < (servicemodel.imageIds.size() - 1)) {
				myPager.setCurrentItem(++pagerPosition);
				if (pagerPosition == servicemodel.imageIds.size() - 1) {
					rightIV.setVisibility(View.GONE);
				}
				leftIV.setVisibility(View.VISIBLE);
			}
			break;

		default:
			break;
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.service_detail_menu, menu);

		MenuItem call = menu.findItem(R.id.CallHotel);
		// A service with an empty phone number, booking link or website gets no matching menu
		// item.
		if (servicemodel.phone.equals("")) {
			call.setVisible(false);
		}

		MenuItem book = menu.findItem(R.id.Book);
		if (servicemodel.booking_url.equals("")) {
			book.setVisible(false);
		}
		MenuItem website = menu.findItem(R.id.Website);
		if (servicemodel.website_url.equals("")) {
			website.setVisible(false);
		}

		// If none of the three items is left, the overflow item that groups them is hidden as
		// well.
		if (!call.isVisible() && !book.isVisible() && !website.isVisible()) {
			MenuItem overflow = menu.findItem(R.id.overflowmenu);
			overflow.setVisible(false);
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnValue = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
		default:
			returnValue = super.onOptionsItemSelected(item);
			break;
		case R.id.ShareFB:
			openFaceBook();
			break;
		case R.id.ShareTwitter:
			openTwitter();
			break;
		case R.id.ShareMail:
			sendToAfrind();
			break;
		case R.id.Book:
			openurl(servicemodel.booking_url);
			break;
		case R.id.CallHotel:
			call();
			break;
		case R.id.Website:
			openurl(servicemodel.website_url);
			break;
		}
		return returnValue;
	}

	private class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return servicemodel.imageIds.size();
		}

		@Override
		public Object instantiateItem(View collection, int position) {
			// Each page is a plain ImageView filled asynchronously from the image URL, which shows
			// the loading placeholder until the download finishes.
			ImageView mImg = new ImageView(thisContext);
			UrlImageViewHelper.setUrlDrawable(mImg,
					servicemodel.imageIds.get(position),
					R.drawable.loading_placeholder);
			((ViewPager) collection).addView(mImg, position);
			return mImg;
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView((View) arg2);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

	}

	private void call() {

		// ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
		Uri uri = Uri.parse("tel:" + servicemodel.phone);

		Intent it = new Intent(
				Intent.ACTION_DIAL, uri);

		startActivity(it);

	}

	private void openurl(String mURL) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(mURL));
		startActivity(browserIntent);
	}

	private void openTwitter() {
		// add hashtags
		String hashes = "";
		String[] hashtags = MainActivity.hotelsModelOBJ
				.get(Integer.parseInt(MainActivity.HotelPosition)).hotel_twitter_tag
				.split(" ");
		for (int i = 0; i < hashtags.length; i++) {
			// Each "#" gets a space before it. For example, "#spa #golf" becomes " #spa #golf".
			hashtags[i] = hashtags[i].replaceAll("#", " #");
			hashes += hashtags[i];
		}

		String text = "I am exploring "
				+ HotelName
				+ ". Check out "
				+ getIntent().getStringExtra("ServiceName")
				+ "/"
				+ servicemodel.name
				+ "."
				+ hashes
				+ " Download the App now:";
		String url = AppDowloadLink;
		// Tweets are capped at 140 characters. When the text and the link together go over that,
		// the text is cut to leave room for the link plus four characters, and "..." is added.
		// With a 30-character link and 150 characters of text, the text becomes 106 characters
		// plus "...", 109 in all, and 139 with the link.
		if (text.length() + url.length() > 140) {
			text = text.substring(0, 140 - (url.length() + 4));
			text += "...";

		}
		// Encoded, so that an "&", "#", "?" or "+" in the text or link stays in its parameter.
		String tweetUrl = "https://twitter.com/intent/tweet?&text=" + Uri.encode(text)
				+ "&url=" + Uri.encode(url);
		Log.d("tweetURL", tweetUrl);
		Uri uri = Uri.parse(tweetUrl);
		startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

	private void openFaceBook() {
		Intent postOnFacebookWallIntent = new Intent(this,
				ShareOnFacebook.class);

		// Facebook gets the download link inside the message text, and the hotel's Facebook page
		// goes to ShareOnFacebook as a separate link extra.
		postOnFacebookWallIntent.putExtra("facebookMessage", "I am exploring "
				+ HotelName
				+ ". Check out "
				+ getIntent().getStringExtra("ServiceName") + "/"
				+ servicemodel.name + ". Download the App now: "
				+ AppDowloadLink);
		postOnFacebookWallIntent.putExtra("facebooklink", HotelFacebookURL);
		startActivity(postOnFacebookWallIntent);
	}

	private void sendToAfrind() {
		String websiteurl = MainActivity.hotelsModelOBJ
				.get(Integer.parseInt(MainActivity.HotelPosition)).website_url;
		// ACTION_SENDTO with a bare mailto: URI limits the choice to e-mail apps; the subject and
		// body are passed as extras.
		Intent shareIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		String subject = HotelName;
		String body = "Hi," + "<br> I am exploring "
				+ HotelName
				+ ". Why not check out "
				+ getIntent().getStringExtra("ServiceName") + "/"
				+ servicemodel.name + " and download the app now <a href=\""
				+ AppDowloadLink + "\">" + AppDowloadLink + "</a>." + "<br>"
				+ "Visit their website <a href=\"" + websiteurl + "\">"
				+ websiteurl + "</a>," + " " + "<a href=\""
				+ HotelFacebookURL + "\">" + HotelFacebookURL + "</a>";

		shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		String s = "<p>" + body + "</p>";
		// The body is HTML, so Html.fromHtml turns it into styled text in which the anchors become
		// link spans.
		shareIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(s));
		shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(shareIntent);
	}
}
