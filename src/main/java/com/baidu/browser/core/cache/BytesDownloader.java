/*
 * Downloads one URL at a time into memory and passes the whole body to a DataCallback when the
 * task completes. The object is the event listener of its own BdNet, so onNetTaskStart creates the
 * buffer, onNetReceiveData appends to it, and onNetTaskComplete delivers the bytes and clears the
 * state. Events from any task other than the current one are ignored.
 */
package com.baidu.browser.core.cache;

import com.baidu.browser.core.AppCore;
import com.baidu.browser.net.BdNet;
import com.baidu.browser.net.BdNetTask;
import com.baidu.browser.net.INetListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BytesDownloader implements INetListener {
    private BdNet net;
    private BdNetTask task;
    private ByteArrayOutputStream buffer;
    private DataCallback callback;

    public BytesDownloader() {
        net = new BdNet(AppCore.getInstance().getContext());
        net.setEventListener(this);
    }

    public void download(String url) {
        // Stopping the previous task keeps its later events from matching the new task, so only
        // one request feeds the buffer.
        if (task != null) {
            task.stop();
        }
        task = net.obtainTask(url);
        task.start();
    }

    public void setCallback(DataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onNetTaskStart(BdNet net, BdNetTask task) {
        // The buffer is created per task here, so each download starts from empty bytes.
        if (task.equals(this.task)) {
            buffer = new ByteArrayOutputStream();
        }
    }

    @Override
    public void onNetResponseCode(BdNet net, BdNetTask task, int code) {
    }

    @Override
    public void onNetUploadData(BdNet net, BdNetTask task, int totalBytesUploaded, int totalBytesToUpload) {
    }

    @Override
    public void onNetUploadComplete(BdNet net, BdNetTask task) {
    }

    @Override
    public boolean onNetRedirect(BdNet net, BdNetTask task, int responseCode) {
        return true;
    }

    @Override
    public void onNetReceiveHeaders(BdNet net, BdNetTask task) {
    }

    @Override
    public void onNetReceiveData(BdNet net, BdNetTask task, byte[] data, int dataSize) {
        if (task.equals(this.task)) {
            buffer.write(data, 0, dataSize);
        }
    }

    @Override
    public void onNetDownloadComplete(BdNet net) {
    }

    @Override
    public void onNetTaskComplete(BdNet net, BdNetTask task) {
        if (task.equals(this.task)) {
            byte[] data = buffer.toByteArray();
            // An empty body is never delivered, and with no callback set the bytes are simply
            // dropped.
            if (data != null && data.length > 0) {
                if (callback != null) {
                    callback.onData(data);
                }
            }
            try {
                buffer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Clearing task makes late events for this finished task fail the equals check, and
            // lets the next download skip the stop call.
            buffer = null;
            task = null;
        }
    }

    @Override
    public void onNetDownloadError(BdNet net, BdNetTask task, BdNet.NetError netError, int httpStatusCode) {
    }

    @Override
    public void onNetStateChanged(BdNet net, BdNetTask task, BdNet.NetState netState, int httpStatusCode) {
    }
}
