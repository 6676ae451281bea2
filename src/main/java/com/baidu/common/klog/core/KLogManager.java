/*
 * Routes log items to the worker registered for their exact class and decides when each worker
 * writes its buffer to a file and uploads files. Workers are registered first; build then runs
 * once, sets up shared state, syncs every worker in the background and starts a repeating timer on
 * the main thread. All scheduling goes through one main-looper Handler: REFRESH_FILE makes a
 * worker write its log, whose completion may queue CHECK_FILE after the worker's upload delay to
 * rename and upload the file, and UPLOAD_TIMER repeats every three minutes.
 */
package com.baidu.common.klog.core;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.asyncTask.Continuation;
import com.baidu.asyncTask.Task;
import com.baidu.storage.StorageSetting;

import java.util.HashMap;
import java.util.concurrent.Callable;

/***
 * KLog管理类
 */
public class KLogManager {
    /**
     * Timer period: 3 * 60 * 1000 = 180000 ms.
     */
    private static final long UPLOAD_TIMER_TIME = 3 * 60 * 1000;
    /**
     * Message.what codes handled by mInternalHandler.
     */
    private static final byte REFRESH_FILE = 1;
    private static final byte UPLOAD_TIMER = 2;
    private static final byte CHECK_FILE = 3;

    private static KLogManager mInstance;
    /**
     * One worker per item class; registering a second worker for the same class replaces the
     * first.
     */
    private HashMap<Class<? extends KBaseItem>, KBaseWorker> mLogWorkerMap
            = new HashMap<Class<? extends KBaseItem>, KBaseWorker>();
    private Handler mInternalHandler;
    boolean mIsMainProcess = true;
    private String mAppId;

    private boolean mIsBuild = false;

    public static KLogManager getInstance() {
        if (mInstance == null) {
            synchronized (KLogManager.class) {
                if (mInstance == null) {
                    mInstance = new KLogManager();
                }
            }
        }
        return mInstance;
    }

    public KLogManager() {

    }

    /**
     * Workers registered before build are covered by its background sync; the timer reads the map
     * again on every round.
     */
    public KLogManager register(KBaseWorker<? extends KBaseItem> baseWorker) {
        mLogWorkerMap.put(baseWorker.getItemClass(), baseWorker);
        return this;
    }

