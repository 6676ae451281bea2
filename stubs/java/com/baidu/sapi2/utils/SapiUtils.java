/*
 * Reads BDUSS and PTOKEN from SapiAccountManager's current session, giving null when there is
 * none, and builds httponly cookie strings for one domain: the configured environment's, or the
 * online one when no configuration is set.
 */
package com.baidu.sapi2.utils;

import android.content.Context;

import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;
import com.baidu.sapi2.utils.enums.Domain;

import java.util.Collections;
import java.util.List;

/** Stand-in for the passport SDK's cookie helpers, over the stand-in session. */
public class SapiUtils {

    public static String getCookieBduss() {
        SapiAccount account = SapiAccountManager.getInstance().getSession();
        return account == null ? null : account.bduss;
    }

    public static String getCookiePtoken() {
        SapiAccount account = SapiAccountManager.getInstance().getSession();
        return account == null ? null : account.ptoken;
    }

    /** The domains that get the BDUSS cookie: the configured environment's. */
    public static List<String> getAuthorizedDomains(Context context) {
        SapiConfiguration configuration = SapiAccountManager.getInstance().getSapiConfiguration();
        Domain domain = configuration == null ? Domain.DOMAIN_ONLINE : configuration.environment;
        return Collections.singletonList(domain.getCookieDomain());
    }

    public static List<String> getAuthorizedDomainsForPtoken(Context context) {
        return getAuthorizedDomains(context);
    }

    public static String buildBDUSSCookie(String domain, String bduss) {
        return buildCookie(domain, "BDUSS", bduss);
    }

    public static String buildPtokenCookie(String domain, String ptoken) {
        return buildCookie(domain, "PTOKEN", ptoken);
    }

    private static String buildCookie(String domain, String name, String value) {
        return name + "=" + value + ";domain=" + domain + ";path=/;httponly";
    }
}
