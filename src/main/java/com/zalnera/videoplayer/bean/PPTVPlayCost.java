package com.zalnera.videoplayer.bean;

/**
 * Time spent on the steps of one play request, in milliseconds. playADType: 0 no ad, 1 first-frame
 * ad, 2 ad wanted but none downloaded.
 */
public class PPTVPlayCost {
	public long streamSdkCost;
	public long requestAdCost;
	public long p2pFristKeyCost;
	public long videoPlayCost;
	public long downloadFristAdCost;
	public int playADType;
}
