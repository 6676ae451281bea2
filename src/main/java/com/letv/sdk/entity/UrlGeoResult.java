/*
 * Holds a resolved URL with its geo string; setting the geo also derives whether the IP counts as
 * valid.
 */
package com.letv.sdk.entity;

import android.text.TextUtils;

public class UrlGeoResult implements Entity {
	private static final long serialVersionUID = 1L;

	public String realUrl = null;
	public String geo = null;
	public boolean isIpValid = false; 
	public int code;

	public String getGeo() {
		return geo;
	}

	public void setGeo(String geo) {
		this.geo = geo;
		// Empty or null geo leaves isIpValid as it was; " cn.x" trims and uppercases to "CN.X" and
		// gives true.
		if(!TextUtils.isEmpty(geo)) {
			isIpValid = geo.trim().toUpperCase().startsWith("CN");
		}
	}
	
}
