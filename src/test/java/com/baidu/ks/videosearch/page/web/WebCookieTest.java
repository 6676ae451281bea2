package com.baidu.ks.videosearch.page.web;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;

import com.baidu.ks.config.GlobalConfig;
import com.baidu.ks.network.cookie.PersistentCookieStore;
import com.baidu.ks.videosearch.TestApplication;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.utils.SapiUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Cookie;

/**
 * The cookies a web page gets: on the app's web domain, the signed-in user's BDUSS and the host's
 * kept cookies; elsewhere (the API stand-in's pages) none.
 */
@RunWith(RobolectricTestRunner.class)
public class WebCookieTest {

    @Test
    public void appDomainPageGetsTheBdussOfTheSignedInUser() {
        String page = "https://v.baidu.com/page";
        String domain = SapiUtils.getAuthorizedDomains(GlobalConfig.application).get(0);
        SapiAccount account = SapiAccountManager.getInstance().login("reader");
        PersistentCookieStore.getInstance(GlobalConfig.application).add("v.baidu.com",
                new Cookie.Builder().hostOnlyDomain("v.baidu.com").name("kept").value("1").build());
        BaseWebView view = new BaseWebView(GlobalConfig.application);

        view.setupCookie(TestApplication.server().baseUrl() + "h5/center");
        assertNull(CookieManager.getInstance().getCookie(domain));

        view.setupCookie(page);
        assertTrue(CookieManager.getInstance().getCookie(domain).contains("BDUSS=" + account.bduss));
        assertTrue(CookieManager.getInstance().getCookie("v.baidu.com").contains("kept=1"));
    }
}
