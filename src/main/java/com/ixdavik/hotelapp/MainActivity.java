/*
 * Shows a hotel's content inside a sliding-menu activity. onCreate sets up the action bar and side
 * menu, then starts a background download that puts the hotel list and global settings into static
 * fields. When the download returns hotels, loadHotelSelection builds one radio button per hotel,
 * preselects one, and calls loadintroScreen and loadSlidingMenuRows for it. Side-menu rows pass a
 * feature type to loadmainScreen, which swaps the matching fragment into the shared container. The
 * options menu opens detail screens, the map, the dialer or an email app, and the handlers read
 * HotelPosition to know which hotel is current.
 */
package com.ixdavik.hotelapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.ixdavik.LoughRynn.R;
import com.ixdavik.hotelapp.Contact.ContactsFragment;
import com.ixdavik.hotelapp.Gallery.GalleryListFragment;
import com.ixdavik.hotelapp.Hotel.HotelListFragment;
import com.ixdavik.hotelapp.MenuActivities.MenuActivity;
import com.ixdavik.hotelapp.MenuActivities.ShareSettingsActivity;
import com.ixdavik.hotelapp.More.MoreFragment;
import com.ixdavik.hotelapp.Services.ServicesListFrag;
import com.ixdavik.hotelapp.Spas.SpaListFragment;
import com.ixdavik.hotelapp.Specials.SpecialsListFragment;
import com.flurry.android.FlurryAgent;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.ArrayList;

import models.FeaturesModel;
import models.GlobalSettingsModel;
import models.HotelsModel;

import parsing.WebFunctions;

public class MainActivity extends SlidingFragmentActivity {
	
