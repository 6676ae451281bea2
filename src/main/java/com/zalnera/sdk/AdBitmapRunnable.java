package com.zalnera.sdk;

import android.os.Message;
import android.os.RemoteException;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnera.videoplayer.utils.LogUtils;

/**
 * IpService's page client: when the service page has loaded, the waiting client gets
 * MESSAGE_RESPONSE_IPSERVICE with the page's URL.
 */
final class AdBitmapRunnable extends WebViewClient {
	final IpService service;

	AdBitmapRunnable(IpService service) {
		this.service = service;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (service.clientMessenger == null) {
			return;
		}
		Message reply = Message.obtain(null, IpService.MESSAGE_RESPONSE_IPSERVICE);
		reply.getData().putString("url", url);
		try {
			service.clientMessenger.send(reply);
		} catch (RemoteException e) {
			LogUtils.error("IpService reply: " + e);
		}
	}
}
