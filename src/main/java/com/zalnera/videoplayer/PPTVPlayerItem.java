/*
 * Holds a video's refer string, id, duration and current position, and carries them across Android
 * Parcel boundaries.
 */
package com.zalnera.videoplayer;

import android.os.Parcel;
import android.os.Parcelable;

public class PPTVPlayerItem implements Parcelable {

	public String mRefer = "";
	public int mVideoDuration;
	public int mCurrentPosition;
	public String mVid;
	
	public static final Parcelable.Creator<PPTVPlayerItem> CREATOR = new PlayerItemCreator();

	public PPTVPlayerItem() {
		
	}

	/**
	 * Fields are read in the exact order writeToParcel writes them, with position before duration;
	 * changing either side alone would shift every later value.
	 */
	private PPTVPlayerItem(Parcel source) {
		mRefer = source.readString();
		mCurrentPosition = source.readInt();
		mVideoDuration = source.readInt();
		mVid = source.readString();
	}

	/**
	 * Package-visible overload that only forwards to the private parcel constructor.
	 */
	PPTVPlayerItem(Parcel source, byte unused) {
		this(source);
	}

	public int describeContents () {
		return 0;
	}


	
	@Override
	public String toString() {
		return "VideoData [mRefer=" + mRefer + ", mVideoDuration=" + mVideoDuration + ", mCurrentPosition=" + mCurrentPosition + ", mVid=" + mVid + "]";
	}
	
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mRefer);
		dest.writeInt(mCurrentPosition);
		dest.writeInt(mVideoDuration);
		dest.writeString(mVid);
	}
}
