package com.zalnera.videoplayer.Vast;

/**
 * The ad policy read by VastAdPolicyParser: how long a newly registered user sees no ads, and the
 * policy text of the matched rule ("maxl=60&maxc=1" by default).
 */
public class VastAdPolicy {
	public long registTimeLength = 0;
	public String policystr = "";
}
