/*
 * Singleton that starts and cancels log uploads and relays their status to callers on the main
 * thread. init() parses the parameters once. Client-report mode, or the lack of any usable log
 * directory, disables uploading, so the request map and MainHandle are built only when uploading
 * is enabled. startUpload stores an UploadRequest under a new id and submits a LogUploadTask with
 * one of two status listeners. The internal listener only logs and drops finished requests. The
 * external one posts each event to MainHandle, which calls the caller's listener and removes the
 * request after a final event. An optional broadcast receiver starts internal uploads when it gets
 * a matching query broadcast.
 */
package com.letv.pp.log;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lecloud.uploadservice.i;
import com.lecloud.uploadservice.j;
import com.letv.pp.common.TaskEngine;
import com.letv.pp.func.CdeHelper;
import com.letv.pp.task.LogUploadTask;
import com.letv.pp.utils.FileHelper;
import com.letv.pp.utils.LogTool;
import com.letv.pp.utils.PermissionsChecker;
import com.letv.pp.utils.StringUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class LogUploader {
    private static final String TAG = "LogUploader";

    /**
     * Public keys for the init parameter map. log_dir is one directory; other_log_dirs is a
     * comma-separated list.
     */
    public static final String LOG_DIR = "log_dir"; // log directory
    public static final String OTHER_LOG_DIRS = "other_log_dirs";
    public static final String LOG_FILE = "log_file"; // log file
    public static final String CLIENT_REPORT_LOG = "client_report_log"; // is client report log

    /**
     * Private init parameter keys. Their values are stored as given, with no encoding.
     */
    private static final String UID = "uid"; // user identity
    private static final String APP_ID = "app_id"; // application id
    private static final String APP_CHANNEL = "app_channel"; // application distribution channel

    private static final int MSG_ON_GET_HELP_NUMBER = (1);
    private static final int MSG_ON_PROGRESS = (2);
    private static final int MSG_ON_ERROR = (3);
    private static final int MSG_ON_COMPLETED = (4);
    private static final int MSG_ON_CANCELLED = (5);

    private static final String KEY_HELP_NUMBER = "help_number";
    private static final String KEY_ERR_CODE = "err_code";
    private static final String KEY_ERR_MSG = "err_msg";

    private static LogUploader sSingleton;

    /**
     * Maps upload id to its request. An entry lives from startUpload until the request's error,
     * completion or cancellation is handled. The map exists only when uploading is enabled, which
     * is why every public upload method checks mClientReport and mLogDirsValid first.
     */
    private Map<String, UploadRequest> mReportRequestMap;
    private LogTaskBroadcastReceiver mLogTaskBroadcastReceiver;

    private MainHandle mMainHandle;
    private boolean mClientReport;
    /**
     * True only when parseParams produced at least one directory that passes the storage
     * permission rule.
     */
    private boolean mLogDirsValid;
    private String mUid;
    private String mAppId;
    private String mAppChannel;
    /**
     * Usable log directories in priority order: log_dir first, then the other_log_dirs entries as
     * given.
     */
    private String[] mLogDirs;

    private LogUploader(Context context, HashMap<String, String> initParams) {
        parseParams(context, initParams);

        // Set up only when uploading is enabled; otherwise the map and handler stay null.
        if (!mClientReport && mLogDirsValid) {
            mReportRequestMap = new ConcurrentHashMap<String, UploadRequest>();
            i.a(context, null);
            mMainHandle = new MainHandle(Looper.getMainLooper(), this);
        }
    }

    private void parseParams(Context context, HashMap<String, String> initParams) {
        // Null parameters leave uploading disabled.
        if (initParams == null) {
            mLogDirsValid = false;
            return;
        }

        // Client-report mode returns before any other key is read, so uid, app id and directories
        // stay null.
        if ("1".equals(initParams.get(CLIENT_REPORT_LOG))) {
            mClientReport = true;
            return;
        }

        mUid = initParams.get(UID);
        mAppId = initParams.get(APP_ID);
        mAppChannel = initParams.get(APP_CHANNEL);

        if (StringUtils.isEmpty(mAppId)) {
            // A missing or empty app id becomes "0".
            mAppId = "0";
        }

        String logDir = initParams.get(LOG_DIR);
        String otherLogDirs = initParams.get(OTHER_LOG_DIRS);
        String[] someLogDirs = null;
        boolean hasWriteExternalStoragePermission = false;

        if (!StringUtils.isEmpty(otherLogDirs)) {
            // Empty items from input such as "a,,b" are skipped below. Input made only of commas,
            // such as ",", splits to a zero-length array and is treated as if the list were
            // absent.
            someLogDirs = otherLogDirs.split(",");
        }

        // Both the read and the write external storage permissions must be held for external paths
        // to be accepted.
        if (PermissionsChecker.lacksPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            hasWriteExternalStoragePermission = false;
        } else {
            hasWriteExternalStoragePermission = true;
        }

        // Three cases: only log_dir, only other_log_dirs, or both. With neither, nothing is set
        // and uploading stays disabled.
        if (!StringUtils.isEmpty(logDir) && (someLogDirs == null || someLogDirs.length == 0)) {
            // With only log_dir given, an external path without the permissions leaves uploading
            // disabled.
            if (FileHelper.isExternalStorage(logDir) && !hasWriteExternalStoragePermission) {
                return; // log directory is invalid because external storage directory without WRITE_EXTERNAL_STORAGE permission
            }

            mLogDirs = new String[]{logDir};
            mLogDirsValid = true;
        } else if (StringUtils.isEmpty(logDir) && (someLogDirs != null && someLogDirs.length > 0)) {
            // Example: other_log_dirs "a,,b" yields mLogDirs {"a","b"} when neither is external or
            // the permissions are held.
            ArrayList<String> arr = new ArrayList<String>();

            for (String item : someLogDirs) {
                if (StringUtils.isEmpty(item)) {
                    continue;
                }

                if (FileHelper.isExternalStorage(item) && !hasWriteExternalStoragePermission) {
                    continue;
                }

                arr.add(item);
            }

            if (arr.isEmpty()) {
                return; // no usable log directory
            }

            mLogDirs = new String[arr.size()];

            for (int i = 0; i < arr.size(); i++) {
                mLogDirs[i] = arr.get(i);
            }

            mLogDirsValid = true;
        } else if (!StringUtils.isEmpty(logDir) && (someLogDirs != null && someLogDirs.length > 0)) {
            // Both given: an unusable log_dir is dropped but the other directories can still
            // enable uploading. Duplicates are not removed.
            ArrayList<String> arr = new ArrayList<String>();

            if (!FileHelper.isExternalStorage(logDir) || hasWriteExternalStoragePermission) {
                arr.add(logDir);
            }

            for (String item : someLogDirs) {
                if (StringUtils.isEmpty(item)) {
                    continue;
                }

                if (FileHelper.isExternalStorage(item) && !hasWriteExternalStoragePermission) {
                    continue;
                }

                arr.add(item);
            }

            if (arr.isEmpty()) {
                return; // no usable log directory
            }

            mLogDirs = new String[arr.size()];

            for (int i = 0; i < arr.size(); i++) {
                mLogDirs[i] = arr.get(i);
            }

            mLogDirsValid = true;
        }
    }

    /**
     * Double-checked creation: only the first call's context and parameters take effect, and later
     * calls are ignored.
     */
    public static void init(Context context, HashMap<String, String> initParams) {
        if (sSingleton == null) {
            synchronized (LogUploader.class) {
                if (sSingleton == null) {
                    sSingleton = new LogUploader(context, initParams);
                }
            }
        }
    }

    /**
     * init() must have run first, or this throws.
     */
    public static LogUploader getInstance() {
        if (sSingleton == null) {
            throw new IllegalStateException("Not initialized");
        }

        return sSingleton;
    }

    /**
     * Stores the uid percent-encoded as UTF-8. Null, empty or a failed encoding stores "" instead.
     */
    public void setUid(String uid) {
        if (StringUtils.isEmpty(uid)) {
            mUid = "";
        } else {
            try {
                mUid = URLEncoder.encode(uid, "UTF-8");
            } catch (Exception e) {
                mUid = "";
            }
        }
    }

    public String getUid() {
        return mUid;
    }

    public String getAppid() {
        return mAppId;
    }

    public String getAppChannel() {
        return mAppChannel;
    }

    public String[] getLogDirs() {
        return mLogDirs;
    }

    /**
     * Does nothing if a receiver is already held. It registers through CdeHelper's context, and
     * failures are only logged.
     */
    public void registerLogTaskReceiver() {
        if (mLogTaskBroadcastReceiver != null) {
            return;
        }

        try {
            mLogTaskBroadcastReceiver = new LogTaskBroadcastReceiver();
            CdeHelper.getInstance().getContext().registerReceiver(
                    mLogTaskBroadcastReceiver,
                    new IntentFilter(LogTaskBroadcastReceiver.ACTION_QUERY_LOG_TASK)
            );
        } catch (Exception e) {
            LogTool.e(TAG, "registerLogTaskReceiver. " + e.toString());
        }
    } // end registerLogTaskReceiver()

    public void unregisterLogTaskReceiver() {
        if (mLogTaskBroadcastReceiver == null) {
            return;
        }

        try {
            CdeHelper.getInstance().getContext().unregisterReceiver(mLogTaskBroadcastReceiver);
            // Cleared only after a successful unregister, so a failed attempt can be retried.
            mLogTaskBroadcastReceiver = null;
        } catch (Exception e) {
            LogTool.e(TAG, "unregisterLogTaskReceiver. " + e.toString());
        }
    } // end unregisterLogTaskReceiver()

    /**
     * Returns the new upload id, or null when uploading is disabled. When the directories are
     * invalid, a non-null listener gets onError with a null id and code 1, synchronously on the
     * caller's thread.
     */
    public synchronized String startUpload(boolean isInternal, String userContact, String userRemarks, j listener) {
        if (mClientReport) {
            return null; // client report log, it not support
        }

        if (!mLogDirsValid) {
            LogTool.i(TAG, "startUpload. log directory is invalid, do not support the upload log.");

            if (listener != null) {
                listener.onError(null, 1, "上传目录为空");
            }

            return null;
        }

        // A random UUID with its dashes removed, giving 32 hex characters.
        String uploadId = UUID.randomUUID().toString().replace("-", "");
        UploadRequest request = new UploadRequest(isInternal, userContact, userRemarks, uploadId, listener);
        // Stored before the task is submitted so that status callbacks from the task find the
        // request.
        mReportRequestMap.put(uploadId, request);
        TaskEngine.getInstance().submit(
                new LogUploadTask(request, isInternal ? mInternalUploadStatusListener : mExternalUploadStatusListener)
        );
        return uploadId;
    } // end startUpload()

    public synchronized void stopUpload(String uploadId) {
        if (mClientReport) {
            return; // client report log, it not support
        }

        if (!mLogDirsValid) {
            return; // log directory is invalid, do not support the upload log.
        }

        // Unknown ids are ignored. For a known id, the request's cancel flag is set and i.a is
        // called with the id.
        if (mReportRequestMap.containsKey(uploadId)) {
            UploadRequest request = mReportRequestMap.get(uploadId);
            request.cancel();
            i.a(uploadId);
        }
    } // end stopUpload()

    public synchronized void stopAllUploads() {
        if (mClientReport) {
            return; // client report log, it not support
        }

        if (!mLogDirsValid) {
            return; // log directory is invalid, do not support the upload log.
        }

        if (mReportRequestMap.isEmpty()) {
            return;
        }

        UploadRequest request;

        // Only requests that are not internal get their cancel flag set; internal entries stay in
        // the map untouched. After the loop, i.e() is called.
        for (String uploadId : mReportRequestMap.keySet()) {
            request = mReportRequestMap.get(uploadId);

            if (request != null && !request.internal) {
                request.cancel();
            }
        }

        i.e();
    } // end stopAllUploads()

    /**
     * Used for internal uploads: every event is logged, and error, completion and cancellation
     * remove the request.
     */
    private final j mInternalUploadStatusListener = new j() {
        @Override
        public void onGetHelpNumber(String uploadId, String helpNumber) {
            LogTool.i(TAG, "onInternalGetHelpNumber. uploadId(%s), helpNumber(%s)", uploadId, helpNumber);
        }

        @Override
        public void onProgress(String uploadId, int progress) {
            LogTool.i(TAG, "onInternalProgress. uploadId(%s), progress(%s)", uploadId, progress);
        }

        @Override
        public void onError(String uploadId, int errCode, String errMsg) {
            LogTool.i(TAG, "onInternalError. uploadId(%s), errCode(%s), errMsg(%s)", uploadId, errCode, errMsg);

            if (mReportRequestMap.containsKey(uploadId)) {
                mReportRequestMap.remove(uploadId);
            }
        }

        @Override
        public void onCompleted(String uploadId) {
            LogTool.i(TAG, "onInternalCompleted. uploadId(%s)", uploadId);

            if (mReportRequestMap.containsKey(uploadId)) {
                mReportRequestMap.remove(uploadId);
            }
        }

        @Override
        public void onCancelled(String uploadId) {
            LogTool.i(TAG, "onInternalCancelled. uploadId(%s)", uploadId);

            if (mReportRequestMap.containsKey(uploadId)) {
                mReportRequestMap.remove(uploadId);
            }
        }
    };

    /**
     * Used for external uploads. Events for ids no longer in the map are dropped. If the request
     * has no listener, a final event removes it at once. Otherwise the event is posted to the main
     * thread, and removal waits until MainHandle has called the listener.
     */
    private final j mExternalUploadStatusListener = new j() {

        @Override
        public void onGetHelpNumber(String uploadId, String helpNumber) {
            LogTool.i(TAG, "onExternalGetHelpNumber. uploadId(%s), helpNumber(%s)", uploadId, helpNumber);

            if (!mReportRequestMap.containsKey(uploadId)) {
                return;
            }

            if (mReportRequestMap.get(uploadId).listener == null) {
                return;
            }

            // The upload id rides in obj and the help number in the Bundle.
            Message msg = mMainHandle.obtainMessage(MSG_ON_GET_HELP_NUMBER, uploadId);
            Bundle data = new Bundle();
            data.putString(KEY_HELP_NUMBER, helpNumber);
            msg.setData(data);
            mMainHandle.sendMessage(msg);
        }

        @Override
        public void onProgress(String uploadId, int progress) {
            LogTool.i(TAG, "onExternalProgress. uploadId(%s), progress(%s)", uploadId, progress);

            if (!mReportRequestMap.containsKey(uploadId)) {
                return;
            }

            if (mReportRequestMap.get(uploadId).listener == null) {
                return;
            }

            Message msg = mMainHandle.obtainMessage(MSG_ON_PROGRESS, uploadId);
            // Progress rides in arg1.
            msg.arg1 = progress;
            mMainHandle.sendMessage(msg);
        }

        @Override
        public void onError(String uploadId, int errCode, String errMsg) {
            LogTool.i(TAG, "onExternalError. uploadId(%s), errCode(%s), errMsg(%s)", uploadId, errCode, errMsg);

            if (!mReportRequestMap.containsKey(uploadId)) {
                return;
            }

            if (mReportRequestMap.get(uploadId).listener == null) {
                mReportRequestMap.remove(uploadId);
                return;
            }

            Message msg = mMainHandle.obtainMessage(MSG_ON_ERROR, uploadId);
            Bundle data = new Bundle();
            data.putInt(KEY_ERR_CODE, errCode);
            data.putString(KEY_ERR_MSG, errMsg);
            msg.setData(data);
            mMainHandle.sendMessage(msg);
        }

        @Override
        public void onCompleted(String uploadId) {
            LogTool.i(TAG, "onExternalCompleted. uploadId(%s)", uploadId);

            if (!mReportRequestMap.containsKey(uploadId)) {
                return;
            }

            if (mReportRequestMap.get(uploadId).listener == null) {
                mReportRequestMap.remove(uploadId);
                return;
            }

            Message msg = mMainHandle.obtainMessage(MSG_ON_COMPLETED, uploadId);
            mMainHandle.sendMessage(msg);
        }

        @Override
        public void onCancelled(String uploadId) {
            LogTool.i(TAG, "onExternalCancelled. uploadId(%s)", uploadId);

            if (!mReportRequestMap.containsKey(uploadId)) {
                return;
            }

            if (mReportRequestMap.get(uploadId).listener == null) {
                mReportRequestMap.remove(uploadId);
                return;
            }

            Message msg = mMainHandle.obtainMessage(MSG_ON_CANCELLED, uploadId);
            mMainHandle.sendMessage(msg);
        }
    }; // end mExternalUploadStatusListener

    /**
     * Starts an internal upload on a query broadcast.
     */
    public class LogTaskBroadcastReceiver extends BroadcastReceiver {
        public static final String ACTION_QUERY_LOG_TASK = "com.letv.pp.action.QUERY_LOG_TASK";
        public static final String KEY_BROADCAST_FLAG = "broadcast_flag";

        private String mAction;

        @Override
        public void onReceive(Context context, Intent data) {
            try {
                if (data == null) {
                    return;
                }

                // Accepts only broadcasts whose flag extra equals this app's package name.
                if (!context.getPackageName().equals(data.getStringExtra(KEY_BROADCAST_FLAG))) {
                    return;
                }

                mAction = data.getAction();
                LogTool.i(TAG, "onReceive. action(%s)", mAction);

                if (ACTION_QUERY_LOG_TASK.equals(mAction)) {
                    // Starts an internal upload with a fixed remark, no contact and no listener,
                    // and discards the returned id.
                    LogUploader.getInstance().startUpload(true, null, "日志上报任务定时自动上报", null);
                }
            } catch (Exception e) {
                // Any exception, including an uninitialized singleton, is logged and swallowed.
                LogTool.e(TAG, "", e);
            }
        } // end onReceive()
    } // end LogTaskBroadcastReceiver

    /**
     * Runs on the main looper and calls the caller's listener for events posted by the external
     * status listener.
     */
    private class MainHandle extends Handler {
        private final LogUploader mLogUploader;

        public MainHandle(Looper looper, LogUploader logUploader) {
            super(looper);
            mLogUploader = logUploader;
        }

        @Override
        public void handleMessage(Message msg) {
            String uploadId = (String) msg.obj;
            // Looks up the request again by id when the message is handled.
            UploadRequest uploadRequest = mLogUploader.mReportRequestMap.get(uploadId);
            j listener = uploadRequest.listener;

            switch (msg.what) {
                case MSG_ON_GET_HELP_NUMBER:
                    Bundle data = msg.getData();
                    listener.onGetHelpNumber(uploadId, data.getString(KEY_HELP_NUMBER));
                    break;
                case MSG_ON_PROGRESS:
                    listener.onProgress(uploadId, msg.arg1);
                    break;
                case MSG_ON_ERROR:
                    data = msg.getData();
                    listener.onError(uploadId, data.getInt(KEY_ERR_CODE), data.getString(KEY_ERR_MSG));
                    // The request is removed only after the listener has been called, for each of
                    // the three final events.
                    mLogUploader.mReportRequestMap.remove(uploadId);
                    break;
                case MSG_ON_COMPLETED:
                    listener.onCompleted(uploadId);
                    mLogUploader.mReportRequestMap.remove(uploadId);
                    break;
                case MSG_ON_CANCELLED:
                    listener.onCancelled(uploadId);
                    mLogUploader.mReportRequestMap.remove(uploadId);
                    break;
            }
        }
    } // end MainHandle
}
