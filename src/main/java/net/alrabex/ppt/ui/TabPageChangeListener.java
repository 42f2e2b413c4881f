package net.alrabex.ppt.ui;

import android.app.ActionBar;
import android.support.v4.view.ViewPager;

/**
 * Keeps the action bar tab selection on the page the pager shows, so tab indexes and page
 * positions must agree.
 */
class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final MainActivity									activity;
	private final ActionBar	actionBar;

/**
 * Instantiates a new tab page change listener.
 *
 * @param activity the activity
 * @param actionBar the action bar
 */
	TabPageChangeListener(MainActivity activity, ActionBar actionBar) {
		this.activity = activity;
		this.actionBar = actionBar;
	}

	/* (non-Javadoc)
	 * @see android.support.v4.view.ViewPager.SimpleOnPageChangeListener#onPageSelected(int)
	 */
	@Override
	public void onPageSelected(int position) {
        // When swiping between different sections, select the corresponding
        // tab.
        actionBar.setSelectedNavigationItem(position);
	}
}
