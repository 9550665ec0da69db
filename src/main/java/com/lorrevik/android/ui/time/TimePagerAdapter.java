package com.lorrevik.android.ui.time;

import android.support.v4.app.Fragment;
import android.support.v4.app.ad;
import android.support.v4.app.x;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a fixed list of pages; index 0 is the date fragment and index 1 is the time fragment.
 */
class TimePagerAdapter extends ad {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    final TimeDialog dialog;


    public TimePagerAdapter(TimeDialog dialog, x fragmentManager) {
        super(fragmentManager);
        this.dialog = dialog;

    }


    @Override
    public Fragment a(int item) {
        return fragments.get(item);
    }

    @Override
    public int b() {
        return fragments.size();
    }


    /**
     * fragments and titles grow together, so both lists share positions.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public CharSequence c(int position) {
        // Tab titles are not supplied here; TimeDialog sets them after setupWithViewPager.
        return null;
    }


}