	/**
	 * Index of the selected hotel within hotelsModelOBJ, stored as a decimal string and parsed
	 * with Integer.parseInt at each use; it is null until loadHotelSelection or the radio listener
	 * first sets it.
	 */
	public static String HotelPosition;
	/**
	 * Filled by the background download; it is static, so it is written on the worker thread and
	 * read later on the UI thread once onPostExecute runs.
	 */
	public static ArrayList<HotelsModel> hotelsModelOBJ;
	/**
	 * Global settings from the same download; the How To and About Us menu items read its how_to
	 * and about_us texts.
	 */
	public static GlobalSettingsModel globals;
	Context thisContext;
	Typeface font;
	DownloadHotels downloadhotels;
	ActionBar actionbar;
	/**
	 * Selection mark of the side-menu row last tapped; together with previousLLT it lets the next
	 * tap undo the highlight by restoring the black_shade background and hiding the mark.
	 */
	ImageView prevoius_image;
	/**
	 * Set by a first back press and cleared 2000 ms later by a posted Runnable; a second press
	 * while it is true finishes the activity.
	 */
	Boolean doubleBackToExitPressedOnce = false;
	/**
	 * Background layout of that last-tapped row; both fields are null until a feature, Contact or
	 * More row is first tapped.
	 */
	LinearLayout previousLLT;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// long overload so the Sherlock window feature is requested
		requestWindowFeature((long) Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.activity_main);
		thisContext = this;
		font = Typeface.createFromAsset(thisContext.getAssets(), "droidserif_bold.ttf");
		actionbar = getSupportActionBar();
		actionbar.setIcon(R.drawable.sidemenuxml);
		// set the Behind View
		setBehindContentView(R.layout.slidingmenu_container);
		// customize the SlidingMenu
		getSlidingMenu().setBehindWidth((int) Globals.convertDpToPixel(200,thisContext));
		getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		getSlidingMenu().setFadeEnabled(true);
		getSlidingMenu().setFadeDegree(1);
		actionbar.setHomeButtonEnabled(true);
		setSlidingActionBarEnabled(true);
		// Execute DownloadHotels AsyncTask
		downloadhotels = new DownloadHotels();
		// The task fills the static hotel data off the UI thread; the hotel picker and menus are
		// built only in its onPostExecute.
		downloadhotels.execute();
		
	}
	
	// Methods for Analytics
	@Override
	public void onStart(){
		super.onStart();
		// A download that onStop cancelled before it finished starts again.
		if (downloadhotels.isCancelled()) {
			downloadhotels = new DownloadHotels();
			downloadhotels.execute();
		}
		// Analytics sessions are opened only for production builds, keyed by Globals.flurryKey.
		if(Globals.isProductionBuild)
		FlurryAgent.onStartSession(thisContext, Globals.flurryKey);
	}
	@Override
	public void onStop(){
		super.onStop();
		// Stops the hotel download when the activity is no longer visible; onStart starts it again.
		if (downloadhotels.getStatus() != AsyncTask.Status.FINISHED)
			downloadhotels.cancel(true);
		FlurryAgent.onEndSession(thisContext);
	}
	@Override
	public void onBackPressed(){
		// The intro screen is found by the tag that loadintroScreen gives it. If any other screen
		// is showing, back returns to the current hotel's intro and clears the side-menu
		// highlight. If the lookup returns null, or HotelPosition is not yet a number, the
		// exception lands in the catch, which closes the activity.
		IntroFragment introFragment = ((IntroFragment) getSupportFragmentManager().findFragmentByTag("INTRO_FRAG"));
		try{
			if (!introFragment.isVisible()) {
				loadintroScreen(Integer.parseInt(HotelPosition));
				if(previousLLT!= null && prevoius_image != null){
				previousLLT.setBackgroundColor(getResources().getColor(R.color.black_shade));
				prevoius_image.setVisibility(View.GONE);
				}
				return;
			} 
		}catch(Exception e){
			e.printStackTrace();
			finish();
			return;
		}
		 // Reached only while the intro is visible: the first press arms the flag and shows a
		 // toast, and a second press within two seconds finishes the activity.
		 if (doubleBackToExitPressedOnce) {
		        finish();
		    }
		    else{
		        this.doubleBackToExitPressedOnce = true;
		        Toast.makeText(this, "Pressing Back button again will exit App",Toast.LENGTH_SHORT).show();
		        new Handler().postDelayed(new Runnable() {
		            @Override
		            public void run() {
		               doubleBackToExitPressedOnce=false;
		            }
		        }, 2000);
		    }
	}
	
	/**
	 * Rebuilds the side menu for the hotel at index j: the header from HotelPosition, one row per
	 * feature, and listeners on the fixed Contact and More rows. Callers set HotelPosition to j
	 * beforehand, so the header and the rows describe the same hotel.
	 */
	void loadSlidingMenuRows(int j){
		// SlidingMenu Header RowItem
		ImageView HoteltitleIV = (ImageView) findViewById(R.id.HotelTitleIv);
		TextView HotelTitleTV = (TextView) findViewById(R.id.HotelTitleTV);
		HotelTitleTV.setText(hotelsModelOBJ.get(Integer.parseInt(HotelPosition)).name);
		HotelTitleTV.setTypeface(font);
		UrlImageViewHelper.setUrlDrawable(HoteltitleIV,hotelsModelOBJ.get(Integer.parseInt(HotelPosition)).crest_image_url);
		LinearLayout HotelTitleLLT = (LinearLayout) findViewById(R.id.HotelTItleLLT);
		// Tapping the header returns to the intro screen, closes the menu and clears any row
		// highlight.
		HotelTitleLLT.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				loadintroScreen(Integer.parseInt(HotelPosition));
				toggle();
				if(previousLLT!= null && prevoius_image != null){
					previousLLT.setBackgroundColor(getResources().getColor(R.color.black_shade));
					prevoius_image.setVisibility(View.GONE);
				}
			}
		});
		
				// SlidingMenu Feature rows
				LinearLayout featuresLLT = (LinearLayout) findViewById(R.id.HotelFeatureLLT);
				// Cleared first because this runs again on each hotel switch; without it the
				// previous hotel's rows would stay.
				featuresLLT.removeAllViews();
				for (int i = 0; i < hotelsModelOBJ.get(j).features.size(); i++) {
					// ROOM, WEDDING and GALLERY get no row of their own; they are reached through
					// the HOTEL screen that loadmainScreen builds.
					if(!hotelsModelOBJ.get(j).features.get(i).type.equals("WEDDING") && 
							!hotelsModelOBJ.get(j).features.get(i).type.equals("GALLERY") &&
							!hotelsModelOBJ.get(j).features.get(i).type.equals("ROOM")){
					final RelativeLayout slidingmenu_row = (RelativeLayout) LayoutInflater.from(MainActivity.this).inflate(R.layout.slidingmenu_row, null);
					// The feature type is kept as the row's tag and read back in the click handler
					// as the argument to loadmainScreen.
					slidingmenu_row.setTag(hotelsModelOBJ.get(j).features.get(i).type);
					ImageView featureImage = (ImageView) slidingmenu_row.findViewById(R.id.rowItemIv);
					final TextView featureName = (TextView) slidingmenu_row.findViewById(R.id.rowItemTV);
					UrlImageViewHelper.setUrlDrawable(featureImage,hotelsModelOBJ.get(j).features.get(i).android_image_url);
					featureName.setText(hotelsModelOBJ.get(j).features.get(i).name);
					featuresLLT.addView(slidingmenu_row);
					// Final copies of the loop indexes so the anonymous listener can reach this
					// feature later.
					final int x = j;
					final int y = i;
					slidingmenu_row.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							// Undoes the previous highlight, then marks this row as the current
							// selection.
							if(previousLLT!= null && prevoius_image != null){
								previousLLT.setBackgroundColor(getResources().getColor(R.color.black_shade));
								prevoius_image.setVisibility(View.GONE);
							}
							prevoius_image = (ImageView) slidingmenu_row.findViewById(R.id.selectedMark);
							prevoius_image.setVisibility(View.VISIBLE);
							previousLLT = (LinearLayout)slidingmenu_row.findViewById(R.id.slidingmenuLLT);   
							previousLLT.setBackgroundColor(Color.parseColor("#000000"));
							
							loadmainScreen(v.getTag().toString(), featureName.getText().toString());
							getSlidingMenu().toggle();
							// Setting the Actionbar Title
							if(hotelsModelOBJ.get(x).features.get(y).type.equals("HOTEL")){
								getSupportActionBar().setTitle(Html.fromHtml("<font color='#EAD391'> " + hotelsModelOBJ.get(x).name + "</font>"));
							}else if(!hotelsModelOBJ.get(x).features.get(y).type.equals("BOOK")){
							getSupportActionBar().setTitle(Html.fromHtml("<font color='#EAD391'> " + hotelsModelOBJ.get(x).features.get(y).name + "</font>"));
							}
						}
					});
					}  
				}
				
				// SlidingMenu Contact Row
				LinearLayout ContactLLT = (LinearLayout) findViewById(R.id.ContactLLt);
				// The Contact and More rows live in the layout, so their listeners are set again
				// on each call, replacing the earlier ones rather than adding to them.
				ContactLLT.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v){
						if(previousLLT!= null && prevoius_image != null){
							previousLLT.setBackgroundColor(getResources().getColor(R.color.black_shade));
							prevoius_image.setVisibility(View.GONE);
						}
						prevoius_image = (ImageView) findViewById(R.id.selectedMarkContact);
						prevoius_image.setVisibility(View.VISIBLE);
						previousLLT = (LinearLayout)findViewById(R.id.ContactLLt);   
						previousLLT.setBackgroundColor(Color.parseColor("#000000"));
						
						toggle();
						// Setting the Actionbar Title
						getSupportActionBar().setTitle(Html.fromHtml("<font color='#EAD391'> Contact Us</font>"));
						// Contact replaces the container without a back-stack entry, so back from
						// it goes through onBackPressed to the intro.
						FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
						ContactsFragment list = ContactsFragment.newInstance();
						ft.replace(R.id.fragmentcontainer, list);
						ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
						ft.commit();
					}
				});
				// SlidingMenu More Row
				LinearLayout MoreLLT = (LinearLayout) findViewById(R.id.MoreLLt);
				MoreLLT.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v){
						if(previousLLT!= null && prevoius_image != null){
							previousLLT.setBackgroundColor(getResources().getColor(R.color.black_shade));
							prevoius_image.setVisibility(View.GONE);
						}
						prevoius_image = (ImageView) findViewById(R.id.selectedMarkMore);
						prevoius_image.setVisibility(View.VISIBLE);
						previousLLT = (LinearLayout)findViewById(R.id.MoreLLt);   
						previousLLT.setBackgroundColor(Color.parseColor("#000000"));
						
						toggle();
						// Setting the Actionbar Title
						getSupportActionBar().setTitle(Html.fromHtml("<font color='#EAD391'> More</font>"));
						FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
						MoreFragment list = MoreFragment.newInstance();
						ft.replace(R.id.fragmentcontainer, list);
						ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
						ft.commit();
					}
				});
	}
	
	/**
	 * Builds one radio button per downloaded hotel and uses the list index as the view id, so the
	 * checked id maps straight back to a position. For example, checking the third button gives
	 * checkedId 2 and HotelPosition "2".
	 */
	void loadHotelSelection(){
		RadioGroup HotelSElectionRG = (RadioGroup) findViewById(R.id.HotelSelectionRG);
		// Cleared so that a repeated download, after onStart restarts it, does not append a second
		// set of buttons.
		HotelSElectionRG.removeAllViews();
		
		for (int i = 0; i < hotelsModelOBJ.size(); i++) {
			RadioButton HotelButton = new RadioButton(thisContext); 
			HotelButton.setText(hotelsModelOBJ.get(i).name);
			HotelButton.setButtonDrawable(R.drawable.radio_btn_xml);
			HotelButton.setTypeface(Typeface.SERIF);
			HotelButton.setTextSize(15);
			HotelButton.setTextColor(getResources().getColor(R.color.sliding_menu_text_color_new));
			HotelButton.setBackgroundColor(Color.parseColor("#191919"));
			HotelButton.setId(i);
			// Padding is converted from dp, while the margins below are raw pixel values.
			HotelButton.setPadding((int) Globals.convertDpToPixel(40,thisContext), 
					(int)Globals.convertDpToPixel(5,thisContext), 0, (int)Globals.convertDpToPixel(5,thisContext));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(20, 100, 0, 0);
			HotelButton.setLayoutParams(params);
			HotelSElectionRG.addView(HotelButton);
			// Preselection depends on the app name string: one build picks the hotel whose id is
			// "1", the other the hotel whose id is "2". A match loads that hotel's intro and menu
			// directly, because the change listener is attached only after the loop and does not
			// fire for it. If no hotel matches, nothing is preselected until the user checks a
			// button.
			if(getResources().getString(R.string.app_name).contains("Kilronan") && hotelsModelOBJ.get(i).id.equals("1")){
				HotelButton.setChecked(true);
				HotelPosition = Integer.toString(i);
				loadintroScreen(i);
				loadSlidingMenuRows(i);
			}else if(getResources().getString(R.string.app_name).contains("Lough") && hotelsModelOBJ.get(i).id.equals("2")){
				HotelButton.setChecked(true);
				HotelPosition = Integer.toString(i);
				loadintroScreen(i);
				loadSlidingMenuRows(i);
			}
			
		}
		
		HotelSElectionRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// A user pick updates the position and rebuilds the menu rows but leaves the
				// current content screen in place.
				HotelPosition = Integer.toString(checkedId);
				loadSlidingMenuRows(checkedId);
			}
		});
		
		
	}
	
	/**
	 * Opens the screen for one feature type of the current hotel. The intro text and title fields
	 * are taken from the hotel model according to the type. List screens replace the container
	 * without a back-stack entry, BOOK opens the booking URL outside the app, and an unrecognised
	 * type does nothing.
	 */
	void loadmainScreen(String FeatureType, String FeatureName){
		String desc_title="";
		String description="";
		// ROOM, WEDDING and DINING share ServicesListFrag, which also receives the row's display
		// name.
		if(FeatureType.equals("ROOM") || FeatureType.equals("WEDDING") || FeatureType.equals("DINING")){
			if(FeatureType.equals("ROOM")){
				description = hotelsModelOBJ.get(Integer.parseInt(HotelPosition)).room_introduction;
				desc_title = hotelsModelOBJ.get(Integer.parseInt(HotelPosition)).room_title;
			}else if(FeatureType.equals("WEDDING")){
				description = hotelsModelOBJ.get(Integer.parseInt(HotelPosition)).wedding_introduction;
				desc_title = hotelsModelOBJ.get(Integer.parseInt(HotelPosition)).wedding_title;
			}else{
				description = hotelsModelOBJ.get(Integer.parseInt(HotelPosition)).dining_introduction;
				desc_title = hotelsModelOBJ.get(Integer.parseInt(HotelPosition)).dining_title;// Dining
			}
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ServicesListFrag list = ServicesListFrag.newInstance(FeatureType,description,desc_title,hotelsModelOBJ.get(Integer.parseInt(HotelPosition)).id,FeatureName);
			ft.replace(R.id.fragmentcontainer, list);
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			ft.commit();
		}else if(FeatureType.equals("SPA") || FeatureType.equals("ACTIVITY")){// Open SPA or Activity list fragment
			if(FeatureType.equals("SPA")){
				description  = hotelsModelOBJ.get(Integer.parseInt(HotelPosition)).spa_introduction;
				desc_title = hotelsModelOBJ.get(Integer.parseInt(HotelPosition)).spa_title;
			}else if(FeatureType.equals("ACTIVITY")){
				description = hotelsModelOBJ.get(Integer.parseInt(HotelPosition)).activity_introduction;
				desc_title = hotelsModelOBJ.get(Integer.parseInt(HotelPosition)).activity_title;
			}
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			SpaListFragment list = SpaListFragment.newInstance(FeatureType,description,desc_title,hotelsModelOBJ.get(Integer.parseInt(HotelPosition)).id);
			ft.replace(R.id.fragmentcontainer, list);
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			ft.commit();
		}else if(FeatureType.equals("BOOK")){
			// The booking URL is handed to any app that can view it; no fragment changes.
			startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(hotelsModelOBJ.get(Integer.parseInt(HotelPosition)).booking_url)));
		}else if(FeatureType.equals("SPECIAL")){// Open Specials list fragment
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			// Specials and Gallery screens take no introduction, so empty strings are passed for
			// description and title.
			SpecialsListFragment list = SpecialsListFragment.newInstance(FeatureType,"","",hotelsModelOBJ.get(Integer.parseInt(HotelPosition)).id);
			ft.replace(R.id.fragmentcontainer, list);
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			ft.commit();
		}else if(FeatureType.equals("GALLERY")){// Open Gallery list fragment
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			GalleryListFragment list = GalleryListFragment.newInstance(FeatureType,"","",hotelsModelOBJ.get(Integer.parseInt(HotelPosition)).id);
			ft.replace(R.id.fragmentcontainer, list);
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			ft.commit();
		}else if(FeatureType.equals("HOTEL")){// Open Hotel list fragment
			// Collects the hotel's ROOM, GALLERY, SPA, DINING and WEDDING features, in their
			// original order, for the overview list; the three types hidden from the side menu are
			// reached from here.
			ArrayList<FeaturesModel> features = new ArrayList<FeaturesModel>();
			HotelsModel thishotel = hotelsModelOBJ.get(Integer.parseInt(HotelPosition));
			for(int i = 0; i < thishotel.features.size(); i++){
				if(thishotel.features.get(i).type.equals("ROOM") || thishotel.features.get(i).type.equals("GALLERY") || 
						thishotel.features.get(i).type.equals("SPA") || thishotel.features.get(i).type.equals("DINING") || 
								thishotel.features.get(i).type.equals("WEDDING")){
					features.add(thishotel.features.get(i));
				}
			}
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			HotelListFragment list = HotelListFragment.newInstance(features);
			ft.replace(R.id.fragmentcontainer, list);
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			ft.commit();
		}
	}
	

	/**
	 * Shows the intro for the hotel at the given index. The INTRO_FRAG tag is what onBackPressed
	 * looks up, and the transaction is also put on the back stack under that name. The action bar
	 * title becomes the hotel name in the same font colour the other titles use.
	 */
	void loadintroScreen(int hotelPosition){
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		IntroFragment intro =  IntroFragment.newInstance(hotelsModelOBJ.get(hotelPosition).crest_image_url,hotelsModelOBJ.get(hotelPosition).name,hotelsModelOBJ.get(hotelPosition).sub_name);
		ft.replace(R.id.fragmentcontainer, intro,"INTRO_FRAG");
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ft.addToBackStack("INTRO_FRAG");
		ft.commit();
		getSupportActionBar().setTitle(Html.fromHtml("<font color='#EAD391'> " + hotelsModelOBJ.get(hotelPosition).name + "</font>"));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// One intent is prepared up front. The four text items fill its MenuItemName, Title and
		// Description extras for MenuActivity to show, and the other cases ignore it.
		Intent intent = new Intent(thisContext, MenuActivity.class);
		switch (item.getItemId()) {
		// The action bar icon opens and closes the side menu.
		case android.R.id.home:
			getSlidingMenu().toggle();
			return true;
		case R.id.Address:
			intent.putExtra("MenuItemName", item.getTitle());
			intent.putExtra("Title",hotelsModelOBJ.get(Integer.parseInt(HotelPosition)).name);
			// Address and website are joined with a line break into a single description.
			intent.putExtra("Description",hotelsModelOBJ.get(Integer.parseInt(HotelPosition)).address+"\n"+ hotelsModelOBJ.get(Integer.parseInt(HotelPosition)).website_url);
			startActivity(intent);
			return true;
		case R.id.Location:
			intent.putExtra("MenuItemName", item.getTitle());
			intent.putExtra("Title","");
			intent.putExtra("Description", hotelsModelOBJ.get(Integer.parseInt(HotelPosition)).location);
			startActivity(intent);
			return true;
		case R.id.HowToUse:
			intent.putExtra("MenuItemName", item.getTitle());
			intent.putExtra("Title","");
			intent.putExtra("Description", globals.how_to);
			startActivity(intent);
			return true;
		case R.id.AboutUs:
			intent.putExtra("MenuItemName", item.getTitle());
			intent.putExtra("Title","");
			intent.putExtra("Description", globals.about_us);
			startActivity(intent);
			return true;
		case R.id.ShowOnMap:
			// Builds a map query from the hotel's latitude and longitude and opens it through
			// openurl.
			openurl("https://maps.google.com/maps?q="+hotelsModelOBJ.get(Integer.parseInt(HotelPosition)).latitude+","+hotelsModelOBJ.get(Integer.parseInt(HotelPosition)).longitude+"&iwloc=A&hl=en");
			return true;
		case R.id.Settings:
			startActivity(new Intent(thisContext,ShareSettingsActivity.class));
			return true;
		case R.id.SendEmail:
			sendEmail();
			return true;
		case R.id.CallUs:
			call();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	// Show a toast
		public void showToast(String string) {
			// Short toast on the application context; DownloadHotels uses it when no hotels
			// arrive.
			Toast.makeText(getApplicationContext(), string, Toast.LENGTH_SHORT)
					.show();
		}
		/**
		 * Loads hotels and global settings on a worker thread and shows the indeterminate progress
		 * spinner while it runs. On the UI thread it then hands off to loadHotelSelection.
		 */
		private class DownloadHotels extends AsyncTask<Void, Void, Void> {
			ProgressDialog prog;
			@Override
			protected void onPreExecute() {
				setSupportProgressBarIndeterminateVisibility(true);
			}
			@Override
			protected Void doInBackground(Void... arg0) {
				// Both results go straight into the static fields, so they are in place by the
				// time onPostExecute reads them.
				hotelsModelOBJ = WebFunctions.getHotelsList();
				globals = WebFunctions.getGlobalSettings();
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				// Acts only for a task that was not cancelled. An empty list is taken as no
				// connection and hides the spinner; a non-empty one builds the hotel picker.
				if (!downloadhotels.isCancelled()) {
					if(hotelsModelOBJ.size()> 0) {
						loadHotelSelection();
					}else{
						showToast("There is no internet connection. Please try later.");
						setSupportProgressBarIndeterminateVisibility(false);
					}
				}
			}
		}
		
		private void call() {
			// ACTION_DIAL opens the dialer with the hotel's number filled in; the user still has
			// to place the call.
			Uri uri = Uri.parse("tel:"+hotelsModelOBJ.get(Integer.parseInt(HotelPosition)).phone);
			Intent it = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(it);
		}
		
		// Function to send an email
		private void sendEmail(){
			// SENDTO with a bare mailto: URI limits the choice to email apps; the recipient comes
			// from the current hotel and the subject is fixed.
			Intent shareIntent = new Intent(Intent.ACTION_SENDTO,Uri.parse("mailto:"));
			shareIntent.putExtra(Intent.EXTRA_EMAIL,new String[] { hotelsModelOBJ.get(Integer.parseInt(HotelPosition)).email });
			String subject = "Enquiries | Sample Hotel App";
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
			shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(shareIntent);
		}
		
		/**
		 * Opens the URL in whatever app handles ACTION_VIEW for it.
		 */
		private void openurl(String mURL){
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mURL));
			startActivity(browserIntent);
		}
		
}
