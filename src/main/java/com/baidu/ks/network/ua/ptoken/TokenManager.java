/*
 * Keeps the search token fresh in a process-wide singleton. The latest GetSearchTokenV1 is cached
 * in memory and in ConfigManager preferences. TokenPresenter is asked for a new token on login, on
 * logout, and again each time a response or error comes back, after the token's expire seconds.
 * fetchToken is the presenter's callback, and getToken reads the cache, falling back to the stored
 * copy. mDisposable holds the pending timed refresh.
 */
package com.baidu.ks.network.ua.ptoken;

import io.reactivex.disposables.Disposable;

import com.baidu.ks.config.PreferenceKey;
import com.baidu.ks.login.LoginListenerRegistry;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.GetSearchTokenV1;
import com.baidu.ks.config.ConfigManager;
import com.baidu.ks.util.DelayUtil;

public class TokenManager implements TokenContract {

    /**
     * Refresh delay in seconds, used when no token is cached or stored.
     */
    public static final int DEFAULT_EXPIRE = 600;

    /**
     * Shared cache, filled by a successful fetch or lazily from preferences by getExpire and
     * getToken.
     */
    public static GetSearchTokenV1 mGetSearchTokenV1;

    private TokenPresenter mPresenter;

    private Disposable mDisposable;

    /**
     * Holder class: the instance is created on the first getInstance call, and JVM class
     * initialisation ensures only one is built.
     */
    private static class Singleton {
        private static final TokenManager mInstance = new TokenManager();
    }

    public static TokenManager getInstance() {
        return Singleton.mInstance;
    }

    /**
     * Building the manager also registers for login state, so it lasts as long as the singleton.
     */
    private TokenManager() {
        mPresenter = new TokenPresenter(this);
        // add login listener
        LoginListenerRegistry.getInstance().addListener(new LoginListenerRegistry.LoginListener() {
            @Override
            public void login() {
                // A login change makes the old token stale, so the pending refresh is cancelled
                // and a request is sent at once.
                getNewToken();
            }

            @Override
            public void logout() {
                getNewToken();
            }
        });
    }


    @Override
    public void fetchToken(GetSearchTokenV1 result, ErrorCode code) {
        // On error the previous token is kept, but the code below still reschedules, so a failure
        // is retried after the old expire time or 600 seconds.
        if (code == ErrorCode.SUCCESS && result != null) {
            mGetSearchTokenV1 = result;
            ConfigManager.getInstance().put(PreferenceKey.SEARCH_PTOKENT, result);
        }
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }

        // An expire of 300 schedules the next request in 300000 ms; its result returns to this
        // method, which forms the refresh loop.
        mDisposable = DelayUtil.delay(getExpire() * 1000, value -> mPresenter.getToken());
    }


    /**
     * Cancelling first stops the scheduled refresh from also firing alongside this immediate
     * request.
     */
    public void getNewToken() {
        cancel();
        mPresenter.getToken();
    }


    private int getExpire() {
        if (mGetSearchTokenV1 == null) {
            mGetSearchTokenV1 = ConfigManager.getInstance().get(PreferenceKey.SEARCH_PTOKENT, GetSearchTokenV1
                    .class);
        }
        // Returns seconds: the cached or stored token's expire, else DEFAULT_EXPIRE.
        return mGetSearchTokenV1 != null ? mGetSearchTokenV1.expire : DEFAULT_EXPIRE;
    }


    /**
     * Returns "" only when neither memory nor preferences hold a token; a stored token is promoted
     * into memory for later calls.
     */
    public String getToken() {
        if (mGetSearchTokenV1 == null) {
            GetSearchTokenV1 getSearchTokenV1 = ConfigManager.getInstance().get(PreferenceKey
                    .SEARCH_PTOKENT, GetSearchTokenV1.class);
            if (getSearchTokenV1 == null) {
                return "";
            } else {
                mGetSearchTokenV1 = getSearchTokenV1;
            }
        }
        return mGetSearchTokenV1.ptoken;
    }

    /**
     * Disposing without clearing the field is enough, since fetchToken checks isDisposed before
     * disposing again.
     */
    public void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
