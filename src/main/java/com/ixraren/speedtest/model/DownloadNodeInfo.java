/*
 * Holds the measured result for one download node; UploadData serializes its fields into the
 * upload body, and toString prints them with durations and speed passed through FormatUtil.
 */
package com.ixraren.speedtest.model;

import com.ixraren.download.util.FormatUtil;

public class DownloadNodeInfo {
	public String fileUrl;
	public String fileSize;
	public String fileIsp;
	public int retryTimes = 0;// 节点重试次数
	public float downloadSize;
	public String connectIp;
	public int errorCode;
	public float dnsDuration;
	public float connectDuration;
	public float waitDuration;
	public float downloadDuration;
	public float downloadSpeed;
	public float totalDuration;
	public String nodeName;// 节点名
	public String extraInfo;

	/**
	 * Parameters take fileIsp before fileSize, unlike the field order, so callers must pass them
	 * in this order; retryTimes, nodeName and extraInfo keep their defaults.
	 */
	public DownloadNodeInfo(String fileUrl, String fileIsp, String fileSize, float downloadSize, String connectIp, int errorCode, float dnsDuration, float connectDuration, float waitDuration, float downloadDuration, float downloadSpeed, float totalDuration) {
		this.fileUrl = fileUrl;
		this.fileSize = fileSize;
		this.fileIsp = fileIsp;
		this.downloadSize = downloadSize;
		this.connectIp = connectIp;
		this.errorCode = errorCode;
		this.dnsDuration = dnsDuration;
		this.connectDuration = connectDuration;
		this.waitDuration = waitDuration;
		this.downloadDuration = downloadDuration;
		this.downloadSpeed = downloadSpeed;
		this.totalDuration = totalDuration;
	}

	@Override
	public String toString() {
		// retryTimes, nodeName and extraInfo are not printed, and downloadSize is printed
		// unformatted.
		return "{" +
				"file_url='" + fileUrl + '\'' +
				", file_size=" + fileSize +
				", file_isp=" + fileIsp +
				", download_size=" + downloadSize +
				", connect_ip='" + connectIp + '\'' +
				", error_code=" + errorCode +
				", dns_duration=" + FormatUtil.format(dnsDuration) +
				", connect_duration=" + FormatUtil.format(connectDuration) +
				", wait_duration=" + FormatUtil.format(waitDuration) +
				", download_duration=" + FormatUtil.format(downloadDuration) +
				", download_speed=" + FormatUtil.format(downloadSpeed) +
				", total_duration=" + FormatUtil.format(totalDuration) +
				'}';
	}
}
