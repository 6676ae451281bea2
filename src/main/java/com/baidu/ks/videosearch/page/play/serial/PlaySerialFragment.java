/*
 * Shows a float panel of episode tabs. createContent reads the arguments written by newInstance,
 * then setupTabs builds one PlaySerialItemFragment per tab, hands the pages and the tab list to
 * the inner pager adapter and links the tab strip to the ViewPager. updateSerial reruns setupTabs
 * with new data, so createContent must have run first to create the adapter, pager and strip. The
 * adapter's generation counter rises on each setData, so every rebuild produces fresh pages
 * instead of reusing fragments the FragmentManager kept from the previous data.
 */
package com.baidu.ks.videosearch.page.play.serial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.network.PlayerV1Serial;
import com.baidu.ks.network.PlayerV1SerialTab;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.play.BaseFloatFragment;
import com.baidu.ks.widget.tab.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 剧集List
 */
public class PlaySerialFragment extends BaseFloatFragment {
    /**
     * Bundle keys written by newInstance and read back in createContent; both sides must use the
     * same constants.
     */
    private static final String KEY_VID = "vid";
    private static final String KEY_DATA = "data";
    private static final String KEY_STAT_PAGE = "statPage";
    private static final String KEY_STAT_SEXT = "statSExt";

    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    private ViewPager mViewPager;
    private SerialPagerAdapter mAdapter;
    /**
     * Rebuilt by every setupTabs call; cancelFloatAnimation iterates it, so it is null until
     * createContent has run.
     */
    private List<PlaySerialItemFragment> mPlaySerialItemFragments;
    private PlayerV1Serial serial;
    private String vid;
    /** 统计相关，非必选 */
    private String statPage;
    private String statSExt;

    public static PlaySerialFragment newInstance(String vid, PlayerV1Serial serial, String statPage, String statSExt) {
        PlaySerialFragment fragment = new PlaySerialFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PlaySerialFragment.KEY_VID, vid);
        bundle.putString(PlaySerialFragment.KEY_STAT_PAGE, statPage);
        bundle.putSerializable(PlaySerialFragment.KEY_DATA, serial);
        bundle.putString(PlaySerialFragment.KEY_STAT_SEXT, statSExt);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Refreshes the list of each page whose view already exists; pages that were never laid out
     * have no view and are skipped. Requires setupTabs to have run, or the list is null.
     */
    public void cancelFloatAnimation() {
        for (PlaySerialItemFragment fragment : mPlaySerialItemFragments) {
            if (fragment.getView() != null) {
                fragment.refreshAdapter();
            }
        }
    }

    /**
     * Replaces the data and rebuilds all pages and tabs; statPage and statSExt keep the values
     * read from the arguments.
     */
    public void updateSerial(String vid, PlayerV1Serial serialData) {
        this.vid = vid;
        this.serial = serialData;

        setupTabs(serial.tabList);
    }

    @Override
    protected void createContent(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        super.createContent(inflater, parent, savedInstanceState);

        View root = inflater.inflate(R.layout.fragment_play_serial_float, parent, false);
        mContentLayout.addView(root);

        // Arguments are read before setupTabs because setupTabs copies serial and the stat values
        // into each page's arguments; serial must be non-null by this point or serial.tabList
        // throws.
        if (getArguments() != null) {
            serial = (PlayerV1Serial) getArguments().getSerializable(KEY_DATA);
            vid = getArguments().getString(KEY_VID);
            statPage = getArguments().getString(KEY_STAT_PAGE);
            statSExt = getArguments().getString(KEY_STAT_SEXT);
        }

        mPagerSlidingTabStrip = root.findViewById(R.id.play_serial_tabs);
        mViewPager = root.findViewById(R.id.view_pager);
        mAdapter = new SerialPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);

        setupTabs(serial.tabList);
    }

    /**
     * 生成 Fragments 和 tabs
     */
    private void setupTabs(List<PlayerV1SerialTab> tabList) {
        mPlaySerialItemFragments = new ArrayList<>();
        // When several tabs are marked current the last one wins; with none, the first tab is
        // selected.
        int selectPos = 0;
        for (int i = 0; i < tabList.size(); i ++) {
            PlaySerialItemFragment fragment = new PlaySerialItemFragment();
            fragment.setArguments(fragment.createArguments(tabList.get(i), serial.serialType, statPage, statSExt));
            mPlaySerialItemFragments.add(fragment);

            // 找到应该播放的 tab pos
            if (tabList.get(i).current) {
                selectPos = i;
            }
        }

        mAdapter.setData(mPlaySerialItemFragments, tabList);
        mAdapter.notifyDataSetChanged();
        // A limit equal to the page count keeps every page alive, so switching tabs does not
        // recreate them.
        mViewPager.setOffscreenPageLimit(mPlaySerialItemFragments.size());
        mPagerSlidingTabStrip.setViewPager(mViewPager);

        // 自动跳到Tab
        PlaySerialFragment self = this;
        int selectedPos = selectPos;
        mViewPager.postDelayed(() -> self.selectTab(selectedPos), 50);

        // A single tab needs no strip; with several tabs the 14dp top padding leaves room for it.
        if (tabList.size() <= 1) {
            mPagerSlidingTabStrip.setVisibility(View.GONE);
            // 隐藏 tab，并且防止 viewpager 被顶上去
            mViewPager.setPadding(0, 0, 0, 0);
        } else {
            mViewPager.setPadding(0, DensityUtils.dp2px(getActivity(), 14), 0, 0);
        }

        mTitle.setText(serial.label);

    }

    private void selectTab(int pos) {
        mViewPager.setCurrentItem(pos);
    }

    public String getVid() {
        return vid;
    }

    public class SerialPagerAdapter extends FragmentPagerAdapter {
        private List<PlaySerialItemFragment> fragments;
        private List<PlayerV1SerialTab> tabList = null;
        /**
         * Counts setData calls and is folded into item ids, so a rebuilt page set never shares ids
         * with the old one.
         */
        private int generation = 0;

        SerialPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public long getItemId(int position) {
            // Generation goes in the high 32 bits and position in the low ones: generation 2,
            // position 3 gives 2·2^32 + 3 = 8589934595. FragmentPagerAdapter tags fragments by
            // this id, so a new generation stops it from reattaching the old fragment at that
            // position.
            return ((long) generation << 32) | position;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every page as gone, so notifyDataSetChanged drops all current pages and
            // fetches new ones from getItem.
            return POSITION_NONE;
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
            if (fragments == null) {
                return 0;
            }
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (tabList == null) {
                return "";
            }
            return tabList.get(position).label;
        }

        /**
         * Must be followed by notifyDataSetChanged, as setupTabs does, for the pager to see the
         * new lists.
         */
        void setData(List<PlaySerialItemFragment> fragments, List<PlayerV1SerialTab> tabList) {
            this.fragments = fragments;
            this.tabList = tabList;
            generation++;
        }
    }
}
