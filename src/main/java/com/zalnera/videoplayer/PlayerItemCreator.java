/*
 * A Parcelable creator for PPTVPlayerItem: it unpacks each item through the item's parcel
 * constructor and builds typed arrays of the requested size.
 */
package com.zalnera.videoplayer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a PPTVPlayerItem from a parcel.
 */
final class PlayerItemCreator implements Parcelable.Creator<PPTVPlayerItem> {

	@Override
	public PPTVPlayerItem createFromParcel(Parcel source) {
		return new PPTVPlayerItem(source, (byte) 0);
	}

	@Override
	public PPTVPlayerItem[] newArray(int size) {
		return new PPTVPlayerItem[size];
	}
}
