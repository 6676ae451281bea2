/*
 * Carries the server time value parsed from a response.
 */
package com.letv.sdk.entity;

public class ServerTime implements Entity {
    public int time;
}
