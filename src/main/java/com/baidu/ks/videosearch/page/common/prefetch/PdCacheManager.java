package com.baidu.ks.videosearch.page.common.prefetch;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.home.pdlist.HomePDVerticalProvider;
import com.baidu.ks.widget.recyclerview.adapter.ItemProviderPool;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide pool of pre-built home PD rows, the row counterpart of PagePrefetcher: prefill
 * inflates them ahead of the first bind, and the home list puts them into its recycled pool under
 * the PD rows' view type.
 */
public class PdCacheManager {

    private static final int PREFILL_COUNT = 3;

    // The home adapter serves PD rows from its single-model provider, so their view type is
    // that key's hash.
    private final int viewType = ItemProviderPool.SINGLE_MODEL_TYPE.hashCode();

    private final List<HomePDVerticalProvider.HomePDHolder> holders = new ArrayList<>();

    private PdCacheManager() {
    }

    public static PdCacheManager getInstance() {
        return InstanceHolder.instance;
    }

    /** The view type whose recycled pool holds the prefilled rows. */
    public int getPoolSize() {
        return viewType;
    }

    public void prefill(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        List<HomePDVerticalProvider.HomePDHolder> built = new ArrayList<>();
        for (int i = 0; i < PREFILL_COUNT; i++) {
            HomePDVerticalProvider.HomePDHolder holder = new HomePDVerticalProvider.HomePDHolder(
                    inflater.inflate(R.layout.layout_home_pd_vertical_item, null, false));
            try {
                // The view type of a holder can only be set through the private RecyclerView field
                Field field = RecyclerView.ViewHolder.class.getDeclaredField("mItemViewType");
                field.setAccessible(true);
                field.set(holder, viewType);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
            built.add(holder);
        }
        synchronized (holders) {
            holders.addAll(built);
        }
    }

    public List<HomePDVerticalProvider.HomePDHolder> getHolders() {
        synchronized (holders) {
            return new ArrayList<>(holders);
        }
    }

    public void release() {
        synchronized (holders) {
            holders.clear();
        }
    }

    private static class InstanceHolder {
        private static final PdCacheManager instance = new PdCacheManager();
    }
}
