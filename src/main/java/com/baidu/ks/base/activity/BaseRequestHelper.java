/*
 * Gathers request and click helpers for screens. The request methods pass straight through to
 * HttpHelper. Click subscriptions are throttled and stored in a CompositeDisposable, along with
 * anything given to addDisposable, so clearDisposables can cancel them together.
 */
package com.baidu.ks.base.activity;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.baidu.ks.network.ApiException;
import com.baidu.ks.network.BaseModel;
import com.baidu.ks.network.HttpHelper;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public class BaseRequestHelper {

    /**
     * 管理Disposable
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * 添加Disposable
     */
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * 清空所有的disposables
     */
    public void clearDisposables() {
        // dispose, unlike clear, leaves the container disposed, and RxJava then disposes anything
        // added later straight away, so clicks subscribed after this call never fire.
        disposables.dispose();
    }

    /**
     * 添加请求操作
     */
    protected <T> void request(@NonNull Observable<BaseModel<T>> observable,
                               @NonNull Consumer<T> onSuccess, @NonNull Consumer<ApiException> onError){
        // Nothing is recorded in disposables here, so clearDisposables does not cancel requests
        // started this way.
        HttpHelper.request(observable, onSuccess, onError);
    }

    /**
     * 以TextView文本发起的请求操作
     */
    protected <T> void requestWithView(@NonNull TextView textView,
                               @NonNull Function<CharSequence, Observable<BaseModel<T>>> observable,
                               @NonNull Consumer<T> onSuccess,
                               @NonNull Consumer<ApiException> onError){

        HttpHelper.request(textView, observable, onSuccess, onError);
    }

    /**
     * 防抖动点击事件处理
     * @param view view
     * @param onClickConsumer 事件处理
     */
    public void subscribeClick(View view, Consumer<Object> onClickConsumer){
        // throttleFirst lets the first click through and drops the others for the next 300 ms on
        // the main-thread scheduler; for example, taps at 0, 100 and 350 ms run the handler at 0
        // and 350.
        disposables.add(RxView.clicks(view)
                .throttleFirst(300L, TimeUnit.MILLISECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(onClickConsumer, (Consumer<Throwable>) throwable -> {
                    timber.log.Timber.w("View click catch:" + throwable.getMessage());
                }));
    }

    /**
     * 防抖动点击事件处理
     * @param view view
     * @param onClickConsumer 事件处理
     */
    protected void subscribeClick(@Nullable CompositeDisposable compositeDisposable, View view,
                               Consumer<Object> onClickConsumer){
        // The result goes to the caller's compositeDisposable, or to this helper's when that is
        // null; only the latter case is covered by clearDisposables().
        (compositeDisposable != null ? compositeDisposable : disposables).add(RxView.clicks(view)
                .throttleFirst(300L, TimeUnit.MILLISECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(onClickConsumer, (Consumer<Throwable>) throwable -> {
                    timber.log.Timber.w("View click catch:" + throwable.getMessage());
                }));
    }
}
