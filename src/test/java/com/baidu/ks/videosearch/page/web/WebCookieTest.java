package com.baidu.ks.videosearch.page.web;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;

import com.baidu.ks.config.GlobalConfig;
import com.baidu.ks.network.cookie.PersistentCookieStore;
import com.baidu.ks.videosearch.TestApplication;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Cookie;

/**
 * The cookies a web page gets: on the app's web domain, the signed-in user's BDUSS and PTOKEN, the
 * host's kept cookies and the app's own (the channel empty when the manifest names none);
 * elsewhere (the API stand-in's pages) none.
 */
@RunWith(RobolectricTestRunner.class)
public class WebCookieTest {

    @Test
    public void appDomainPageGetsTheSessionOfTheSignedInUser() {
        String page = "https://v.baidu.com/page";
        String standInPage = TestApplication.server().baseUrl() + "h5/center";
        SapiAccount account = SapiAccountManager.getInstance().login("reader");
        PersistentCookieStore.getInstance(GlobalConfig.application).add("v.baidu.com",
                new Cookie.Builder().hostOnlyDomain("v.baidu.com").name("kept").value("1").build());
        BaseWebView view = new BaseWebView(GlobalConfig.application);

        // Robolectric's cookie store matches a stored host by suffix and reads no Domain attribute,
        // so the page's cookies (its host's and its domain's) are read under the web domain.
        view.setupCookie(standInPage);
        assertNull(CookieManager.getInstance().getCookie(".baidu.com"));

        view.setupCookie(page);
        String cookies = CookieManager.getInstance().getCookie(".baidu.com");
        assertTrue(cookies.contains("BDUSS=" + account.bduss));
        assertTrue(cookies.contains("PTOKEN=" + account.ptoken));
        assertTrue(cookies.contains("kept=1"));
        assertFalse(cookies.contains("_CH=null"));
    }
}
