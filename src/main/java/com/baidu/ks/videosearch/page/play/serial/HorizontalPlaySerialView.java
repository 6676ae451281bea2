/*
 * Shows a serial's tabs in a vertical list with paging, pull-to-refresh and focus turned off.
 * bindSerial builds a fresh adapter and HorizontalSerialProvider and fills the list from the
 * serial's tabList. updateSerial later refreshes or replaces those tabs. Calling updateSerial with
 * non-null data needs bindSerial to have run first, because that branch calls the adapter without
 * a null check.
 */
package com.baidu.ks.videosearch.page.play.serial;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.baidu.ks.network.PlayerV1;
import com.baidu.ks.network.PlayerV1Serial;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;
import com.baidu.ks.widget.recyclerview.adapter.StateRecyclerAdapter;

public class HorizontalPlaySerialView extends FrameLayout {

    private Context context;
    private PlayerV1Serial serial;
    private VSRecyclerView recyclerView;
    private StateRecyclerAdapter adapter;
    private HorizontalSerialProvider provider;

    public HorizontalPlaySerialView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public HorizontalPlaySerialView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HorizontalPlaySerialView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors run this, so the inflated children exist before any bind call.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_play_serial_horizontal, this);

        recyclerView = findViewById(R.id.recycler_view);
        // The list always shows a fixed set of tabs, so load-more, pull-to-refresh and focus are
        // switched off.
        recyclerView.setHasMore(false);
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
    }

    /**
     * Each call replaces the adapter and provider. serial must be non-null because its serialType
     * and tabList are read right away.
     */
    public void bindSerial(PlayerV1Serial serial, String playId, String fromId) {
        this.serial = serial;

        adapter = new StateRecyclerAdapter();
        // The provider takes the serial type, play id and from id only here, so later updates keep
        // these values.
        provider = new HorizontalSerialProvider(recyclerView, this.serial.serialType, playId, fromId);
        adapter.setSingleModelProvider(provider);

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The recycler view is drawn with a software layer.
        recyclerView.setLayerType(LAYER_TYPE_SOFTWARE, null);

        // The tabs reach the list only at this step, after the adapter is attached.
        adapter.replaceItems(this.serial.tabList);
    }

    /**
     * A null argument keeps the current tabs and only re-binds them. Otherwise the tabs are
     * swapped for the new serialTab, which uses the adapter directly, so bindSerial must already
     * have run.
     */
    public void updateSerial(PlayerV1 originPlayerData) {
        if (null == originPlayerData) {
            if (null != adapter) {
                if (null != provider) {
                    provider.clearExpandedTab();
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            // Only the tab data changes here: the provider still holds the serialType given in
            // bindSerial.
            serial = originPlayerData.serialTab;
            if (null != provider) {
                // Both branches call clearExpandedTab on the provider before the list is
                // refreshed.
                provider.clearExpandedTab();
            }
            adapter.replaceItems(serial.tabList);
        }
    }

}
