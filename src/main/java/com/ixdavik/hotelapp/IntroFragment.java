/*
 * Shows a hotel's intro screen: a large image loaded from a URL, the hotel name and subtitle in a
 * bundled bold serif font, and a bottom image for the currently selected hotel. newInstance packs
 * the three strings into the arguments bundle. onCreate keeps the host activity and loads the
 * font. onCreateView then inflates the layout and fills the views from those arguments and from
 * MainActivity's shared static hotel list and position.
 */
package com.ixdavik.hotelapp;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.ixdavik.LoughRynn.R;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

public class IntroFragment extends SherlockFragment {
	Context thisContext;
	Typeface font;
	/**
	 * The framework recreates fragments through this no-argument constructor, which is why the
	 * data travels in the arguments bundle rather than as constructor parameters.
	 */
	public IntroFragment(){
    }
    /**
     * The keys written here must match the ones onCreateView reads back from getArguments().
     */
    public static IntroFragment newInstance(String ImageLink, String HotelName, String HotelSubText) {
        IntroFragment f = new IntroFragment();
        Bundle args = new Bundle();
        args.putString("ImageLink", ImageLink);
        args.putString("HotelName", HotelName);
        args.putString("HotelSubText", HotelSubText);
        f.setArguments(args);
        return f;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a SlidingFragmentActivity, because it is cast to one below to hide its
        // indeterminate progress spinner once the intro is created.
        thisContext = getActivity();
        font = Typeface.createFromAsset(getActivity().getAssets(), "droidserif_bold.ttf");
        ((SlidingFragmentActivity) thisContext).setSupportProgressBarIndeterminateVisibility(Boolean.FALSE);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.introductory_layout, container, false);
        TextView IntroHotelName, IntroHotelsubname;
        ImageView IntroHotelImage, IntroHotelImageBottom;        
        IntroHotelName = (TextView)view.findViewById(R.id.IntroHotelTV);
        IntroHotelsubname = (TextView)view.findViewById(R.id.IntroHotelSubTV);
        IntroHotelImage = (ImageView)view.findViewById(R.id.IntroHotelIV);
        IntroHotelImageBottom = (ImageView)view.findViewById(R.id.HotelTitleImage);
		// HotelPosition is null until MainActivity has loaded the hotels, as in an intro restored
		// after the process was killed; the intro that the load shows then takes this one's place.
		if (MainActivity.HotelPosition != null)
			UrlImageViewHelper.setUrlDrawable(IntroHotelImageBottom,MainActivity.hotelsModelOBJ.get(Integer.parseInt(MainActivity.HotelPosition)).hotel_image_url, R.drawable.loading_placeholder);
        IntroHotelName.setText(getArguments().getString("HotelName"));
        IntroHotelsubname.setText(getArguments().getString("HotelSubText"));
        IntroHotelName.setTypeface(font);
        IntroHotelsubname.setTypeface(font);
        // Unlike the bottom image, this call has no placeholder, so the view stays empty until the
        // image has loaded.
        UrlImageViewHelper.setUrlDrawable(IntroHotelImage, getArguments().getString("ImageLink"));
        return view;
    }   
}
