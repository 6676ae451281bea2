package com.zalnera.videoplayer.statistics;

import android.net.Uri;

/**
 * The request facts the streaming SDK reports in its bip text, a URI whose query holds
 * errorcode, reqdomain, requri, resonsecode, xcache, contentlength, detailcost and playcost. A
 * null or unreadable text leaves every field null.
 */
public class DACParam {
	public String errorcode;
	public String reqdomain;
	public String requri;
	public String resonsecode;
	public String xcache;
	public String contentlength;
	public String detailcost;
	public String playcost;

	public DACParam(String bipInfo) {
		if (bipInfo == null) {
			return;
		}
		try {
			Uri uri = Uri.parse(bipInfo);
			errorcode = uri.getQueryParameter("errorcode");
			reqdomain = uri.getQueryParameter("reqdomain");
			requri = uri.getQueryParameter("requri");
			resonsecode = uri.getQueryParameter("resonsecode");
			xcache = uri.getQueryParameter("xcache");
			contentlength = uri.getQueryParameter("contentlength");
			detailcost = uri.getQueryParameter("detailcost");
			playcost = uri.getQueryParameter("playcost");
		} catch (Exception e) {
			// not a hierarchical URI: no facts
		}
	}
}
