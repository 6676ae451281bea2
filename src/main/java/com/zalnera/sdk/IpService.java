/*
 * Bound service that hands clients a Messenger wrapping its handler and can load a remote page in
 * WebViews it creates itself. Each loadServicePage call adds one more WebView. That WebView stays
 * in webViews until onDestroy stops and destroys all of them. The user agent is read from each new
 * WebView and stored in the userAgent field, so a later call can overwrite it.
 */
package com.zalnera.sdk;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayWebViewInstrument;
import com.zalnera.videoplayer.utils.LogUtils;

@Instrumented
public class IpService extends Service {

	public static final int MESSAGE_REQUEST_IPSERVICE = 1;
	public static final int MESSAGE_RESPONSE_IPSERVICE = 2;
	String userAgent;
	@SuppressLint("HandlerLeak")
	Handler handler = new AdImageClickListener(this);
	/**
	 * Messages a bound client sends through the binder returned by onBind are delivered to
	 * handler.
	 */
	Messenger messenger = new Messenger(handler);
	Messenger clientMessenger;
	private final List<WebView> webViews = new ArrayList<WebView>();

	@SuppressLint("SetJavaScriptEnabled")
	void loadServicePage(String deviceId) {
		WebView webView = new WebView(getApplicationContext());
		// The view is registered before it loads, so onDestroy can still stop and destroy it even
		// if the load never finishes.
		webViews.add(webView);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		this.initUserAgent(webView);
		webView.getSettings().setJavaScriptEnabled(true);
		XrayWebViewInstrument.setWebViewClient(webView, new AdBitmapRunnable(this));
		// The device id is appended without URL encoding, as the did value inside the URL
		// fragment.
		webView.loadUrl("http://ads.example/ipservice/mobile/service.html#plt=fsaph&did=" + deviceId);
	}

	/**
	 * 初始化User Agent
	 */
	public void initUserAgent(WebView webView) {
		String userAgent = null;
		// 尝试WebView默认UA
		try {
			userAgent = webView.getSettings().getUserAgentString();
		} catch (Throwable e) {
			LogUtils.error("init agent error:" + e);
		}

		// Falls back to the system http.agent property only when the WebView string is null or
		// empty. If that property is empty too, the field keeps whatever an earlier call stored,
		// possibly null.
		if (TextUtils.isEmpty(userAgent)) {
			// 尝试系统默认UA
			try {
				userAgent = System.getProperty("http.agent");
			} catch (Throwable e) {
				LogUtils.error("init agent error2:" + e);
			}

			if (!TextUtils.isEmpty(userAgent)) {
				this.userAgent = userAgent;
			}
		} else {
			this.userAgent = userAgent;
		}
		LogUtils.error("UA:" + this.userAgent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return messenger.getBinder();
	}

	@Override
	public void onDestroy() {
		for (WebView webView : webViews) {
			webView.stopLoading();
			webView.destroy();
		}
		webViews.clear();
		super.onDestroy();
	}

}
