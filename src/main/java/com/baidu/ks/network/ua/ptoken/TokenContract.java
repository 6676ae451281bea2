/*
 * Callback through which TokenPresenter reports a token response or error.
 */
package com.baidu.ks.network.ua.ptoken;

import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.GetSearchTokenV1;

public interface TokenContract {
    void fetchToken(final GetSearchTokenV1 result, final ErrorCode code);
}