    /**
     * Only the first call does anything; mIsBuild is set at the end, after the background sync has
     * been queued.
     */
    public void build(Application application,String appId, boolean isMainProcess) {

        if(mIsBuild){
            return;
        }

        mAppId = appId;
        mIsMainProcess = isMainProcess;
        StorageSetting.initializeComponent(application);
        KLogHelper.getInstance().initializeComponent(application,appId);
        if (mInternalHandler == null) {
            mInternalHandler = new Handler(Looper.getMainLooper()) {
                @Override

                public void handleMessage(Message msg) {
                    int cmd = msg.what;
                    switch (cmd) {
                        case REFRESH_FILE:
                            // arg1 and arg2 carry the two booleans as 1 or 0, and msg.obj is the
                            // worker.
                            processRefreshCmd((KBaseWorker<KBaseItem>) msg.obj, msg.arg1 > 0, msg.arg2 > 0);
                            break;
                        case UPLOAD_TIMER:
                            startOrNextUploadTimer();
                            break;
                        case CHECK_FILE:
                            processCheckFileCmd((KBaseWorker<KBaseItem>) msg.obj, msg.arg1 > 0);
                            break;
                        default:
                            break;
                    }
                }
            };
        }

        // sync runs for every registered worker off the main thread, and the timer starts on the
        // UI executor only after that task completes.
        Task.runInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {

                for (Class<? extends KBaseItem> clzz : mLogWorkerMap.keySet()) {
                    KBaseWorker<? extends KBaseItem> worker = mLogWorkerMap.get(clzz);
                    worker.sync();
                }

                return null;
            }
        }).continueWith(new Continuation<Object, Object>() {
            @Override
            public Object then(Task<Object> task) throws Exception {
                startOrNextUploadTimer();
                return null;
            }
        }, Task.UI_EXECUTOR);

        mIsBuild = true;
    }

    /**
     * Runs each timer round on the main thread: every worker runs its interval work and gets a
     * forced refresh, then the next round is queued. Removing any pending UPLOAD_TIMER first keeps
     * a single timer chain.
     */
    private void startOrNextUploadTimer() {

        if (mLogWorkerMap != null) {
            for (Class<? extends KBaseItem> clzz : mLogWorkerMap.keySet()) {
                KBaseWorker worker = mLogWorkerMap.get(clzz);
                worker.intervalExecutor();
                checkToRefreshFileInfo(worker, true, true);
            }
        }

        mInternalHandler.removeMessages(UPLOAD_TIMER);
        mInternalHandler.sendMessageDelayed(
                mInternalHandler.obtainMessage(UPLOAD_TIMER), UPLOAD_TIMER_TIME);
    }

    /**
     * Queues a REFRESH_FILE after the worker's save delay. Timer calls always queue; a plain call
     * (both flags false, from addLogInfo) queues only if none is pending for that worker, so
     * bursts of added logs collapse into one write. Does nothing before build creates the handler.
     */
    private void checkToRefreshFileInfo(KBaseWorker<KBaseItem> worker,
                                        boolean isTimerEnable, boolean isForceAutoUpload) {
        if(worker == null || mInternalHandler == null){
            return;
        }

        if(isTimerEnable || isForceAutoUpload || !mInternalHandler.hasMessages(REFRESH_FILE, worker)){
            mInternalHandler.sendMessageDelayed(
                    mInternalHandler.obtainMessage(REFRESH_FILE, isTimerEnable ? 1 : 0,isForceAutoUpload ? 1:0, worker),
                    worker.getSaveDelay());
        }
    }

    private void checkToFileLogInfo(KBaseWorker<KBaseItem> worker, boolean enable) {
        if(worker == null){
            return;
        }

        // Same collapsing rule: a forced check always queues, an unforced one only when no
        // CHECK_FILE is pending for this worker.
        if(enable || !mInternalHandler.hasMessages(CHECK_FILE, worker)){
            mInternalHandler.sendMessageDelayed(
                    mInternalHandler.obtainMessage(CHECK_FILE, enable ? 1 : 0, 0, worker),
                    worker.getUploadDelay());
        }
    }

    /**
     * Uploads when forced, or when the worker reports that its file is ready.
     */
    private void processCheckFileCmd(KBaseWorker<KBaseItem> worker, boolean enable) {
        boolean canUploadFile = worker.canUploadFile();
        if (enable || canUploadFile) {
            worker.renameAndUploadFileAsync();
        }
    }

    /**
     * Runs after a write finishes; the timer's forced flag always leads to a CHECK_FILE, otherwise
     * only when the worker says it can upload.
     */
    private void checkNeedUpload(KBaseWorker<KBaseItem> worker, boolean forceAutoUpload) {
        boolean needCheckFile = false;

        if(forceAutoUpload || worker.canUploadFile()){
            needCheckFile = true;
        }

        if (needCheckFile) {
            checkToFileLogInfo(worker, forceAutoUpload);
        }
    }

    private void processRefreshCmd(final KBaseWorker<KBaseItem> worker, boolean enable,
                                   final boolean isForceUpload) {
        worker.checkToWriteLog(enable, new KLogFile.FileSavedCallBack() {
            @Override
            public void completed(boolean success) {
                checkNeedUpload(worker, isForceUpload);
            }
        });
    }

    /**
     * Skips the handler and its delays: writes each worker's log now, then renames and uploads
     * whatever success the write reported.
     */
    public void forceRefreshAndUploadFile() {
        for (Class<? extends KBaseItem> clzz : mLogWorkerMap.keySet()) {
            final KBaseWorker<? extends KBaseItem> worker = mLogWorkerMap.get(clzz);
            worker.checkToWriteLog(true, new KLogFile.FileSavedCallBack() {
                @Override
                public void completed(boolean success) {
                    worker.renameAndUploadFileAsync();
                }
            });
        }
    }

    /**
     * Matches only the item's exact runtime class, so items of an unregistered class, subclasses
     * included, are dropped silently. A refresh is scheduled only when the worker says its buffer
     * can be written.
     */
    public void addLogInfo(KBaseItem baseItem) {

        if (mLogWorkerMap.containsKey(baseItem.getClass())) {
            KBaseWorker<KBaseItem> worker = (KBaseWorker<KBaseItem>) mLogWorkerMap.get(baseItem.getClass());
            if (worker != null) {
                worker.addLog(baseItem);
                if(worker.canRefreshFile()){
                    checkToRefreshFileInfo(worker, false, false);
                }
            }
        }
    }

    /**
     * Only marks the cached network type stale; KLogHelper queries again on its next
     * getNetworkTypeByCache call.
     */
    public void notifyNetworkChanged() {
        KLogHelper.getInstance().mNeedRefreshNetworkType = true;
    }

    public void notifyAccountChanged(String uid, String uname) {
        KLogHelper.getInstance().mUId = uid;
        KLogHelper.getInstance().mUName = uname;
    }
}
