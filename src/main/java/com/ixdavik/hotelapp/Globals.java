/*
 * Holds app-wide static helpers and settings: dp and pixel conversion from the screen density, a
 * short toast, web service endpoints all built from one base URL, a shared Facebook client and an
 * analytics key. Everything is static, so every screen reads and changes the same values.
 */
package com.ixdavik.hotelapp;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.facebook.android.Facebook;

public class Globals {
	
	public static boolean isProductionBuild = true;
	
	/**
	 * Scales by densityDpi over the 160 dpi baseline, and the 160f keeps that division in float: a
	 * 240 dpi screen gives 1.5, so 10 dp becomes 15 px rather than 10.
	 */
	public static float convertDpToPixel(float dp,Context context){
		 Resources resources = context.getResources();
		 DisplayMetrics metrics = resources.getDisplayMetrics();
		 float px = dp * (metrics.densityDpi / 160f);
		 return px;
	}
	
	/**
	 * Inverse of convertDpToPixel: at 240 dpi, 15 px is divided by 1.5 to give 10 dp.
	 */
	public static float convertPixelsToDp(float px,Context context){
	    Resources resources = context.getResources();
	    DisplayMetrics metrics = resources.getDisplayMetrics();
	    float dp = px / (metrics.densityDpi / 160f);
	    return dp;
	}
	
	public static void showToast(Context context, String message){
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
	
	/*
	 * Web Services
	 */
	public static String globalURL = System.getProperty("globalURL", "http://www.hotelservices.example/hotel/webservices_iphone_1_1/");
	
	/**
	 * Each endpoint is concatenated once, when the class initializes, so reassigning globalURL
	 * afterwards leaves these strings on the old base.
	 */
	public static String GlobalSettingsURL = globalURL + "global_settings";
	
	public static String hotelsURL = globalURL + "hotels";
	
	public static String RoomsURL = globalURL + "rooms/";
	
	public static String DiningURL = globalURL + "dinings/";
	
	public static String WeddingsURL = globalURL + "weddings/";
	
	public static String SpasURL = globalURL + "spas/";
	
	public static String ActivitiesURL = globalURL + "activities/";
	
	public static String SpaServicesURL = globalURL + "spa_services/";
	
	public static String SpaSubServicesURL = globalURL + "spa_sub_services/";
	
	public static String SpecialsURL = globalURL + "special_offers/";
	
	public static String GalleryURL = globalURL + "galleries/";
	
	/*
	 * Social media connection 
	 */

	public static Facebook facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
	
	/*
	 * Flurry Analytics key
	 */
	public static String flurryKey = "YOUR_FLURRY_API_KEY";
	
}
