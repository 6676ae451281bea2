/*
 * Supplies a ViewPager with fragments and titles from two caller-set lists, and makes every page
 * be rebuilt whenever the adapter is notified of a change.
 */
package com.baidu.ks.videosearch.page.search.history.rank.pager;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class HistoryPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = null;
    private List<String> titles = null;

    public HistoryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Only stores the lists; the caller must still call notifyDataSetChanged for the pager to pick
     * them up.
     */
    public void setData(List<Fragment> fragments, List<String> titles) {
        this.fragments = fragments;
        this.titles = titles;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A titles list shorter than the fragments list gives the extra pages an empty title.
        if (titles != null && titles.size() > position) {
            return titles.get(position);
        }
        return "";
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments == null) {
            return null;
        }
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object o) {
        // POSITION_NONE makes the pager drop and recreate every page on each notify.
        return POSITION_NONE;
    }

    @Override
    public long getItemId(int position) {
        // Keying on the fragment instance gives a new tag when a different fragment sits at a
        // position, so the cached old fragment is not reused.
        return System.identityHashCode(fragments.get(position));
    }
}
