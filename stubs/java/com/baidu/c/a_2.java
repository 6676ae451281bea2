package com.baidu.c;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.baidu.c.f.o;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the vendor update SDK's updater (obfuscated names as the app calls them). No update
 * service can be had: a check answers "no update" (status "0") unless an update was served with
 * setUpdate and its version code is above the app's (status "1"). A download goes through
 * Android's DownloadManager; progress and the end state are sent as the SDK's
 * com.baidu.clientupdate.* broadcasts, and a finished package is handed to the installer through
 * the app's FileProvider.
 */
public class a_2 {
    public static final String ACTION_PROGRESS_CHANGE = "com.baidu.clientupdate.download.PROGRESS_CHANGE";
    public static final String ACTION_STATUS_CHANGE = "com.baidu.clientupdate.download.STATUS_CHANGE";
    private static final long POLL_MS = 500;
    private static a_2 instance;
    private static com.baidu.c.b.b_2 served;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private String fileProviderAuthority;
    private long downloadId = -1;

    private a_2(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized a_2 a(Context context) {
        if (instance == null) {
            instance = new a_2(context);
        }
        return instance;
    }

    /** Serves this update to later checks (null: none). */
    public static synchronized void setUpdate(com.baidu.c.b.b_2 update) {
        served = update;
    }

    public void d(String updateAppName) {
        params.put("appname", updateAppName);
    }

    public void e(String osType) {
        params.put("ostype", osType);
    }

    public void f(String appName) {
        params.put("from", appName);
    }

    public void c(String versionCode) {
        params.put("versioncode", versionCode);
    }

    public void b(String versionName) {
        params.put("versionname", versionName);
    }

    // Switches of the vendor service's own screens and logging; the stand-in has neither.
    public void a(boolean flag) {
    }

    public void b(boolean flag) {
    }

    public void c(boolean debug) {
    }

    public void a(String key, String value) {
        params.put(key, value);
    }

    public void k(String authority) {
        fileProviderAuthority = authority;
    }

    /** Checks for an update and answers the callback on the calling thread. */
    public void a(b_2 callback) {
        com.baidu.c.b.b_2 update;
        synchronized (a_2.class) {
            update = served;
        }
        com.baidu.c.b.b_2 answer = new com.baidu.c.b.b_2();
        if (update != null && parse(update.mVercode) > parse(params.get("versioncode"))) {
            answer = update;
            answer.mStatus = "1";
        }
        callback.a(answer, null);
    }

    /** Downloads the answer's package. */
    public void a(com.baidu.c.b.b_2 update, String savePath, boolean silent) {
        if (update == null || update.mDownurl == null || update.mDownurl.isEmpty()) {
            return;
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(update.mDownurl))
                .setMimeType("application/vnd.android.package-archive")
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, packageFile());
        downloadId = manager.enqueue(request);
        handler.postDelayed(this::poll, POLL_MS);
    }

    /** Stops following the download. */
    public void a() {
        handler.removeCallbacksAndMessages(null);
        downloadId = -1;
    }

    private void poll() {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId))) {
            if (cursor == null || !cursor.moveToFirst()) {
                send(ACTION_STATUS_CHANGE, o.FAILED, 0);
                return;
            }
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            long done = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                send(ACTION_PROGRESS_CHANGE, o.DOWNLOADING, 100);
                send(ACTION_STATUS_CHANGE, o.FINISH, 100);
                install();
            } else if (status == DownloadManager.STATUS_FAILED) {
                send(ACTION_STATUS_CHANGE, o.FAILED, 0);
            } else {
                send(ACTION_PROGRESS_CHANGE, o.DOWNLOADING, total > 0 ? (int) (done * 100 / total) : 0);
                handler.postDelayed(this::poll, POLL_MS);
            }
        }
    }

    private void send(String action, o state, int progress) {
        com.baidu.c.f.a_2 download = new com.baidu.c.f.a_2(context.getPackageName() + "/" + downloadId, downloadId, state);
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName())
                .putExtra("download", download).putExtra("progress", progress));
    }

    private void install() {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), packageFile());
        Uri uri = FileProvider.getUriForFile(context, fileProviderAuthority, file);
        context.startActivity(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    private String packageFile() {
        return context.getPackageName() + "-update.apk";
    }

    private static int parse(String number) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
