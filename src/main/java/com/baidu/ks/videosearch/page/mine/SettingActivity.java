/*
 * Builds the settings screen, a fixed vertical list of setting rows plus a logout button. onCreate
 * inflates the layout, then initSettingsList configures the list and registers one row provider
 * whose click handler routes by row type to cache clearing, update checking, web pages or the
 * debug screen. loadSettingItems then fills the rows, shows or hides logout by login state, and
 * starts an update check whose callback rewrites the version row's text. Cache clearing and logout
 * are confirmed through SettingPopupView, and the reported index is compared with DEFAULT_INDEX.
 */
package com.baidu.ks.videosearch.page.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.ks.config.GlobalConfig;
import com.baidu.ks.imageloader.ImageCacheManager;
import com.baidu.ks.login.AccountManager;
import com.baidu.ks.update.UpdateHelper;
import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.common.base.BaseKsActivity;
import com.baidu.ks.videosearch.page.web.WebViewUtils;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;
import com.baidu.ks.widget.recyclerview.adapter.BaseItemProvider;
import com.baidu.ks.widget.recyclerview.adapter.ItemAdapter;
import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;

import java.util.ArrayList;

@Instrumented
public class SettingActivity extends BaseKsActivity {

    /**
     * Row type codes stored in SettingItem.type and switched on in bind and onItemClick;
     * ITEM_VERSION is also used as the version row's list position in the update callback, so it
     * must match the order rows are added in loadSettingItems.
     */
    private static final int ITEM_CLEAR_CACHE = 0;
    private static final int ITEM_VERSION = 1;
    private static final int ITEM_PRIVACY = 2;
    private static final int ITEM_AGREEMENT = 3;
    private static final int ITEM_ABOUT = 4;
    private static final int ITEM_DEBUG = 100;

    /**
     * DEFAULT_TYPE is the index given to the single confirmation popup item, and DEFAULT_INDEX is
     * what popup callbacks compare against; both are 0, so tapping that item confirms the action.
     */
    private static final int DEFAULT_TYPE = 0;
    private static final int DEFAULT_INDEX = 0;
    /**
     * The version row's desc holds one of these two texts; bind compares it with UPDATE_NOW_TEXT
     * to choose red or gray.
     */
    private static final String UPDATE_NOW_TEXT = "立即更新";
    private static final String LATEST_VERSION_TEXT = "最新版本";

    ItemAdapter adapter;
    @BindView(R.id.setting_detail_logout)
    Button mLogoutBtn;
    @BindView(R.id.recycler_view)
    VSRecyclerView mRecyclerView;

    /**
     * Rows in display order, kept so the update callback can edit the version row in place before
     * notifying the adapter.
     */
    private ArrayList<SettingItem> items;
    /**
     * Created in loadSettingItems and reused when the version row is tapped.
     */
    private UpdateHelper updateHelper;

