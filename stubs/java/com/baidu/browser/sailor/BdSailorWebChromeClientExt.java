/*
 * Stand-in for the browser kernel SDK's extra page-UI callbacks (vendor code, not served by any
 * registry). The app overrides none of them and android.webkit has none to report.
 */
package com.baidu.browser.sailor;

public class BdSailorWebChromeClientExt {
}
