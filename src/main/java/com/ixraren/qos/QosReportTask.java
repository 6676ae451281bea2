/*
 * A TimerTask that reports playback quality figures to a server. setParams must supply the
 * context, host, channel info and QosInfo first; until then run only logs that a parameter is
 * missing. Each run fills QosInfo with the time, the network type and player values from the
 * shared PPTVVideoViewManager, then builds and hashes a query string and sends one HTTP GET.
 * Afterwards it zeroes the stuck and drop counters, so the next run reports only what builds up
 * after that. setStatus and getStatus work on the stateCode of that same QosInfo.
 */
package com.ixraren.qos;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayApacheHttpClientInstrument;
import com.zalnera.videoplayer.PPTVVideoViewManager;
import com.zalnera.videoplayer.utils.LogUtils;
import com.ixraren.channel.xml.ChannelInfo;
import com.ixraren.parse.DebugLog;
import com.ixraren.parse.NetworkUtils2;
import com.ixraren.parse.ParseUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

@Instrumented
public class QosReportTask extends TimerTask {
    protected static final int TYPE_DEFAULT = 1;
    protected static final int TYPE_ALTERNATE = 2;
    private static final String EMPTY = "";
    private Context context;
    private String host;
    private QosInfo lastQosInfo;
    private ChannelInfo playInfo;
    private PPTVVideoViewManager viewManager;
    private QosInfo qosInfo;
    private int sendType = TYPE_DEFAULT;

    public QosReportTask(PPTVVideoViewManager videoViewManager) {
        viewManager = videoViewManager;
    }
    
    /**
     * Maps a signed byte to two lowercase hex digits: -1 becomes 255 and then "ff", and 10 becomes
     * "0a" because of the leading zero.
     */
    private static String toHexByte(byte b) {
        int i = b + (b < 0 ? 256 : 0);
        String hexstr = i < 0x10 ? "0" : "";
        hexstr += Integer.toHexString(i).toLowerCase();
        return hexstr;
    }

    /**
     * Hashes the UTF-8 bytes of s with the MessageDigest named by EMPTY and returns the digest as
     * lowercase hex, two digits per byte. If either step fails, the error is logged and EMPTY is
     * returned.
     */
    private static String md5(String s) {
        MessageDigest digest;
        byte[] buf = null;
        try {
            buf = s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            DebugLog.log(e.toString());
            return EMPTY;
        }
        try {
            digest = MessageDigest.getInstance(EMPTY);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            DebugLog.log(e.toString());
            return EMPTY;
        }
        digest.update(buf);
        buf = digest.digest();
        StringBuffer buffer = new StringBuffer();
        int i;
        for (byte element : buf) {
            i = element + (element < 0 ? 256 : 0);
            String hexstr = i < 0x10 ? "0" : "";
            hexstr += Integer.toHexString(i).toLowerCase();
            buffer.append(hexstr);
        }
        return buffer.toString();
    }

    /**
     * setParams must have supplied a QosInfo first; otherwise this dereferences null.
     */
    public String getStatus() {
        return qosInfo.stateCode;
    }

    public void setSendType(int type) {
        DebugLog.log("sendType=" + type);
        sendType = type;
    }

    /**
     * A missing argument is only logged: the fields are still assigned, and run then skips
     * sending. Every call replaces lastQosInfo with a new QosInfo.
     */
    public void setParams(Context context, String serverUrl,
            ChannelInfo playInfo, QosInfo qosInfo) {
        DebugLog.log("setParam");
        if (context == null || TextUtils.isEmpty(serverUrl) || playInfo == null
                || qosInfo == null) {
            DebugLog.log("some param is null");
        }
        this.context = context;
        this.host = serverUrl;
        this.playInfo = playInfo;
        this.qosInfo = qosInfo;
        lastQosInfo = new QosInfo();
    }

    /**
     * Has no effect until setParams has supplied a QosInfo.
     */
    public void setStatus(String status) {
        DebugLog.log("status=" + status);
        if (qosInfo == null) {
            return;
        }
        qosInfo.stateCode = status;
    }

