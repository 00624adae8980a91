package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Stand-in for the SlidingMenu library's activity, which no registry serves: the behind view is
 * added to this activity's window inside a SlidingMenu, so findViewById finds its views.
 */
public class SlidingFragmentActivity extends SherlockFragmentActivity {

	private SlidingMenu slidingMenu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
	}

	/** Call after setContentView: the menu lies over the content, at its left edge. */
	public void setBehindContentView(int layoutResID) {
		slidingMenu.removeAllViews();
		LayoutInflater.from(this).inflate(layoutResID, slidingMenu, true);
		if (slidingMenu.getParent() == null) {
			if (slidingMenu.getLayoutParams() == null)
				slidingMenu.setBehindWidth(SlidingMenu.LayoutParams.MATCH_PARENT);
			addContentView(slidingMenu, slidingMenu.getLayoutParams());
		}
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	public void toggle() {
		slidingMenu.toggle();
	}

	/** The action bar stays in place when the menu opens. */
	public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled) {
	}
}
