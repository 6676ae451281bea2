/*
 * Downloads one node file over HTTP as a speed measurement and reports the outcome to a Handler as
 * a Message carrying a DownloadNodeInfo. run() times four phases in order (DNS lookup, connect,
 * wait for the first chunk, then reading to the end of the stream) by moving the shared start mark
 * current from one phase to the next. Timeouts come from the MeasureSpeedManager singleton's
 * strategy. The same singleton receives the errorCode and the running byte totals. Another thread
 * can end the read loop early through setForceStop, and the result then depends on the manager's
 * manualStop flag.
 */
package com.ixraren.download;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayHttpInstrument;
import com.ixraren.speedtest.model.DownloadNodeInfo;
import com.ixraren.speedtest.model.MeasureStrategy;
import com.ixraren.download.util.Logger;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Instrumented
public class DownloadTask implements Runnable {
    private static final String TAG = "a";
    private static final int BUFFER_SIZE = 1024;

    /**
     * Its fileUrl, fileIsp and fileSize are copied into every DownloadNodeInfo that run() reports,
     * including the error reports.
     */
    private MeasureStrategy.NodeFile task;
    private Handler handler;
    /**
     * It is volatile so that a value written by another thread is seen by the read loop, which
     * tests it before each read.
     */
    private volatile boolean forceStop = false;

    public DownloadTask(Handler _handler, MeasureStrategy.NodeFile _task) {
        this.handler = _handler;
        this.task = _task;
    }

    /**
     * A null argument is ignored, so the previous task stays in place.
     */
    public void setTask(MeasureStrategy.NodeFile _task) {
        if(_task == null){
            return;
        }
        this.task = _task;
    }

    /**
     * Setting this to true stops the read loop before its next read. run() then reports errorCode
     * 1 if the manager's manualStop is set, otherwise 5.
     */
    public void setForceStop(boolean isForce){
        Logger.e("force stop download "+isForce);
        forceStop = isForce;
    }

    public boolean isForceStop(){
        return forceStop;
    }

