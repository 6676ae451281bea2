/*
 * Search panel built from an EditTextClear, a voice bar and one child container, floating_layout,
 * that switches between history, suggestion and web result fragments. Text changes drive the
 * state: empty text shows history, and non-empty text shows suggestions unless suppressSuggest is
 * set while search() writes the text itself. A search can come from the suggestion list, the
 * keyboard search action, the RxBus key SEARCH_EVENT_CODE or a voice result. search() builds the
 * URL, shows web results and keeps up to ten recent queries in ConfigManager. A global layout
 * listener reads keyboard open and close from changes in visible height to show or hide the voice
 * views and call the host activity, while switchFragment tracks currentFragment and pairs hide and
 * show with trackPause and trackResume.
 */
package com.baidu.ks.videosearch.page.search;

import android.app.Activity;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.baidu.ks.config.GlobalConfig;
import com.baidu.ks.config.PreferenceKey;
import com.baidu.ks.config.ConfigManager;
import com.baidu.ks.rxbus.RxBus;
import com.baidu.ks.rxbus.Subscribe;
import com.baidu.ks.util.ActivityCleaner;
import com.baidu.ks.util.DelayUtil;
import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.util.StatusBarUtils;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.common.base.BaseKsTitleFragment;
import com.baidu.ks.videosearch.page.common.searchview.SearchHintHelper;
import com.baidu.ks.videosearch.page.search.history.HistoryFragment;
import com.baidu.ks.videosearch.page.search.history.view.EditTextClear;
import com.baidu.ks.videosearch.page.search.sug.SugFragment;
import com.baidu.ks.videosearch.page.search.voice.VoiceBarFragment;
import com.baidu.ks.videosearch.page.statistics.KSStat;
import com.baidu.ks.videosearch.page.web.SearchResultFragment;
import com.baidu.ks.voice.event.model.VoiceResultEvent;
import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索面板页面
 */

@Instrumented
public class SearchFragment extends BaseKsTitleFragment {
    /**
     * Posting a String on RxBus under this key runs startSearch with it.
     */
    public static final int SEARCH_EVENT_CODE = 101010;

    // 搜索状态
    private static final int STATE_HISTORY = 0;
    private static final int STATE_SUGGESTION = 1;
    private static final int STATE_WEB = 2;

    @BindView(R.id.et_search)
    EditTextClear mSearchEditText;
    @BindView(R.id.voice_bar_layout)
    FrameLayout mVoiceBarLayout;
    /**
     * SearchActivity's touch handling looks up voice_bar_layout and voice_layout by id as well, to
     * keep the keyboard open on taps there.
     */
    @BindView(R.id.voice_layout)
    FrameLayout mVoiceLayout;
    @BindView(R.id.cancel_tv)
    TextView mCancelTv;
    @BindView(R.id.search_parent_layout)
    RelativeLayout mSearchParentLayout;

    /**
     * All four are created in initSearchViews; the voice bar is added at once, and the other three
     * only on their first switchFragment.
     */
    SugFragment sugFragment;
    HistoryFragment historyFragment;
    SearchResultFragment webFragment;
    VoiceBarFragment voiceBarFragment;

    /**
     * Null until the first switch; it serves as the from argument of each switch and is the child
     * whose tracking showCurrent and hideCurrent toggle.
     */
    BaseKsTitleFragment currentFragment;

    private ArrayMap<String, Object> searchConfig;

    /**
     * Starts at 0, so on a first layout pass taller than 100dp the height seems to rise and the
     * voice views are set to GONE.
     */
    private int lastWindowHeight;
    private View rootView;
    private Disposable delayedSubscription;
    /**
     * Set only around the setText in search so the text watcher does not open suggestions for a
     * submitted query; voice results are also ignored while it is set.
     */
    private boolean suppressSuggest = false;

    private int pageState = STATE_HISTORY;
    private String referer;
    private int fromType = SearchActivity.FROM_DEFAULT;

    /**
     * The keys match the activity extras, and initSearchViews reads them back.
     */
    public Bundle createArguments(String query, String url, int from, String refer) {
        Bundle args = new Bundle();
        args.putString(SearchActivity.EXTRA_QUERY, query);
        args.putString(SearchActivity.EXTRA_URL, url);
        args.putInt(SearchActivity.EXTRA_FROM, from);
        args.putString(SearchActivity.EXTRA_REFER2, refer);
        return args;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected boolean shouldTrackStay() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        XrayTraceInstrument.enterFragmentLifecycleMethod(this, "onCreate");
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so bus events reach the fragment only
        // between these two calls.
        registerEventBus();
        XrayTraceInstrument.exitFragmentLifecycleMethod(this, "onCreate");
    }

