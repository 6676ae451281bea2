/*
 * Holds two integer VIP flags and prints both in toString.
 */
package com.letv.sdk.entity;

public class VipInfo implements Entity {
	
	public int is_valid;
	public int is_vip;

	@Override
	public String toString() {
		return "MongoVipInfo{" +
				"is_valid=" + is_valid +
				", is_vip=" + is_vip +
				'}';
	}
}
