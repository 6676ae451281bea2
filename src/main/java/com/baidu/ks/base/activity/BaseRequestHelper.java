package com.baidu.ks.base.activity;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import c.a.ab;
import c.a.c.b_2;
import c.a.c.c_2;
import c.a.f.g_2;
import c.a.f.h_2;

import com.baidu.ks.network.ApiException;
import com.baidu.ks.network.BaseModel;
import com.baidu.ks.network.HttpHelper;
import com.e.a.b.o;

import java.util.concurrent.TimeUnit;

/**
 * Base for screens that issue requests through HttpHelper and register click subscriptions.
 */
public class BaseRequestHelper {

    /**
     * 管理Disposable
     */
    private b_2 disposables = new b_2();

    /**
     * 添加Disposable
     */
    public void addDisposable(c_2 disposable) {
        disposables.a(disposable);
    }

    /**
     * 清空所有的disposables
     */
    public void clearDisposables() {
        disposables.w_();
    }

    /**
     * 添加请求操作
     */
    protected <T> void request(@NonNull ab<BaseModel<T>> observable,
                               @NonNull g_2<T> onSuccess, @NonNull g_2<ApiException> onError){
        HttpHelper.request(observable, onSuccess, onError);
    }

    /**
     * 以TextView文本发起的请求操作
     */
    protected <T> void requestWithView(@NonNull TextView textView,
                               @NonNull h_2<CharSequence, ab<BaseModel<T>>> observable,
                               @NonNull g_2<T> onSuccess,
                               @NonNull g_2<ApiException> onError){

        // The request is built from the text of textView through the caller's observable function.
        HttpHelper.request(textView, observable, onSuccess, onError);
    }

    /**
     * 防抖动点击事件处理
     * @param view view
     * @param onClickConsumer 事件处理
     */
    public void subscribeClick(View view, g_2<Object> onClickConsumer){
        // The result is registered with this helper's own disposables, so clearDisposables()
        // covers it.
        disposables.a(o.d(view)
                .m(300L, TimeUnit.MILLISECONDS, c.a.a.b.a_2.a())
                .b(onClickConsumer, (g_2<Throwable>) throwable -> {
                    h.a.b_2.d("View click catch:" + throwable.getMessage());
                }));
    }

    /**
     * 防抖动点击事件处理
     * @param view view
     * @param onClickConsumer 事件处理
     */
    protected void subscribeClick(@Nullable b_2 compositeDisposable, View view,
                               g_2<Object> onClickConsumer){
        // The result goes to the caller's compositeDisposable, not this helper's, so
        // clearDisposables() does not touch it.
        compositeDisposable.a(o.d(view)
                .m(300L, TimeUnit.MILLISECONDS, c.a.a.b.a_2.a())
                .b(onClickConsumer, (g_2<Throwable>) throwable -> {
                    h.a.b_2.d("View click catch:" + throwable.getMessage());
                }));
    }
}
