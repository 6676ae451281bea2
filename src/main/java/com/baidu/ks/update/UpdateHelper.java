/*
 * Checks for a new app release through a com.baidu.c update manager, then either shows an update
 * dialog or reports the result to a callback, and runs the download with a blocking progress
 * dialog (forced update) or an ongoing notification. checkUpdate reuses the static lastResponse
 * when one is cached; otherwise requestUpdate sends the app's name and version to the manager and
 * caches the completed response. handleResponse and needsUpdate both read mStatus and set
 * forceUpdate from mIsForceUpdate, so one of them must run before startDownload for it to pick the
 * right progress UI. Broadcasts with the three actions below reach the receiver built by
 * createReceiver, which stays registered until release.
 */
package com.baidu.ks.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.baidu.c.f.o;
import com.baidu.ks.config.GlobalConfig;
import com.baidu.ks.common.dialog.PlayDialog;
import com.baidu.ks.util.DelayUtil;
import com.baidu.ks.util.NetworkUtils;
import com.baidu.ks.permission.PermissionManager;
import com.baidu.ks.toast.ToastUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 升级检测工具类
 */
public class UpdateHelper {
    private static final String TAG = "UpdateHelper";
    /**
     * These three actions are the only ones in the filter that startDownload registers, so the
     * receiver handles nothing else.
     */
    private static final String ACTION_PROGRESS_CHANGE = "com.baidu.clientupdate.download.PROGRESS_CHANGE";
    private static final String ACTION_STATUS_CHANGE = "com.baidu.clientupdate.download.STATUS_CHANGE";
    private static final String ACTION_RSA_STATUS_FAIL = "com.baidu.clientupdate.RSA.STATUS_FAIL";
    /**
     * Static, so a response cached by one instance serves every later checkUpdate in the process,
     * which then skips the network; nothing here clears it.
     */
    private static com.baidu.c.b.b_2 lastResponse;
    /**
     * Non-null from registration in startDownload until release; the null check there keeps a
     * second download from registering a second receiver.
     */
    private BroadcastReceiver receiver;
    /**
     * Stays true until a response sets it; it picks dialog or notification progress, the dialog's
     * button labels, and whether cancel exits the app.
     */
    private boolean forceUpdate = true;
    /**
     * Created lazily by showProgressDialog and reset to null by its dismiss listener, so a
     * dismissed dialog is rebuilt on the next download.
     */
    private ProgressDialog progressDialog = null;
    /**
     * Weak so a pending request does not keep the activity alive; every request overwrites it.
     */
    private WeakReference<Activity> activityRef;
    private NotificationManager notificationManager;
    /**
     * Only one of the two builders is set, chosen by SDK level in prepareDownloadNotification, and
     * it is nulled once progress reaches 100.
     */
    private NotificationCompat.Builder compatBuilder;
    private Notification.Builder notificationBuilder;
    /**
     * Blocks a second startDownload; it is set after the download call returns and cleared by the
     * failure, finish and signature-failure broadcasts.
     */
    private boolean downloading = false;
    private boolean quiet;

