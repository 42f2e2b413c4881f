/*
 * Supplies the pager with one fragment per page and the tab icon for each page, all keyed by the
 * same page position. A new fragment is created on each getItem call, and getFragmentTag rebuilds
 * the tag the pager files that page's fragment under, so other code can look it up later.
 */
package net.alrabex.ppt.ui;

import android.content.Context;
import android.support.v4.app.Fragment;

import net.alrabex.ppt.R;

/**
 * Four fixed pages: timer, setup, players, tournaments. Positions 0 to 3 must agree across getItem,
 * getCount and getPageIcon.
 */
public class MainPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    private final Context	context;

    public MainPagerAdapter(android.support.v4.app.FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {

    	Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new TimerFragment();
                break;
            case 1:
                fragment = new SetupFragment();
                break;
            case 2:
            	fragment = new PlayersFragment();
            	break;
            case 3:
            	fragment = new TournamentsFragment();
            	break;
        }
        // Any position outside 0 to 3 falls through the switch and returns null.
        return fragment;
    }

    @Override
    public int getCount() {
        return 4;
    }

    public int getPageIcon(int position) {
    	// Stays -1 when the position has no page, so callers get no valid drawable.
    	int icon = -1;
        switch (position) {
            case 0:
            	icon = R.drawable.ic_menu_timer;
                break;
            case 1:
            	icon = R.drawable.ic_menu_setup;
                break;
            case 2:
            	icon = R.drawable.ic_menu_players;
            	break;
            case 3:
            	icon = R.drawable.ic_menu_tournaments;
            	break;
        }
        return icon;
    }
    
    // Tag under which the pager stores the fragment of the given page
    public String getFragmentTag(int position){
    	// Page 2 gives "android:switcher:" + pager id + ":2", which must match the name
    	// FragmentPagerAdapter gives its fragments.
    	return  "android:switcher:" + R.id.pager + ":" + position;
    }
}
