/*
 * Handles a PPTVView's messages on the looper of the thread that creates it; only what 1 acts,
 * calling startPPTVPlayer(false) on the view's video view.
 */
package com.zalnera.videoplayer;

import android.os.Handler;
import android.os.Message;

final class ViewHandler extends Handler {
	final PPTVView view;

	ViewHandler(PPTVView view) {
		this.view = view;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(1 == msg.what){
			view.pptvVideoView.startPPTVPlayer(false);
		}
	}
}
