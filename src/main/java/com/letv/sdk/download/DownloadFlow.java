/*
 * Album play flow for a download: the constructor reads vid, aid (into the inherited mAid) and
 * level from the bundle, and start only logs them with the inherited cid and zid.
 */
package com.letv.sdk.download;

import android.content.Context;
import android.os.Bundle;

import com.letv.sdk.callbacks.LetvPlayer;
import com.letv.sdk.flow.AlbumPlayFlow;
import com.letv.sdk.utils.Logger;

public class DownloadFlow extends AlbumPlayFlow {

	private int level;
	private long vid;

	public DownloadFlow(Context context, int type, Bundle bundle,
			LetvPlayer player) {
		super(context, type, bundle, player);
		vid = bundle.getLong("vid");
		mAid = bundle.getLong("aid");
		level = bundle.getInt("level");
	}

	@Override
	public void start() {
		Logger.log("download", "aid:" + mAid + ",vid:" + vid + ",cid:"
				+ mCid + ",zid:" + mZid + "下载清晰度：" + level);
	}
}
