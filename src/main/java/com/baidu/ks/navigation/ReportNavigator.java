package com.baidu.ks.navigation;

import com.baidu.ks.network.HttpHelper;

import okhttp3.HttpUrl;

/**
 * Opens the report (feedback) page, served from the app's host.
 */
public class ReportNavigator {

    private static String reportUrl;

    /** Sets the report page's address on the host the app talks to. */
    public static void init() {
        HttpUrl host = HttpUrl.parse(HttpHelper.getHost());
        reportUrl = host == null ? null : host.resolve("/vweb/report").toString();
    }

    public static String getReportUrl() {
        return reportUrl;
    }
}
