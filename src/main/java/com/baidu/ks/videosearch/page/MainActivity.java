package com.baidu.ks.videosearch.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.baidu.ks.config.ConfigManager;
import com.baidu.ks.config.PreferenceKey;
import com.baidu.ks.framework.bottomtabs.BottomTabModel;
import com.baidu.ks.framework.bottomtabs.MainBottomTabs;
import com.baidu.ks.rxbus.RxBus;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.common.base.BaseKsActivity;
import com.baidu.ks.videosearch.page.discover.DiscoverFragment;
import com.baidu.ks.videosearch.page.filmlib.FilmLibFragment;
import com.baidu.ks.videosearch.page.home.HomeFragmentV2;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: the tab pages in a pager above the bottom tabs, with the centre web icon
 * among them.
 */
public class MainActivity extends BaseKsActivity {

    public static final String EXTRA_TAB = "tab";
    public static final String EXTRA_TOKEN = "token";

    public static final int TAB_HOME = 0;
    public static final int TAB_DISCOVER = 1;
    public static final int TAB_FILM_LIB = 2;

    /** The bottom bar's position of the centre web icon, between the tab pages. */
    private static final int CENTER_POSITION = 2;


    public static boolean isRunning;
    public static boolean isForeground;

    private ViewPager viewPager;
    private MainBottomTabs bottomTabs;

    private final List<BottomTabModel> tabs = new ArrayList<>();
    private FragmentListPagerAdapter pagerAdapter;
    private NetWorkStateReceiver netWorkStateReceiver;

    /** Opens the main screen on the tab of index type (0 = home), bringing it to the front. */
    public static void start(Context context, int type, String token) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_TAB, type);
        intent.putExtra(EXTRA_TOKEN, token);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isRunning = true;
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.main_view_pager);
        bottomTabs = findViewById(R.id.main_bottom_tabs);

        addTab(R.string.main_tab_home, R.drawable.ic_main_tab_home, new HomeFragmentV2());
        addTab(R.string.main_tab_discover, R.drawable.ic_main_tab_discover, new DiscoverFragment());
        addTab(R.string.main_tab_film_lib, R.drawable.ic_main_tab_film_lib, new FilmLibFragment());
        bottomTabs.setTabs(tabs);
        bottomTabs.addTabView(CENTER_POSITION, new MainBottomCenterView(this));

        List<Fragment> fragments = new ArrayList<>();
        for (BottomTabModel tab : tabs) {
            if (tab.fragment != null) {
                fragments.add(tab.fragment);
            }
        }
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(tabs.size());

        netWorkStateReceiver = new NetWorkStateReceiver();
        registerReceiver(netWorkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        markFirstEnter();
        // Opened without the splash (a link or a push), the config is fetched here.
        new BgConfigLoader().fetchBgConfigOnce(null);
        readIntentExtras(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readIntentExtras(intent);
    }

    private void readIntentExtras(Intent intent) {
        selectTab(intent.getIntExtra(EXTRA_TAB, TAB_HOME));
    }

    private void addTab(int name, int icon, Fragment fragment) {
        BottomTabModel tab = new BottomTabModel();
        tab.name = name;
        tab.icon = icon;
        int index = tabs.size();
        tab.index = index;
        tab.fragment = fragment;
        // tab.index becomes the bar position once the centre icon is added; the page index stays.
        tab.clickListener = v -> onTabClick(index);
        tabs.add(tab);
    }

    /** A tap on the selected tab refreshes its page; a tap on another switches to it. */
    private void onTabClick(int index) {
        if (index == getCurrentTab()) {
            RxBus.getInstance().post(new MainTabEvent(index));
            if (tabs.get(index).fragment instanceof FilmLibFragment) {
                ((FilmLibFragment) tabs.get(index).fragment).refreshCurrentFragment();
            }
        } else {
            selectTab(index);
        }
        // The tapped tab's page refreshes: only the discover page listens, and it does not look at
        // the index.
        if (tabs.get(index).fragment instanceof DiscoverFragment) {
            RxBus.getInstance().post(new MainTabRefreshEvent(index));
        }
    }

    private void selectTab(int index) {
        if (index < 0 || index >= tabs.size()) {
            index = TAB_HOME;
        }
        bottomTabs.selectTab(index < CENTER_POSITION ? index : index + 1);
        // Tabs without a page yet have none in the pager, so a tab's page is looked up.
        int page = pagerAdapter.getFragments().indexOf(tabs.get(index).fragment);
        if (page >= 0) {
            viewPager.setCurrentItem(page, false);
        }
        currentTab = index;
    }

    private int currentTab = TAB_HOME;

    public int getCurrentTab() {
        return currentTab;
    }

    /** The first start of a new version shows the home and discover guides. */
    private void markFirstEnter() {
        ConfigManager config = ConfigManager.getInstance();
        if (config.getBoolean(PreferenceKey.IS_FIRST_ENTER_APP)) {
            config.putString(PreferenceKey.GUIDE_SHOW_HOME, "show");
            config.putString(PreferenceKey.GUIDE_SHOW_DISCOVER, "show");
            config.putBoolean(PreferenceKey.IS_FIRST_ENTER_APP, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(netWorkStateReceiver);
        isRunning = false;
        super.onDestroy();
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected String getPageName() {
        return "main";
    }
}
