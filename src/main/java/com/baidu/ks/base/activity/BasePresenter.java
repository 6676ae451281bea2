/*
 * Routes a screen's subscriptions into the disposable bookkeeping inherited from
 * BaseRequestHelper: API results through HttpHelper.request, plain Disposables through add and
 * view clicks through subscribeClick. destroy calls clearDisposables.
 */
package com.baidu.ks.base.activity;

import android.support.annotation.NonNull;
import android.view.View;

import com.baidu.ks.network.ApiException;
import com.baidu.ks.network.BaseModel;
import com.baidu.ks.network.HttpHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * A screen's requests and click subscriptions, all released by destroy().
 */
public class BasePresenter extends BaseRequestHelper {

    protected <T> void subscribe(@NonNull Observable<BaseModel<T>> observable,
                                 @NonNull Consumer<T> onSuccess, @NonNull Consumer<ApiException> onError) {
        // The Disposable that HttpHelper.request returns is kept so that destroy can cancel the
        // request along with the rest.
        addDisposable(HttpHelper.request(observable, onSuccess, onError));
    }

    public void add(Disposable disposable) {
        addDisposable(disposable);
    }

    public void bindClick(View view, Consumer<Object> listener) {
        // Goes through the inherited subscribeClick rather than setOnClickListener.
        subscribeClick(view, listener);
    }

    public void destroy() {
        clearDisposables();
    }
}
