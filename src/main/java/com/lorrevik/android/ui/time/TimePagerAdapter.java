/*
 * Backs the dialog's ViewPager with fragments in the order they were added. getItem returns the
 * stored instance each time, which TimeDialog relies on to reach its date and time fragments at
 * positions 0 and 1. Titles are stored alongside, but getPageTitle returns null, so the tab text
 * comes from TimeDialog.setTabTitles.
 */
package com.lorrevik.android.ui.time;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

class TimePagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    final TimeDialog dialog;


    public TimePagerAdapter(TimeDialog dialog, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.dialog = dialog;

    }


    @Override
    public Fragment getItem(int item) {
        // A position outside the added fragments throws IndexOutOfBoundsException from the list.
        return fragments.get(item);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }


}
