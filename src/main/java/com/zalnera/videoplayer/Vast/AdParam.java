package com.zalnera.videoplayer.Vast;

/**
 * One ad request: the ad position id (see VendorAdUtil.Vast), the play it belongs to and the
 * content's total time in milliseconds.
 */
public class AdParam {
	private final String adId;
	private final String vvid;
	private final String cid;
	private final String cataId;
	private final int totalTime;
	private String sid;
	public boolean localPlay = false;

	public AdParam(String adId, String vvid, String cid, String cataId, int totalTime) {
		this.adId = adId;
		this.vvid = vvid;
		this.cid = cid;
		this.cataId = cataId;
		this.totalTime = totalTime;
	}

	public String getAdId() {
		return adId;
	}

	public String getVvid() {
		return vvid;
	}

	public String getCid() {
		return cid;
	}

	public String getCataId() {
		return cataId;
	}

	public int getTotalTime() {
		return totalTime;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}
}
