package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the SlidingMenu library, which no registry serves: the menu is a panel laid over
 * the left edge of the activity's content, shown and hidden by toggle, with no slide animation,
 * touch dragging or fading.
 */
public class SlidingMenu extends FrameLayout {

	public static final int TOUCHMODE_FULLSCREEN = 1;

	public SlidingMenu(Context context) {
		super(context);
		setVisibility(View.GONE);
	}

	public void setBehindWidth(int width) {
		if (getLayoutParams() != null) {
			getLayoutParams().width = width;
			requestLayout();
		} else {
			setLayoutParams(new FrameLayout.LayoutParams(width, LayoutParams.MATCH_PARENT));
		}
	}

	/** Shows the menu when it is hidden, hides it when it shows. */
	public void toggle() {
		setVisibility(getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	/** The panel opens only through toggle. */
	public void setTouchModeAbove(int touchMode) {
	}

	/** The panel does not fade. */
	public void setFadeEnabled(boolean enabled) {
	}

	public void setFadeDegree(float degree) {
	}
}
