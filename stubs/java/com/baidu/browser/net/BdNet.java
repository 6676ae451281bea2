/*
 * Stand-in for the browser network library's BdNet (vendor code, not served by any registry): a
 * factory of HTTP tasks that report to one listener. Each task runs on its own thread over
 * HttpURLConnection (see BdNetTask).
 */
package com.baidu.browser.net;

import android.content.Context;

public class BdNet {

    public enum HttpMethod {
        METHOD_GET, METHOD_POST
    }

    public enum NetError {
        ERROR_CONNECT, ERROR_HTTP
    }

    public enum NetState {
        STATE_RUNNING, STATE_COMPLETE, STATE_STOPPED
    }

    private final Context context;
    private INetListener listener;

    public BdNet(Context context) {
        this.context = context;
    }

    public void setEventListener(INetListener listener) {
        this.listener = listener;
    }

    INetListener getListener() {
        return listener;
    }

    public BdNetTask obtainTask(String url) {
        return new BdNetTask(this, url);
    }
}