    @Override
    protected void createContent(LayoutInflater inflater, ViewGroup parent,
                                 Bundle savedInstanceState) {
        StatusBarUtils.setTranslucentForView(getActivity(), 0, mSearchParentLayout);
        StatusBarUtils.setStatusBarColor(getActivity(), -1, 0);
        initSearchViews();
        setupListeners();
    }

    private void initSearchViews() {
        // Without arguments query and url stay empty; with arguments a missing string becomes
        // null, and TextUtils.isEmpty treats both the same way.
        Bundle args = getArguments();
        String query = "";
        String url = "";
        if (args != null) {
            query = args.getString(SearchActivity.EXTRA_QUERY);
            url = args.getString(SearchActivity.EXTRA_URL);
            fromType = args.getInt(SearchActivity.EXTRA_FROM);
            referer = args.getString(SearchActivity.EXTRA_REFER2);
        }
        // Needs the activity attached, because the listener's root view comes from the activity
        // content view.
        observeLayoutChanges();
        voiceBarFragment = new VoiceBarFragment();
        // Passes the divider style and the id of the record-button container to the voice bar.
        Bundle voiceBarArgs = voiceBarFragment.buildArguments(VoiceBarFragment.STYLE_DIVIDER, R.id.voice_layout);
        voiceBarFragment.setArguments(voiceBarArgs);
        addFragmentSafely(R.id.voice_bar_layout, voiceBarFragment);
        sugFragment = new SugFragment();
        sugFragment.setReferKey(referer);
        Bundle sugArgs = sugFragment.buildArguments(referer);
        sugFragment.setArguments(sugArgs);
        historyFragment = new HistoryFragment();
        historyFragment.setReferKey(referer);
        Bundle hisArgs = historyFragment.buildArguments(referer);
        historyFragment.setArguments(hisArgs);

        // 获取全网默认跟随词
        searchConfig = SearchHintHelper.getSearchHint(getContext());
        mSearchEditText.setHint(searchConfig.get("search_hint").toString());

        // With no query the panel opens on history and shows the keyboard after 450 ms, a delay
        // that onDestroy cancels; with a query it searches at once.
        if (TextUtils.isEmpty(query)) {
            showHistory();
            delayedSubscription = DelayUtil.delay(450, new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    ActivityCleaner.showSoftInput(mSearchEditText, getContext());
                }
            });
        } else {
            search(query, url);
        }
    }

    private void setupListeners() {
        mSearchEditText.setEditTextClearListener(new EditTextClear.ClearListener() {
            @Override
            public void onAfterTextChanged(Editable editable) {
                // ignore
            }

            @Override
            public void onBeforeTextChanged(CharSequence charSequence, int start, int before, int count) {
                // ignore
            }

            @Override
            public void onTextChanged2(CharSequence charSequence, int start, int before, int count) {
                // Empty text always returns to history, even while suggestions are suppressed.
                if (TextUtils.isEmpty(charSequence)) {
                    showHistory();
                } else if (!suppressSuggest) {
                    showSuggestions(charSequence.toString().trim());
                }
            }

            @Override
            public void onClear() {
                String input = mSearchEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(input) && currentFragment != sugFragment) {
                    showSuggestions(input);
                }
            }
        });

        sugFragment.setOnSugSelectedListener(new SugFragment.SugSelectListener() {
            @Override
            public void onSugSelected(String query, int rank) {
                startSearch(query);
            }
        });

        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a search, but every action returns true, so
                // the editor event is always consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchConfig == null) {
                        searchConfig = SearchHintHelper.getSearchHint(getContext());
                    }
                    boolean isSearchQuery =
                            (boolean) searchConfig.get("is_search_query");

                    String input = v.getText().toString();
                    String keyword = (v.getHint() != null ? v.getHint().toString() : "");
                    // With empty input and is_search_query true the hint text is searched;
                    // otherwise the input is, and search() ignores it if it is blank.
                    if (TextUtils.isEmpty(input) && isSearchQuery) {
                        startSearch(keyword);
                        KSStat.onSearchBtnClick(getPageName3(), keyword);
                    } else {
                        startSearch(input);
                        KSStat.onSearchBtnClick(getPageName3(), input);
                    }
                }
                return true;
            }
        });

        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XrayTraceInstrument.enterViewOnClick(this, v);
                // The keyboard is hidden first, then the activity's back path closes the page with
                // its fade animation.
                if (getActivity() != null) {
                    ActivityCleaner.hideSoftInput(mSearchEditText, getContext());
                    getActivity().onBackPressed();
                }
                XrayTraceInstrument.exitViewOnClick();
            }
        });
    }

    /**
     * Bus handler for SEARCH_EVENT_CODE that is also called directly; the empty url makes search()
     * build one.
     */
    @Subscribe(key = SEARCH_EVENT_CODE)
    public void startSearch(String result) {
        search(result, "");
    }

    public void search(String query, String url) {
        // A null or blank query does nothing, so no page switch and no history entry.
        if (query == null || TextUtils.isEmpty(query.trim())) {
            return;
        }
        query = query.trim();
        // The trimmed query is percent-encoded before going into the URL template; for example
        // "cat video" becomes "cat%20video".
        if (TextUtils.isEmpty(url)) {
            url = SearchUrl.buildSearchUrl(Uri.encode(query));
        }
        // The flag wraps setText so the text watcher shows no suggestion list over the results.
        suppressSuggest = true;
        mSearchEditText.setText(query);
        suppressSuggest = false;
        ActivityCleaner.hideSoftInput(mSearchEditText, getContext());
        showWebResult(url);

        // 保存历史
        if (!TextUtils.isEmpty(query)) {
            ConfigManager manager = ConfigManager.getInstance();
            List<String> searchHistory = manager.getList(PreferenceKey.LIST_HISTORY_RECORD, String
                    .class);
            if (null == searchHistory) {
                searchHistory = new ArrayList<String>();
            }
            int size = searchHistory.size();
            int index = searchHistory.indexOf(query);
            if (index != -1) {
                searchHistory.remove(index); // 移除重复搜索的keyword
            } else if (size == 10) {
                searchHistory.remove(size - 1); // 保留最近搜索的10条纪录
            }
            searchHistory.add(0, query);
            // The history fragment gets the new list before it is stored.
            historyFragment.setHistoryList(searchHistory);

            manager.putList(PreferenceKey.LIST_HISTORY_RECORD, searchHistory, String.class);
        }
        // Hiding the cursor and keeping focus leaves the box focused but without a blinking cursor
        // over the results.
        mSearchEditText.setCursorVisible(false);
        mSearchEditText.requestFocus();
    }

    private void showSuggestions(String query) {
        suppressSuggest = false;
        pageState = STATE_SUGGESTION;
        // All three children share floating_layout, and only one of them is shown at a time.
        switchFragment(currentFragment, sugFragment, R.id.floating_layout);
        sugFragment.querySuggestions(query);
    }

    private void showHistory() {
        suppressSuggest = false;
        pageState = STATE_HISTORY;
        switchFragment(currentFragment, historyFragment, R.id.floating_layout);
    }

    // 显示全网搜索页面
    private void showWebResult(String url) {
        pageState = STATE_WEB;
        // The web fragment is built once with the first URL as its arguments; later searches
        // reload the same instance through loadQuery.
        if (webFragment == null) {
            webFragment = new SearchResultFragment();
            Bundle bundle = webFragment.createArguments(url, "", referer);
            webFragment.setArguments(bundle);
        } else {
            webFragment.loadQuery(url);
        }
        switchFragment(currentFragment, webFragment, R.id.floating_layout);
    }

    /**
     * Uses the child fragment manager and returns when this fragment is not added; exceptions are
     * printed and swallowed.
     */
    private void addFragmentSafely(int containerId, Fragment fragment) {
        if (!this.isAdded()) {
            return;
        }
        try {
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            if (fragment == null || fragment.isAdded()) {
                return;
            }
            ft.add(containerId, fragment);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void observeLayoutChanges() {
        // The root is the first child of the content view, and the listener stays attached for the
        // life of that view.
        FrameLayout content = (FrameLayout) getActivity().findViewById(android.R.id.content);
        rootView = content.getChildAt(0);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        onKeyboardVisibilityChanged();
                    }
                });
    }

    /**
     * A drop of more than 100dp counts as the keyboard opening and a rise of more than 100dp as it
     * closing; smaller changes only update lastWindowHeight.
     */
    private void onKeyboardVisibilityChanged() {
        final int visibleRootHeight = getVisibleHeight();
        if (visibleRootHeight == lastWindowHeight) {
            return;
        }
        if (mVoiceBarLayout != null) {
            // Example: the height falls from 1920 to 1100 pixels, an 820-pixel drop larger than
            // 100dp on common densities, so the voice views are shown.
            if (lastWindowHeight - visibleRootHeight > DensityUtils.dp2px(getContext(), 100)) {
                // 键盘打开 显示语音条和录音按钮

                mVoiceBarLayout.setVisibility(View.VISIBLE);
                mVoiceLayout.setVisibility(View.VISIBLE);
                if (getActivity() != null && getActivity() instanceof SearchActivity) {
                    ((SearchActivity)getActivity()).hidePlayingFloat();
                }
            } else if (visibleRootHeight - lastWindowHeight > DensityUtils.dp2px(getContext(), 100)) {
                // 键盘收起 隐藏语音条和录音按钮
                if (voiceBarFragment != null) {
                    // Closing the keyboard also gives the voice bar a back press before its views
                    // are hidden.
                    voiceBarFragment.handleBackPress();
                }
                mVoiceBarLayout.setVisibility(View.GONE);
                mVoiceLayout.setVisibility(View.GONE);
                if (getActivity() != null && getActivity() instanceof SearchActivity) {
                    ((SearchActivity)getActivity()).cancelPlayingFloatAnimation();
                }
            }
        }
        lastWindowHeight = visibleRootHeight;
    }

    /**
     * Height of the visible window frame, plus 25dp on KitKat and later.
     */
    private int getVisibleHeight() {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        int addHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            addHeight = DensityUtils.dp2px(getContext(), 25);
        }
        return rect.bottom - rect.top + addHeight;
    }

    @Override
    public void onDestroy() {
        XrayTraceInstrument.enterFragmentLifecycleMethod(this, "onDestroy");
        super.onDestroy();
        // Cancels the pending keyboard popup if the fragment is destroyed within 450 ms of
        // opening.
        if (delayedSubscription != null && !delayedSubscription.isDisposed()) {
            delayedSubscription.dispose();
        }
        unregisterEventBus();
        XrayTraceInstrument.exitFragmentLifecycleMethod(this, "onDestroy");
    }

    private void registerEventBus() {
        RxBus.getInstance().register(this);
    }

    private void unregisterEventBus() {
        RxBus.getInstance().unregister(this);
    }

    /**
     * Every registered instance receives voice results; it compares the simple class names of the
     * foreground activity and the host activity so only the panel on screen searches.
     */
    @Subscribe
    public void onMessageEvent(VoiceResultEvent event) {
        String result = event.getResult();
        Activity currentActivity = GlobalConfig.getCurrentActivity();
        FragmentActivity currentFragmentActivity = getActivity();
        String currentActivityName = "";
        String currentFragmentActivityName = "";
        if (currentActivity != null) {
            currentActivityName = currentActivity.getClass().getSimpleName();
        }
        if (currentFragmentActivity != null) {
            currentFragmentActivityName = currentFragmentActivity.getClass().getSimpleName();
        }
        // 仅当前台Activity是本页面时响应语音结果
        if (!TextUtils.isEmpty(currentActivityName) && !TextUtils.isEmpty(
                currentFragmentActivityName) && currentFragmentActivityName.equals(
                currentActivityName)) {
            if (!suppressSuggest) {
                startSearch(result);
            }
        }
    }

    /**
     * Handles only back key-down. The voice bar gets first chance; then, when opened with
     * FROM_OTHER, web or suggestions go back to history; otherwise the activity's back runs.
     * Returns false for other keys or with no activity.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (voiceBarFragment != null) {
                boolean handled = voiceBarFragment.handleBackPress();
                if (handled) { // 返回键优先处理录音
                    return true;
                }
            }
            if ((pageState == STATE_WEB || pageState == STATE_SUGGESTION) &&
                fromType == SearchActivity.FROM_OTHER) {
                showHistory();
                return true;
            } else {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                    return true;
                }
            }
        }
        return false;
    }

    public void switchFragment(BaseKsTitleFragment from, BaseKsTitleFragment to,
                               int containerViewId) {

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // currentFragment is updated before the transaction, so a repeated call with the same
        // target returns here.
        if (currentFragment == to) {
            return; // 目标页面相同
        }
        if (from == null && to == null) {
            return;
        }
        currentFragment = to;
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The first switch slides the target in from the top and calls no trackResume.
        if (from == null) {
            ft.setCustomAnimations(R.anim.search_slide_top_in, 0);
            if (to.isAdded()) {
                ft.show(to).commitAllowingStateLoss();
            } else {
                ft.add(containerViewId, to).show(to).commitAllowingStateLoss();
            }
        } else {
            if (to == null) {
                // A null target only hides the current child and pauses its tracking.
                ft.setCustomAnimations(0, 0);
                ft.hide(from).commitAllowingStateLoss();
                from.trackPause();
            } else {
                ft.setCustomAnimations(0, 0);
                if (to.isAdded()) {
                    ft.hide(from).show(to).commitAllowingStateLoss();
                } else {
                    ft.hide(from).add(containerViewId, to).show(to).commitAllowingStateLoss();
                }
                from.trackPause();
                to.trackResume();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (voiceBarFragment != null) {
            voiceBarFragment.forwardPermissionResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Called by SearchActivity to resume tracking of the child on screen.
     */
    public void showCurrent() {
        if (currentFragment != null) {
            currentFragment.trackResume();
        }
    }

    /**
     * Called by SearchActivity to pause tracking of the child on screen.
     */
    public void hideCurrent() {
        if (currentFragment != null) {
            currentFragment.trackPause();
        }
    }
}