    /**
     * initSettingsList must run before loadSettingItems: it creates the adapter that
     * loadSettingItems fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Xray enter and exit calls wrap the whole lifecycle body, so new work belongs between
        // them.
        XrayTraceInstrument.enterActivityLifecycleMethod(this, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_detail);
        initSettingsList();
        loadSettingItems();
        XrayTraceInstrument.exitActivityLifecycleMethod(this, "onCreate");
    }

    private void initSettingsList() {
        // The list is fixed, so pull-to-refresh and load-more are switched off and hasMore is
        // false.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setHasMore(false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new SettingDividerDecoration(this));

        adapter = new ItemAdapter();
        adapter.register(new BaseItemProvider<SettingItem, SettingItemHolder>() {

            @Override
            @NonNull
            protected SettingItemHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                return new SettingItemHolder(inflater.inflate(R.layout.layout_setting_item_view, parent, false));
            }

            @Override
            protected void bind(@NonNull SettingItemHolder holder, @NonNull SettingItem data) {
                // Appending an empty string hands setText a String; a null title would show as the
                // text "null".
                holder.title.setText(data.title + "");
                // For the cache row desc is ignored; the size is read from ImageCacheManager on
                // every bind, so any notifyDataSetChanged also refreshes it.
                if (data.type == ITEM_CLEAR_CACHE) {
                    holder.desc.setVisibility(View.VISIBLE);
                    holder.desc.setText(ImageCacheManager.getInstance().getCacheSize(SettingActivity.this));
                } else if (data.type == ITEM_VERSION) {
                    holder.desc.setVisibility(View.VISIBLE);
                    holder.desc.setText(data.desc);
                    // Red marks an available update; any other text, including
                    // LATEST_VERSION_TEXT, is gray. Both branches set a color because holders are
                    // reused.
                    if (UPDATE_NOW_TEXT.equals(data.desc)) {
                        holder.desc.setTextColor(Color.parseColor("#E93838"));
                    } else {
                        holder.desc.setTextColor(Color.parseColor("#B5B5B5"));
                    }
                } else {
                    // Other rows hide the right-hand text when desc is null or empty; both
                    // branches set visibility because a recycled holder may carry the previous
                    // row's state.
                    if (TextUtils.isEmpty(data.desc)) {
                        holder.desc.setVisibility(View.GONE);
                    } else {
                        holder.desc.setVisibility(View.VISIBLE);
                        holder.desc.setText(data.desc);
                    }
                }
                if (data.showArrow) {
                    holder.arrow.setVisibility(View.VISIBLE);
                } else {
                    holder.arrow.setVisibility(View.GONE);
                }
                // The listener captures this row's data and holder, so each rebind replaces it
                // with the new row's.
                holder.itemView.setOnClickListener(view -> onItemClick(data, holder, view));
            }

            private void onItemClick(@NonNull SettingItem item, @NonNull SettingItemHolder holder, View view) {
                switch (item.type) {
                    case ITEM_CLEAR_CACHE:
                        // Clearing asks first: one popup item with index DEFAULT_TYPE (0), whose
                        // tap reports 0 to onClearCacheConfirmed.
                        ArrayList<SettingPopupView.PopupItem> items = new ArrayList<>();
                        items.add(new SettingPopupView.PopupItem("确定清除系统缓存", DEFAULT_TYPE));
                        SettingPopupView.show(getSupportFragmentManager(), items, (index) -> onClearCacheConfirmed(holder, index));
                        break;
                    case ITEM_VERSION:
                        //处理更新
                        if (updateHelper != null) {
                            // Same call as at startup but with the third argument true and no
                            // callback, so this check does not rewrite the version row's text. The
                            // null check covers taps before loadSettingItems assigns the helper.
                            updateHelper.checkUpdate(SettingActivity.this, false, true, null);
                        }
                        break;
                    case ITEM_AGREEMENT:
                        WebViewUtils.openWebPage(SettingActivity.this,
                                "https://app.example/vweb/uc/agreement",
                                "用户协议");
                        break;
                    case ITEM_ABOUT:
                        WebViewUtils.openWebPage(SettingActivity.this,
                                "https://app.example/vweb/uc/aboutus",
                                "联系我们");
                        break;
                    case ITEM_PRIVACY:
                        WebViewUtils.openWebPage(SettingActivity.this,
                                "https://m.search.example/sf?pd=sd_privacy_terms&ms=1&word=%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96%E6%80%BB%E5%88%99&openapi=1&from_sf=1&resource_id=37483&dsp=iphone&tn=wisexmlnew&ext=%7B%22pid%22%3A%22privacy-policy%22%7D",
                                "隐私政策");
                        break;
                    // Only reachable when GlobalConfig.DEBUG added that row.
                    case ITEM_DEBUG:
                        startActivity(new Intent(SettingActivity.this, DebugConfigActivity.class));
                        break;
                    default:
                        break;
                }
            }

            private void onClearCacheConfirmed(@NonNull SettingItemHolder holder, int index) {
                // Example: tapping the only popup item reports its index 0, which equals
                // DEFAULT_INDEX, so the cache is cleared and holder.desc is set to "0KB" directly
                // instead of rebinding the row.
                if (index == DEFAULT_INDEX) {
                    ImageCacheManager.getInstance().clearAllCache(SettingActivity.this);
                    holder.desc.setText("0KB");
                }
            }
        });

        mRecyclerView.setAdapter(adapter);

        setTitle("设置");
    }

    private void loadSettingItems() {
        // Add order sets both display order and list positions; the version row must stay at
        // position 1 (ITEM_VERSION) because the update callback fetches it by that index.
        items = new ArrayList<>();
        items.add(new SettingItem("清理缓存", null, true, ITEM_CLEAR_CACHE));
        items.add(new SettingItem(String.format("APP版本：V%s", GlobalConfig.VERSION_NAME),
                LATEST_VERSION_TEXT, false, ITEM_VERSION));
        items.add(new SettingItem("用户协议", null, true, ITEM_AGREEMENT));
        items.add(new SettingItem("隐私政策", null, true, ITEM_PRIVACY));
        items.add(new SettingItem("联系我们", null, true, ITEM_ABOUT));
        // The debug row is added last, only in debug builds, so the earlier positions never shift.
        if (GlobalConfig.DEBUG) {
            items.add(new SettingItem("Debug调试配置", null, true, ITEM_DEBUG));
        }
        adapter.setItems(items);

        // Login state is read once here; the button is shown and wired only when logged in.
        if (AccountManager.getInstance().isLoggedIn()) {
            mLogoutBtn.setVisibility(View.VISIBLE);
            mLogoutBtn.setOnClickListener(this::onLogoutClick);
        } else {
            mLogoutBtn.setVisibility(View.GONE);
        }

        updateHelper = new UpdateHelper();
        // The version row starts with LATEST_VERSION_TEXT; when the check reports show as true the
        // callback switches it to UPDATE_NOW_TEXT, and notifyDataSetChanged rebinds every row,
        // which also recomputes the cache size.
        updateHelper.checkUpdate(this, false, false, new UpdateHelper.ResultCallback() {

            @Override
            public void onResult(boolean show) {
                items.get(ITEM_VERSION).desc = show ? UPDATE_NOW_TEXT : LATEST_VERSION_TEXT;
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Same confirmation pattern as cache clearing: one popup item with index 0, handled by
     * onItemSelected.
     */
    private void onLogoutClick(View view) {
        ArrayList<SettingPopupView.PopupItem> items = new ArrayList<>();
        items.add(new SettingPopupView.PopupItem("确定退出登录", DEFAULT_TYPE));
        SettingPopupView.show(getSupportFragmentManager(), items, this::onItemSelected);
    }

