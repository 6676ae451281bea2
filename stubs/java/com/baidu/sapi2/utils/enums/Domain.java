package com.baidu.sapi2.utils.enums;

/** Stand-in for the passport SDK's environments; each names the domain its session cookies go to. */
public enum Domain {
    DOMAIN_ONLINE(".example"),
    DOMAIN_QA(".qa.example");

    private final String cookieDomain;

    Domain(String cookieDomain) {
        this.cookieDomain = cookieDomain;
    }

    public String getCookieDomain() {
        return cookieDomain;
    }
}
