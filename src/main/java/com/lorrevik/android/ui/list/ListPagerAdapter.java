/*
 * Feeds the activity's fragment list to a ViewPager. The adapter keeps no list of its own: it
 * reads and appends to ListActivity.fragments and pageTitles, so page count and order are whatever
 * addFragment built.
 */
package com.lorrevik.android.ui.list;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class ListPagerAdapter extends FragmentPagerAdapter {

    final ListActivity activity;

    public ListPagerAdapter(ListActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return activity.fragments.get(position);
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }

    public void addFragment(Fragment fragment, String title) {
        activity.fragments.add(fragment);
        activity.pageTitles.add(title);
    }

    /**
     * A null title leaves each tab made by setupWithViewPager without text; the activity sets
     * icons instead and shows the title in the toolbar.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }
}