    @Override
    public void run() {
        String result = "some param is null";
        if (context != null && qosInfo != null && playInfo != null
                && !TextUtils.isEmpty(host)) {
            result = "begin";
            DebugLog.log(result);
            DebugLog.log("d_count=" + qosInfo.dropCount + ", d_s_time="
                    + qosInfo.dropDuration + ", last_d_count="
                    + lastQosInfo.dropCount + ", last_d_s_time="
                    + lastQosInfo.dropDuration);
            LogUtils.error("计算前    mQosInfo.stuck_count=" + qosInfo.stuckCount
                    + ", mQosInfo.stuck_duration_sum=" + qosInfo.stuckDuration
                    + ", mLastQosInfo.stuck_count=" + lastQosInfo.stuckCount
                    + ", mLastQosInfo.stuck_duration_sum=" + lastQosInfo.stuckDuration);
            LogUtils.error("计算后    mQosInfo.stuck_count=" + qosInfo.stuckCount
                    + ", mQosInfo.stuck_duration_sum=" + qosInfo.stuckDuration
                    + ", mLastQosInfo.stuck_count=" + lastQosInfo.stuckCount
                    + ", mLastQosInfo.stuck_duration_sum=" + lastQosInfo.stuckDuration);
            
            // Stored as whole seconds, so 12345678 ms becomes "12345".
            qosInfo.deviceTerminal = "" + System.currentTimeMillis() / 1000;
            qosInfo.networkType = NetworkUtils2.getNetworkType(context);
            qosInfo.videoType = viewManager.s_watch_time + "";
            qosInfo.sectionId = viewManager.s_sid;
            qosInfo.maxBufferTime = viewManager.s_max_buffer_time;
            qosInfo.continuousBufferCount = viewManager.s_max_buffer_count;
            String st = null, streamToken = null;
            
            // The channel entry is looked up by fileType parsed to an int. A stream token is set
            // only when that entry has a non-empty st and playMode is "2".
            int type = ParseUtils.parseInt(qosInfo.fileType);
            if (playInfo.getDtItem(type).st != null) {
                st = playInfo.getDtItem(type).st;
            }
            if (!TextUtils.isEmpty(st)) {
                if(qosInfo.playMode.equals("2")) {
                    // st is parsed with Date(String), and elapsedRealtime minus
                    // playInfo.boxplayRequestTime is added to that instant before
                    // ParseUtils.formatUtc formats it.
                    streamToken = ParseUtils.formatUtc(new Date(st).getTime()
                            + SystemClock.elapsedRealtime() - playInfo.boxplayRequestTime);
                    
                    qosInfo.pageUrl = streamToken;
                    qosInfo.streamToken = qosInfo.pageUrl;
                }
            }
            
            String strhtml = "smart";
            // The page name in the URL is dol_launcher2 when platform equals EMPTY, and smart
            // otherwise.
            if(qosInfo.platform.equals(EMPTY)) {
                strhtml = "dol_launcher2";
            }
            String queryStr = qosInfo.toQueryString(viewManager);
            String queryStr1 = queryStr + EMPTY;

            // The hash covers queryStr1, which is queryStr followed by EMPTY, and is sent next to
            // the data as the md5 parameter.
            String md5_result = md5(queryStr1);
            String uri = String.format(
                    "http://%s/%s.html?data=%s&md5=%s", 
                    host, strhtml, queryStr, md5_result);
            DefaultHttpClient httpclient = new DefaultHttpClient();
            HttpParams params = httpclient.getParams();
            // Both the connect wait and the read wait are limited to 30 seconds. The retry handler
            // allows three retries, including for requests that were already sent.
            HttpConnectionParams.setConnectionTimeout(params, 30 * 1000);
            HttpConnectionParams.setSoTimeout(params, 30 * 1000);
            httpclient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(3,true));
            HttpGet request = new HttpGet(uri);
            HttpResponse response = null;
            try {
                // A failed request is logged and leaves response null. For a successful one, only
                // the status code is logged and the body is not read.
                response = (HttpResponse) XrayApacheHttpClientInstrument.execute(httpclient, request);
            } catch (Exception e) {
                result = "Exception: " + e.toString();
                DebugLog.log(result);
            }
            if (response != null) {
                DebugLog.log("statusCode="
                        + response.getStatusLine().getStatusCode());
            }
            // The counters are cleared whether or not the request succeeded, so the next report
            // starts from zero. result becomes "end" even after an exception.
            qosInfo.stuckCount = 0;
            qosInfo.stuckDuration = 0;
            qosInfo.dropCount = 0;
            qosInfo.dropDuration = 0;
            qosInfo.stuckCount = 0;
            qosInfo.stuckDuration = 0;
            result = "end";
        }
        DebugLog.log(result);
    }

}
