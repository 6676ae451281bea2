/*
 * Sends the search-token request through HttpHelper and passes the outcome to its TokenContract:
 * the response with SUCCESS, or null with the error's local code.
 */
package com.baidu.ks.network.ua.ptoken;

import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.GetSearchTokenV1;
import com.baidu.ks.network.HttpHelper;

public class TokenPresenter {

    private TokenContract mContract;

    public TokenPresenter(TokenContract contract) {
        mContract = contract;
    }

    public void getToken() {
        HttpHelper.request(HttpHelper.api().getSearchTokenV1(), result -> {
            mContract.fetchToken(result, ErrorCode.SUCCESS);
        }, e -> {
            mContract.fetchToken(null, e.getLocalErrorCode());
        });
    }


}
