package com.zalnera.videoplayer.Vast;

/**
 * Steps of one ad: its request, the download of its material and its display.
 */
public interface IAdMonitorListener {
	void onReqeustAdInfoBegin();

	void onRequestAdInfoEnd();

	void onDownloadAdMaterialBegin();

	void onDownloadAdMaterialEnd();

	void onDisplayAdBegin();

	void onDisplayAdEnd();
}