    public BroadcastReceiver createReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null)
                    return;
                // The extra is read before the action is checked; a broadcast whose mSourceKey
                // lacks this app's package name is ignored.
                com.baidu.c.f.a_2 downloadInfo = (com.baidu.c.f.a_2) intent.getSerializableExtra("download");
                if (downloadInfo.mSourceKey.contains(GlobalConfig.application.getPackageName())) {
                    if (intent.getAction() != null) {
                        if (intent.getAction().equals(ACTION_PROGRESS_CHANGE)) {
                            // A missing progress extra counts as 0.
                            int pro = intent.getIntExtra("progress", 0);
                            if (GlobalConfig.debug) {
                                timber.log.Timber.tag(TAG).i("ACTION_DOWNLOAD_PROGRESS: %s", pro);
                            }
                            if (forceUpdate) {
                                updateDialogProgress(pro);
                            } else {
                                updateNotificationProgress(pro);
                            }
                        } else if (intent.getAction().equals(ACTION_STATUS_CHANGE)) {
                            // FAILED and the signature-failure action below are handled alike:
                            // failure notification, dialog closed in forced mode, and downloading
                            // cleared so the user can retry.
                            if (downloadInfo.e() == o.FAILED) {
                                if (GlobalConfig.debug) {
                                    timber.log.Timber.tag(TAG).i("FAILED");
                                }
                                showFailureNotification();
                                if (forceUpdate) {
                                    dismissProgressDialog();
                                }
                                downloading = false;
                            } else if (downloadInfo.e() == o.FINISH) {
                                if (GlobalConfig.debug) {
                                    timber.log.Timber.tag(TAG).i("FINISH");
                                }

                                // In forced mode progress went to the dialog, so only the
                                // notification path has a progress notification to cancel.
                                if (!forceUpdate) {
                                    notificationManager.cancel(R.id.downloadNotifyId);
                                }
                                downloading = false;
                            }
                        } else if (intent.getAction().equals(ACTION_RSA_STATUS_FAIL)) {
                            if (GlobalConfig.debug) {
                                timber.log.Timber.tag(TAG).i("ACTION_RSA_FAILED");
                            }
                            showFailureNotification();
                            if (forceUpdate) {
                                dismissProgressDialog();
                            }
                            downloading = false;
                        }
                    }
                }
            }
        };
    }

    /**
     * Unregisters through the given context, which should be the activity that registered it;
     * unregisterReceiver throws for a receiver not registered there. Clearing the field lets the
     * next startDownload register again.
     */
    public void release(Context context) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        com.baidu.c.a_2.a(context).a();
    }

    /**
     * 更新结果回调
     */
    public interface ResultCallback {
        void onResult(boolean hasNewVersion);
    }

    /**
     * 升级检查
     *
     * @param activity the docking activity
     * @param quiet    no toast when the network is unavailable or there is no new release
     * @param showUi   show the update dialog instead of reporting through the callback
     * @param callback receives whether a new release is available
     */
    public void checkUpdate(final Activity activity, final boolean quiet, final boolean showUi, final ResultCallback callback) {
        // Stored for handleResponse, which reads it later on the UI thread to decide whether to
        // toast that the version is current.
        this.quiet = quiet;
        // With a cached response no request is made, but if showUi is set with a null activity, or
        // showUi is clear with a null callback, control falls through to a fresh request.
        if (lastResponse != null) {
            if (showUi) {
                if (activity != null) {
                    activity.runOnUiThread(() -> startCachedUpdate(activity));
                    return;
                }
            } else {
                if (callback != null) {
                    callback.onResult(needsUpdate(lastResponse));
                    return;
                }
            }
        }

        // Only a non-quiet call stops when the network is missing; a quiet one still goes on to
        // the request.
        if (!NetworkUtils.isNetworkAvailable(activity) && !quiet) {
            ToastUtils.show(activity, R.string.network_unavailable);
            return;
        }
        // The lambda forwards the value DelayUtil.run hands it as the atom argument.
        DelayUtil.run(tried -> requestUpdate(activity, showUi, callback, tried));
    }

    private void startCachedUpdate(Activity activity) {
        handleResponse(activity, lastResponse);
    }

    private void requestUpdate(Activity activity, boolean showUi, ResultCallback callback, Long atom) throws Exception {
        activityRef = new WeakReference<>(activity);
        // The manager comes from the activity just stored; the setters below pass the configured
        // update app name, "0", the app name, the version code as a string, the version name,
        // three flags, the istext=1 pair and the file provider authority.
        com.baidu.c.a_2 manager = com.baidu.c.a_2.a(activityRef.get());
        manager.d((String) GlobalConfig.getProperty("PROP_UPDATE_APP_NAME"));
        manager.e("0");
        manager.f(GlobalConfig.appName);
        manager.c(Integer.toString(GlobalConfig.versionCode));
        manager.b(GlobalConfig.versionName);
        manager.b(true);
        manager.c(GlobalConfig.debug);
        manager.a(true);
        manager.a("istext", "1");
        manager.k("com.baidu.ks.videosearch.fileProvider");
        // Only the override taking a response and an error object acts; the three JSONObject
        // overrides only log when debug is on.
        manager.a(new com.baidu.c.b_2() {
            @Override
            public void a(JSONObject responseObject) {
                if (GlobalConfig.debug) {
                    timber.log.Timber.tag(TAG).i("onError: %s", responseObject != null ? responseObject.toString() : "");
                }
            }

            @Override
            public void a(com.baidu.c.b.b_2 response, com.baidu.c.b.c_2 updateError) {
                if (GlobalConfig.debug) {
                    timber.log.Timber.tag(TAG).i("onCompleted: %s", response != null ? response.toString() : "");
                }

                // A null response leaves any earlier cached response in place.
                if (activityRef == null || response == null) {
                    return;
                }
                Activity act = activityRef.get();
                // Cached before the activity check, so the next checkUpdate can use it even if
                // this activity is gone.
                lastResponse = response;
                if (showUi) {
                    // If the activity was collected the result is dropped; dialog and callback
                    // work both go to the UI thread.
                    if (act != null) {
                        act.runOnUiThread(() -> handleResponse(act, response));
                    }
                } else {
                    if (callback != null && act != null) {
                        act.runOnUiThread(() -> notifyResult(callback));
                    }
                }
            }

            private void handleResponse(Activity ac, com.baidu.c.b.b_2 response) {
                UpdateHelper.this.handleResponse(ac, response);
            }

            private void notifyResult(ResultCallback callee) {
                // Reads the static lastResponse, not the local response.
                callee.onResult(needsUpdate(lastResponse));
            }

            @Override
            public void b(JSONObject responseObject) {
                if (GlobalConfig.debug) {
                    timber.log.Timber.tag(TAG).i("onException: %s", responseObject != null ? responseObject.toString() : "");
                }
            }

            @Override
            public void c(JSONObject responseObject) {
                if (GlobalConfig.debug) {
                    timber.log.Timber.tag(TAG).i("onFetched: %s", responseObject != null ? responseObject.toString() : "");
                }
            }
        });
    }

    /**
     * The activity is finished first, then the whole process is killed; this is the forced-update
     * cancel path.
     */
    private void exitApp(Activity activity) {
        activity.finish();
        Process.killProcess(Process.myPid());
    }

    /**
     * Sets notificationManager, which prepareDownloadNotification needs for its channel; nothing
     * is posted until the first progress update.
     */
    private void showProgressNotification(Context context) {

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String content = context.getString(R.string.notification_downloading);
        String title = context.getString(R.string.app_name);
        String ticker = context.getString(R.string.start_download, context.getString(R.string.app_name));
        prepareDownloadNotification(context, ticker, title, content);
    }

    /**
     * Builds the dialog but does not show it; the first progress broadcast shows it. Being
     * non-cancelable, a forced update cannot be closed by back or an outside touch. Nothing is
     * built for a null, finishing or destroyed activity, and an existing dialog is reused.
     */
    private void showProgressDialog(Activity activity) {
        if (progressDialog == null) {
            if (!isInvalid(activity)) {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setTitle(R.string.downloading);
                progressDialog.setMax(100);
                progressDialog.setOnDismissListener(di -> onDialogDismissed(di));
            }
        }
    }

    private void onDialogDismissed(DialogInterface di) {
        progressDialog = null;
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Normal mode uses the normal tip and "no" labels; forced mode swaps in the forced tip and an
     * exit button.
     */
    private void showUpdateDialog(Activity activity, String title, String content) {
        if (isInvalid(activity))
            return;
        int confirm = R.string.update_tip_normal;
        int cancel = R.string.update_no;
        if (forceUpdate) {
            confirm = R.string.update_tip_force;
            cancel = R.string.exit;
        }

        new PlayDialog.Builder().setActivity(activity)
                .setContent(content)
                .setContentGravity(3)
                .setTitle(title)
                .setCancelable(false)
                .setButtons(confirm, cancel)
                .setListener(new PlayDialog.ButtonListener() {
                    @Override
                    public void onConfirm() {
                        // The cast requires a FragmentActivity; startDownload is passed as the
                        // action to run once the storage permission request is handled.
                        PermissionManager.getInstance().requestPermission((FragmentActivity) activity,
                                "android.permission.WRITE_EXTERNAL_STORAGE",
                                () -> startDownload(activity));
                    }

                    @Override
                    public void onCancel() {
                        // Only forced mode acts on cancel, by quitting the app; otherwise this
                        // method does nothing.
                        if (forceUpdate) {
                            exitApp(activity);
                        }
                    }
                })
                .show();
    }

    /**
     * Can run when no progress notification was ever prepared, as in forced mode, so it gets the
     * manager itself; posting under the progress notification's id replaces that notification.
     */
    private void showFailureNotification() {
        Application context = GlobalConfig.application;
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        String appName = context.getString(R.string.app_name);
        String msg = context.getString(R.string.app_download_failure, appName);
        String title = context.getString(R.string.download_failure);
        String content = context.getString(R.string.try_update_in_browser, appName);
        Notification notification = buildNotification(msg, title, content);
        notificationManager.notify(R.id.downloadNotifyId, notification);
    }

    /**
     * Values above 100 are ignored. Example: 40 posts a bar at 40/100; 100 posts a full bar and
     * nulls the builder, so later events do nothing until prepareDownloadNotification runs again.
     */
    private void updateNotificationProgress(int progress) {
        if (progress > 100) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (notificationBuilder != null) {
                    notificationBuilder.setProgress(100, progress, false);
                    notificationManager.notify(R.id.downloadNotifyId, notificationBuilder.build());
                    if (progress == 100) {
                        notificationBuilder = null;
                    }
                }
            } else {
                if (compatBuilder != null) {
                    compatBuilder.setProgress(100, progress, false);
                    notificationManager.notify(R.id.downloadNotifyId, compatBuilder.build());
                    if (progress == 100) {
                        compatBuilder = null;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first event at or below 100 while the dialog is hidden only shows it and returns, so
     * that event's value is not applied; later events set the progress. Without a dialog nothing
     * happens.
     */
    private void updateDialogProgress(int progress) {
        try {
            if (progress <= 100 && progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
                return;
            }
            if (progressDialog != null) {
                progressDialog.setProgress(progress);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * forceUpdate is set before anything is shown so the dialog labels match. Example:
     * mIsForceUpdate "1" and mStatus "1" show the dialog with forced labels; mStatus "0" toasts
     * unless quiet; any other status does nothing. A non-numeric field throws
     * NumberFormatException, which is caught and printed.
     */
    public void handleResponse(Activity activity, com.baidu.c.b.b_2 response) {
        try {
            if (response.mIsForceUpdate != null) {
                forceUpdate = Integer.valueOf(response.mIsForceUpdate) == 1 ? true : false;
            }

            if (!TextUtils.isEmpty(response.mStatus)
                    && Integer.valueOf(response.mStatus) == 0) {// 当前为最新版本
                if (!quiet) {
                    ToastUtils.show(activity, R.string.latest_version_already);
                }
            } else if (!TextUtils.isEmpty(response.mStatus)
                    && Integer.valueOf(response.mStatus) == 1) {// 当前有新版本
                // The response's changelog is the dialog body.
                showUpdateDialog(activity, activity.getString(R.string.new_version_available), response.mChangelog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 判断是否需要更新
     */
    private boolean needsUpdate(com.baidu.c.b.b_2 response) {
        // Parses like handleResponse without any UI, and it also sets forceUpdate. Example:
        // mIsForceUpdate "0" with mStatus "x" sets forceUpdate to false, then parsing the status
        // throws and false is returned.
        boolean re = false;
        try {
            if (response.mIsForceUpdate != null) {
                forceUpdate = Integer.valueOf(response.mIsForceUpdate) == 1 ? true : false;
            }

            if (!TextUtils.isEmpty(response.mStatus)
                    && Integer.valueOf(response.mStatus) == 0) {// 当前为最新版本
                re = false;
            } else if (!TextUtils.isEmpty(response.mStatus)
                    && Integer.valueOf(response.mStatus) == 1) {// 当前有新版本
                re = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return re;
    }

    /**
     * The progress UI is chosen from forceUpdate and the receiver registered before the download
     * call, so the dialog or builder exists when the first broadcast arrives. If anything throws,
     * downloading stays false and a retry is allowed.
     */
    private void startDownload(Activity activity) {
        if (downloading) {
            return;
        }

        try {
            ToastUtils.show(activity, R.string.toast_start_download_new_version);
            if (forceUpdate) {
                showProgressDialog(activity);
            } else {
                showProgressNotification(activity);
            }
            // The receiver is registered once, on the activity's context, until release
            // unregisters it.
            if (receiver == null) {
                final IntentFilter filter = new IntentFilter();
                filter.addAction(ACTION_PROGRESS_CHANGE); // 添加下载中进度广播
                filter.addAction(ACTION_STATUS_CHANGE); // 添加下载中状态广播
                filter.addAction(ACTION_RSA_STATUS_FAIL);
                receiver = createReceiver();
                if (Build.VERSION.SDK_INT >= 33) {// Android 14 refuses a receiver that names no export flag
                    activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    activity.registerReceiver(receiver, filter);// 注册广播
                }
            }
            com.baidu.c.a_2 manager = com.baidu.c.a_2.a(activity);
            // Downloads from the cached response, so a check must have produced one first.
            manager.a(lastResponse, null, false);
            downloading = true;
        } catch (Exception e) {// 未注册异常或下载异常
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    private boolean isInvalid(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return true;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * notificationManager must already be set, as showProgressNotification ensures. The builder is
     * only stored here and is first posted by updateNotificationProgress; being ongoing with a
     * chronometer, it shows elapsed download time.
     */
    public void prepareDownloadNotification(Context context, String ticker, String title, String content) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("", GlobalConfig.appName, NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
            Notification.Builder builder = new Notification.Builder(context);
            builder.setChannelId("")
                    .setTicker(ticker)
                    .setOngoing(true)
                    .setContentTitle(title)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentText(content)
                    .setWhen(System.currentTimeMillis())
                    .setUsesChronometer(true);
            notificationBuilder = builder;
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, GlobalConfig.appName);
            builder.setOngoing(true)
                    .setContentTitle(title)
                    .setTicker(ticker)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentText(content)
                    .setWhen(System.currentTimeMillis())
                    .setUsesChronometer(true);

            compatBuilder = builder;
        }

    }

    /**
     * ticker 消息，在通知弹出时与图标一起显示在顶部。
     * title 标题。
     * content 消息内容。
     * 点击通知会在浏览器中打开默认下载地址。
     */
    public Notification buildNotification(String ticker, String title, String content) {
        // Tapping opens the configured default download URL through an ACTION_VIEW intent, and
        // auto-cancel then removes the notification. notificationManager must be non-null, as
        // showFailureNotification ensures.
        Application context = GlobalConfig.application;
        Intent webIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse((String) GlobalConfig.getProperty("PROP_DEFAULT_APP_DOWNLOAD_URL")));
        // Using the notification id as request code with FLAG_UPDATE_CURRENT reuses one
        // PendingIntent across repeated failures and updates it with the latest intent.
        PendingIntent pendingIntent = PendingIntent
                .getActivity(context, R.id.downloadNotifyId, webIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channel id and name are both the app name; creating a channel that already exists
            // does not add a second one.
            NotificationChannel channel = new NotificationChannel(GlobalConfig.appName, GlobalConfig.appName, NotificationManager.IMPORTANCE_LOW);

            notificationManager.createNotificationChannel(channel);

            Notification.Builder compat = new Notification.Builder(context)
                    .setChannelId(GlobalConfig.appName);

            notification = compat.setOngoing(true).setContentTitle(title)
                    .setTicker(ticker)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setLights(Color.argb(0, 0, 255, 0), 1000, 1000)
                    .build();
        } else {
            NotificationCompat.
                    Builder compatBuilder = new NotificationCompat.Builder(context, GlobalConfig.appName);
            notification = compatBuilder.setOngoing(true)
                    .setContentTitle(title)
                    .setTicker(ticker)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setLights(Color.argb(0, 0, 255, 0), 1000, 1000)
                    .build();
        }
        return notification;
    }
}