    @Override
    public void run() {
        Logger.e("download file:" + task);
        // A missing task or an empty URL is reported as code 6 with message 21 before any network
        // work is done.
        if (task == null || TextUtils.isEmpty(task.fileUrl)) {
            MeasureSpeedManager.getInstance().errorCode = 6;
            // With no task there are no file fields to copy, so empty strings and zero values fill
            // the report.
            DownloadNodeInfo nodeInfo = task == null ? new DownloadNodeInfo("", "", "", 0, "", 6, 0, 0, 0, 0, 0, 0)
                    : new DownloadNodeInfo(task.fileUrl, task.fileIsp, task.fileSize, 0, "",
                    6, 0, 0, 0, 0, 0, 0);
            Message msg = Message.obtain();
            Logger.e("http error 404,can't find file on server");
            msg.what = 21;
            msg.obj = nodeInfo;
            if (handler != null) {
                handler.sendMessage(msg);
            }
            return;
        }

        InputStream in = null;
        BufferedInputStream bis = null;
        HttpURLConnection connection = null;
        String ip = "";
        long dns_time = 0;
        // start time of the phase currently being measured (DNS, connect or wait/read)
        long current = 0;
        try {
            URL url = new URL(task.fileUrl);

            current = System.currentTimeMillis();
            Logger.e("DNS time start:" + current);
            // InetAddress.toString() gives "hostname/address", so the regex below cuts the bare
            // address out of that text.
            ip = InetAddress.getByName(url.getHost()).toString();
            long dns_end = System.currentTimeMillis();
            Logger.e("DNS time end:" + dns_end);
            dns_time = dns_end - current;

            if (!TextUtils.isEmpty(ip)) {
                // Only a dotted IPv4 form is matched. If there is no match, as with an IPv6
                // address, ip keeps the whole toString() text.
                Pattern pattern = Pattern.compile("[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}");
                Matcher matcher = pattern.matcher(ip);
                if (matcher.find()) {
                    ip = matcher.group();
                }
            }

            connection = (HttpURLConnection) XrayHttpInstrument.openConnection(url.openConnection());
            // The strategy values are in seconds and are multiplied into milliseconds before the
            // int cast, so connectTimeout 5 becomes 5000 ms.
            connection.setConnectTimeout((int) (MeasureSpeedManager.getInstance().strategy.connectTimeout * 1000L));
            connection.setReadTimeout((int) (MeasureSpeedManager.getInstance().strategy.waitTimeout * 1000L));
            current = System.currentTimeMillis();
            Logger.e("Connect time start:" + current);
            connection.connect();
            long connect_end = System.currentTimeMillis();
            Logger.e("Connect time end:" + connect_end);
            long connect_time = connect_end - current;
            // Only 404 is treated as an error here. Any other status goes on to the read phase.
            int responseCode = connection.getResponseCode();
            Logger.e("code:" + responseCode);

            if (responseCode == 404) {
                MeasureSpeedManager.getInstance().errorCode = 4;
                DownloadNodeInfo nodeInfo = new DownloadNodeInfo(task.fileUrl, task.fileIsp, task.fileSize, 0, ip,
                        4, dns_time / 1000L, connect_time / 1000L, 0, 0, 0, (connect_time + dns_time) / 1000L);
                Message msg = Message.obtain();
                Logger.e("http error 404,can't find file on server");
                msg.what = 22;
                msg.obj = nodeInfo;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
                return;
            }

            byte[] buffer = new byte[4096];
            in = connection.getInputStream();
            bis = new BufferedInputStream(in);
            current = System.currentTimeMillis();
            Logger.e("Wait time start:" + current);
            Logger.e("forceStop:" + (forceStop ? "\u5f3a\u884c\u505c\u6b62" : "\u6b63\u5e38\u6d4b\u901f"));
            boolean firstRead = true;
            long totalReadBytes = 0;
            long wait_time = 0;
            int bytesRead;
            // The loop ends at end of stream or when forceStop is set. A read that is already
            // blocked must return before the flag is seen.
            while (!forceStop && (bytesRead = bis.read(buffer)) != -1) {
                // the first chunk ends the wait for the server's answer
                if (firstRead) {
                    long wait_end = System.currentTimeMillis();
                    Logger.e("Wait time end:" + wait_end);
                    wait_time = wait_end - current;
                    // The gap until the first chunk arrives is checked against the same
                    // waitTimeout used as the read timeout. If it is exceeded, the task ends with
                    // code 5 and an empty message 26, and no node info is sent.
                    if (wait_time > MeasureSpeedManager.getInstance().strategy.waitTimeout * 1000L) {
                        in.close();
                        bis.close();
                        connection.disconnect();
                        MeasureSpeedManager.getInstance().errorCode = 5;
                        if (handler != null) {
                            handler.sendEmptyMessage(26);
                        }
                        return;
                    }
                    // The mark is reset after the first chunk so that read_time does not include
                    // the wait phase.
                    current = System.currentTimeMillis();
                    firstRead = false;
                }
                totalReadBytes += bytesRead;
                Log.d("download task", "downloaded file size =" + totalReadBytes);
                // These are the manager's running totals. Nothing here resets them, so they keep
                // adding on top of any earlier value.
                MeasureSpeedManager.getInstance().downloadedBytes += bytesRead;
                MeasureSpeedManager.getInstance().downloadedSize += (float) bytesRead;
            }

            long read_time = System.currentTimeMillis() - current;
            Log.d("download task", "file size=" + totalReadBytes);
            bis.close();
            in.close();
            // The error code is 0 on a natural end of stream. A forced stop gives 1 when the
            // manager's manualStop is set and 5 otherwise.
            if (!forceStop) {
                MeasureSpeedManager.getInstance().errorCode = 0;
            } else if (MeasureSpeedManager.getInstance().manualStop) {
                MeasureSpeedManager.getInstance().errorCode = 1;
            } else {
                MeasureSpeedManager.getInstance().errorCode = 5;
            }

            long total_time = dns_time + connect_time + wait_time + read_time;
            float speed;
            if (total_time != 0) {
                // Speed is in KB per second over all four phases. For example, 2,097,152 bytes in
                // 4000 ms is 2048 KB / 4 s = 512.
                speed = totalReadBytes / 1024.0F / (total_time / 1000.0F);
            } else {
                speed = 0.0F;
            }
            // Here the times are float divisions, so 1500 ms is reported as 1.5 s, unlike the
            // truncated whole seconds in the error reports.
            DownloadNodeInfo nodeInfo = new DownloadNodeInfo(task.fileUrl, task.fileIsp, task.fileSize,
                    totalReadBytes / 1024.0F, ip, MeasureSpeedManager.getInstance().errorCode,
                    dns_time / 1000.0F, connect_time / 1000.0F, wait_time / 1000.0F, read_time / 1000.0F,
                    speed, total_time / 1000.0F);
            nodeInfo.extraInfo = null;
            Logger.e("download file :" + nodeInfo.toString());
            Message msg = Message.obtain();
            // Message 4 carries the finished measurement, whether the download completed or was
            // force stopped.
            msg.what = 4;
            msg.obj = nodeInfo;
            if (handler != null) {
                handler.sendMessage(msg);
            }

            return;
        } catch (SocketTimeoutException e) {
            // The elapsed time is counted from whichever phase mark was set last. A timeout during
            // the read phase is therefore also recorded as connect time.
            long connect_time = System.currentTimeMillis() - current;

            e.printStackTrace();
            Logger.e("SocketTimeoutException " + e.getMessage() + "  connect timeout");
            MeasureSpeedManager.getInstance().errorCode = 5;
            DownloadNodeInfo nodeInfo = new DownloadNodeInfo(task.fileUrl, task.fileIsp, task.fileSize, 0, ip,
                    5, dns_time / 1000L, connect_time / 1000L, 0, 0, 0, dns_time / 1000L + connect_time / 1000L);
            Message msg = Message.obtain();
            msg.what = 6;
            msg.obj = nodeInfo;
            if (handler != null) {
                handler.sendMessage(msg);
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
            MeasureSpeedManager.getInstance().errorCode = 2;
            DownloadNodeInfo nodeInfo = new DownloadNodeInfo(task.fileUrl, task.fileIsp, task.fileSize, 0, ip,
                    2, 0, 0, 0, 0, 0, 0);
            Message msg = Message.obtain();
            msg.what = 5;
            msg.obj = nodeInfo;
            if (handler != null) {
                handler.sendMessage(msg);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            MeasureSpeedManager.getInstance().errorCode = 6;
            DownloadNodeInfo nodeInfo = new DownloadNodeInfo(task.fileUrl, task.fileIsp, task.fileSize, 0, ip,
                    6, 0, 0, 0, 0, 0, 0);
            Message msg = Message.obtain();
            msg.what = 21;
            msg.obj = nodeInfo;
            if (handler != null) {
                handler.sendMessage(msg);
            }
        } catch (ProtocolException e) {
            e.printStackTrace();
            MeasureSpeedManager.getInstance().errorCode = 6;
            DownloadNodeInfo nodeInfo = new DownloadNodeInfo(task.fileUrl, task.fileIsp, task.fileSize, 0, ip,
                    6, 0, 0, 0, 0, 0, 0);
            Message msg = Message.obtain();
            msg.what = 21;
            msg.obj = nodeInfo;
            if (handler != null) {
                handler.sendMessage(msg);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            MeasureSpeedManager.getInstance().errorCode = 6;
            DownloadNodeInfo nodeInfo = new DownloadNodeInfo(task.fileUrl, task.fileIsp, task.fileSize, 0, ip,
                    6, 0, 0, 0, 0, 0, 0);
            Message msg = Message.obtain();
            msg.what = 21;
            msg.obj = nodeInfo;
            if (handler != null) {
                handler.sendMessage(msg);
            }
        } catch (IOException ioException) {
            ioException.printStackTrace();
            MeasureSpeedManager.getInstance().errorCode = 5;
            DownloadNodeInfo nodeInfo = new DownloadNodeInfo(task.fileUrl, task.fileIsp, task.fileSize, 0, ip,
                    5, 0, 0, 0, 0, 0, 0);
            Message msg = Message.obtain();
            msg.what = 21;
            msg.obj = nodeInfo;
            if (handler != null) {
                handler.sendMessage(msg);
            }
        } finally {
            // This finally block also runs after the early returns above, so the streams are
            // closed and the connection is dropped on every path. Close errors are only printed
            // and do not replace a report that was already sent.
            try {
                if (in != null) {
                    in.close();
                }
                if (bis != null) {
                    bis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

}
