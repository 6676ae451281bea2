package com.zalnera.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalnera.videoplayer.utils.LogUtils;

/**
 * IpService's message handler. MESSAGE_REQUEST_IPSERVICE (data "did" = device id, replyTo = the
 * client) loads the service page for that device; the client is answered when the page is done.
 */
final class AdImageClickListener extends Handler {
	final IpService service;

	AdImageClickListener(IpService service) {
		super(Looper.getMainLooper());
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != IpService.MESSAGE_REQUEST_IPSERVICE) {
			super.handleMessage(msg);
			return;
		}
		service.clientMessenger = msg.replyTo;
		String deviceId = msg.getData() != null ? msg.getData().getString("did") : null;
		LogUtils.error("IpService request did=" + deviceId);
		service.loadServicePage(deviceId == null ? "" : deviceId);
	}
}
