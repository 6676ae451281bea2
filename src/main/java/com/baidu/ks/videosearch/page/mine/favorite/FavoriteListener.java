/*
 * Callback contract for FavoriteRequester: one method for a loaded favorite list and one for the
 * result of a favorite operation. On failure, the result is null and the error code explains why.
 */
package com.baidu.ks.videosearch.page.mine.favorite;

import com.baidu.ks.base.activity.Marker;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.FavoriteOperateV1;
import com.baidu.ks.network.PersonalFavorListV1;

public interface FavoriteListener extends Marker {
    void onFavoriteListLoaded(PersonalFavorListV1 listV1, ErrorCode errorCode);

    /**
     * key is the ID of the item that was operated on, and position is echoed unchanged from the
     * request.
     */
    void onFavoriteOperated(FavoriteOperateV1 result, String key,
            ErrorCode errorCode, int position);
}
