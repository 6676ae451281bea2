/*
 * Serializable holder for a client's IP address and country string, set and read through plain
 * getters and setters that do no checking.
 */
package com.letv.sdk.entity;

/**
 * 用户的IP和对应的geo信息
 */
public class ClientGeoInfo implements Entity {

	private static final long serialVersionUID = 1L;
	private String clientIp;
	private String userCountry;
	
	public String getClientIp() {
		return clientIp;
	}
	public void setClientIp(String clientIp) {
		this.clientIp = clientIp;
	}
	public String getUserCountry() {
		return userCountry;
	}
	public void setUserCountry(String userCountry) {
		this.userCountry = userCountry;
	}
}
