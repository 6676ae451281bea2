/*
 * Sends favorite-list and favorite-operation requests through BaseRequestHelper.request and
 * reports every outcome to the FavoriteListener passed to the constructor. Success and failure
 * both reach the listener, with ErrorCode.SUCCESS or ErrorCode.COMMON_ERR. A successful operation
 * also sets the shared FavoriteState.favoriteChanged flag.
 */
package com.baidu.ks.videosearch.page.mine.favorite;

import android.text.TextUtils;

import com.baidu.ks.base.activity.BaseRequestHelper;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.FavoritePdV1Item;
import com.baidu.ks.network.HttpHelper;
import com.baidu.ks.network.VideoAbstractV2;

public class FavoriteRequester extends BaseRequestHelper {
    /**
     * Dereferenced without a null check in every callback, so it must be non-null.
     */
    private FavoriteListener listener;

    public FavoriteRequester(FavoriteListener listener) {
        this.listener = listener;
    }

    public void loadPersonalFavorites(int type, String id, int pageSize) {
        // On failure the listener receives a null list with COMMON_ERR, so callers must handle
        // null whenever the code is not SUCCESS.
        request(HttpHelper.api().personalFavorListV1(type, id, pageSize), response -> listener.onFavoriteListLoaded(response, ErrorCode.SUCCESS), throwable -> {
            listener.onFavoriteListLoaded(null, ErrorCode.COMMON_ERR);
        });
    }

    /**
     * Extracts the ID for the item's kind; only VideoAbstractV2 also supplies a third-party ID, so
     * pd items send an empty one.
     */
    public void operateFavorite(int operation, Object item, int position) {
        String itemID = "";
        String thirdPartyId = "";
        if (item instanceof FavoritePdV1Item) {
            itemID = ((FavoritePdV1Item) item).id;
        } else if (item instanceof VideoAbstractV2) {
            itemID = ((VideoAbstractV2) item).videoId;
            thirdPartyId = ((VideoAbstractV2) item).thirdId;
        }
        // Items of other classes, or items with an empty ID, send no request and produce no
        // listener callback at all.
        if (!TextUtils.isEmpty(itemID)) {
            // itemID and thirdPartyId are reassigned above, so they are not effectively final;
            // these copies let the lambdas capture them.
            String finalItemID = itemID;
            String finalThirdPartyId = thirdPartyId;
            request(HttpHelper.api().favoriteOperateV1(finalItemID, finalThirdPartyId, operation, 2), response -> {
                        // Set only on success, so other screens reading FavoriteState see the
                        // favorites as changed only after the server call completes.
                        FavoriteState.favoriteChanged = true;
                        listener.onFavoriteOperated(response, finalItemID, ErrorCode.SUCCESS, position);
                    }
                    , throwable -> listener
                            .onFavoriteOperated(null, finalItemID, ErrorCode.COMMON_ERR, position));
        }
    }
}