    /**
     * On confirmation, logs out through AccountManager, hides the button and closes the screen;
     * any other index is ignored.
     */
    private void onItemSelected(int index) {
        if (index == DEFAULT_INDEX) {
            AccountManager.getInstance().logout2();
            mLogoutBtn.setVisibility(View.GONE);
            finish();
        }
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        XrayTraceInstrument.enterOnWindowFocusChanged(this, hasFocus);
        super.onWindowFocusChanged(hasFocus);
        XrayTraceInstrument.exitOnWindowFocusChanged(this);
    }

    @Override
    protected String getPageName() {
        return "setting";
    }

    /**
     * Mutable row model: desc is changed after creation by the update callback, and type selects
     * both bind and click behavior.
     */
    class SettingItem {
        String title;
        String desc;
        boolean showArrow;
        int type;

        public SettingItem(String title, String desc, boolean showArrow, int type) {
            this.title = title;
            this.desc = desc;
            this.showArrow = showArrow;
            this.type = type;
        }
    }

    /**
     * Title, right-hand text and arrow views are bound by ButterKnife from the row layout's ids.
     */
    class SettingItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView title;
        @BindView(R.id.tv_right_text)
        TextView desc;
        @BindView(R.id.iv_arrow_right)
        ImageView arrow;


        public SettingItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Draws thin lines between rows, inset by horizontalInset on both sides, and reserves
     * dividerHeight below each row except the last.
     */
    class SettingDividerDecoration extends RecyclerView.ItemDecoration {

        private int horizontalInset;
        private int dividerHeight;
        private Paint dividerPaint;

        public SettingDividerDecoration(Context context) {
            this.horizontalInset = DensityUtils.dp2px(context, 13);
            this.dividerHeight = DensityUtils.dp2px(context, 0.3f);

            dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            dividerPaint.setColor(context.getResources().getColor(R.color.common_color_E5E5E5));
            dividerPaint.setStyle(Paint.Style.FILL);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Offsets and drawing apply only to a VSRecyclerView parent; with any other parent no
            // space is reserved and nothing is drawn.
            if (parent instanceof VSRecyclerView) {
                VSRecyclerView recyclerView = (VSRecyclerView) parent;
                // no divider below the last data item
                if (recyclerView.getRealPosition(recyclerView.getChildAdapterPosition(view)) != parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = dividerHeight;
                }
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            if (parent instanceof VSRecyclerView) {
                VSRecyclerView recyclerView = (VSRecyclerView) parent;
                int childCount = recyclerView.getChildCount();
                // Stops at childCount - 1, so no line is drawn under the last visible child; each
                // line's top is the child's bottom plus the parent's bottom padding, and it is
                // dividerHeight tall.
                for (int i = 0; i < childCount - 1; i++) {
                    View child = parent.getChildAt(i);
                    int top = child.getBottom() + parent.getPaddingBottom();
                    c.drawRect(child.getLeft() + horizontalInset, top, child.getRight() - horizontalInset, top + dividerHeight, dividerPaint);
                }
            }
        }
    }
}
