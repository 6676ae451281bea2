/*
 * Serializable holder of three public strings; each stays null until set.
 */
package com.baidu.ks.videosearch.page.web;

import java.io.Serializable;

public class ReferInfo implements Serializable {
    public String from;
    public String inviteCode;
    public String page;
}
