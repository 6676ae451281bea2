package com.baidu.sapi2.utils.enums;

import com.baidu.ks.videosearch.page.web.WebViewUtils;

/**
 * Stand-in for the passport SDK's environments; each names the domain its session cookies go to.
 * The online one is the app's web domain (WebViewUtils.DOMAIN), whose pages get the session.
 */
public enum Domain {
    DOMAIN_ONLINE("." + WebViewUtils.DOMAIN),
    DOMAIN_QA(".qa.example");

    private final String cookieDomain;

    Domain(String cookieDomain) {
        this.cookieDomain = cookieDomain;
    }

    public String getCookieDomain() {
        return cookieDomain;
    }
}
