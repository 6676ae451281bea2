package com.baidu.ks.navigation;

import android.content.Context;
import android.net.Uri;

import com.baidu.ks.network.HttpHelper;
import com.baidu.ks.videosearch.page.web.WebViewUtils;

import java.util.Map;

import okhttp3.HttpUrl;

/**
 * Opens the report (feedback) page, served from the app's host, in the app's web page. The
 * caller's params go into the page's query; the forms for a PD of type 1 add pdType=1.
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

    /** The help and feedback page. */
    public static void open(Context context) {
        openReport(context, null);
    }

    public static void openReport(Context context, Map<String, String> params) {
        open(context, params, null);
    }

    /** Reporting a short video. */
    public static void openReportDetail(Context context, Map<String, String> params) {
        open(context, params, null);
    }

    public static void openOtherReport(Context context, Map<String, String> params) {
        open(context, params, null);
    }

    public static void openVideoReport(Context context, Map<String, String> params) {
        open(context, params, null);
    }

    public static void openDefaultReport(Context context, Map<String, String> params) {
        open(context, params, null);
    }

    /** Reporting a PD of type 1. */
    public static void openPdReport(Context context, Map<String, String> params) {
        open(context, params, "1");
    }

    public static void openTypeOneReport(Context context, Map<String, String> params) {
        open(context, params, "1");
    }

    private static void open(Context context, Map<String, String> params, String pdType) {
        Uri.Builder url = Uri.parse(reportUrl).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                url.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        if (pdType != null) {
            url.appendQueryParameter("pdType", pdType);
        }
        WebViewUtils.openWebPage(context, url.build().toString());
    }
}
