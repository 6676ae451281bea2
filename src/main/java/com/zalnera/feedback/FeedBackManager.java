/*
 * Sends a user feedback report and uploads log files attached to it. uploadFeedBack can start a
 * speed measurement, then settles the log directory and runs a FeedbackSendTask. That task reports
 * the server-assigned id to a FeedBackIdCallback that was given the log path. uploadAnnex posts
 * one file under that id and the current pfkw, and zipLogs packs a directory's files into a flat
 * zip. pfkw and listener are instance state that each uploadFeedBack call overwrites and that
 * uploadAnnex and zipLogs read later, so overlapping uploads share them.
 */
package com.zalnera.feedback;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.sdk.BipHelper;
import com.zalnera.videoplayer.utils.LogUtils;
import com.ixraren.download.MeasureSpeedManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FeedBackManager {

    /**
     * Process-wide singleton. Only the context passed on the first getInstance call is kept, and
     * later calls return that same instance whatever context they pass.
     */
    public static FeedBackManager mFeedBackManager;
    private FeedbackSendTask sendTask;
    String pfkw = "sports_aphone";
    FeedBackListener listener;
    
    private Context context;
    
    private FeedBackManager(Context context) {
        this.context = context;
    }
    
    public static FeedBackManager getInstance(Context context) {
        if (mFeedBackManager == null) {
            synchronized (FeedBackManager.class) {
                if (mFeedBackManager == null) {
                    mFeedBackManager = new FeedBackManager(context);
                }
            }
        }
        return mFeedBackManager;
    }
    


    /**
     * test is only written to the log. The error argument becomes the detail's error field and
     * tittle becomes its message.
     */
    public void uploadFeedBack(String pfkw, String account, String username, boolean vip, boolean isSpeed, String test, String error,
            String tittle, FeedBackListener listener){
        LogUtils.error("uploadFeedBack pfkw="+pfkw+",account ="+account+",userName="+username);
        this.pfkw = pfkw;
        LogUtils.error("measure speed start allowMeasure="+isSpeed+" cause:"+test);
        // The speed listener attached here ignores every progress event, so the measurement does
        // not feed into the report.
        if(isSpeed)
            MeasureSpeedManager.getInstance().startActiveMeasure(1L, new SpeedMeasureListener(FeedBackManager.this));
        this.listener=listener;
        // With no log path set, falls back to "<external cache dir>/logs", or to the internal
        // cache dir when external storage is unavailable. The fallback is stored
        // back so later calls reuse it.
        if(TextUtils.isEmpty(BipHelper.s_logPath)){
            LogUtils.error("BipHelper.s_logPath null");
            File cacheDir = context.getExternalCacheDir();
            if (cacheDir == null)
                cacheDir = context.getCacheDir();
            BipHelper.s_logPath=cacheDir.getAbsolutePath() + "/logs";
        }
        String path = BipHelper.s_logPath;
        // Each call replaces sendTask, and the new callback carries the log directory resolved
        // just above.
        sendTask = new FeedbackSendTask(new FeedBackIdCallback(this, path), context);
        sendTask.execute(FeedbackDetail.getFeedbackDetail(context, this.pfkw, error, tittle, account, username, vip));
    }

    /**
     * The upload is tagged with the pfkw of the latest uploadFeedBack call, not the call that
     * produced id. UploadZipCallback receives the file so it can deal with it once the request
     * finishes.
     */
    void uploadAnnex(int id, File file) {
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams();
        params.addBodyParameter(FeedbackDetail.FEEDBACKID, String.valueOf(id));
        params.addBodyParameter(FeedbackDetail.PFKW, pfkw);
        params.setUri("http://feedback.client.video.example/api/api/do_upload");
        params.addBodyParameter(FeedbackDetail.ANNEX, file);
        SdkHttpUtils.request(org.xutils.http.HttpMethod.POST, params, new UploadZipCallback(this, file));
    }

   /**
    * Only regular files directly inside srcPath are packed, each as an entry named by its bare
    * file name, so subdirectories are skipped. Data is copied in chunks of up to 1024 bytes. Any
    * failure is logged and reported to the current listener as onFail.
    */
   void zipLogs(String srcPath,String destPath){
       LogUtils.error("zipFiles filePath ="+srcPath);
       File[] files = new File(srcPath).listFiles();
       if(files!=null)
           LogUtils.error("zipFiles length="+files.length);
        ZipOutputStream zos = null;
        FileInputStream fis = null;
        try {
            zos = new ZipOutputStream(new FileOutputStream(destPath));
            byte[] buffer = new byte[1024];
            for (File file : files) {
                if (file != null && file.exists() && !file.isDirectory()) {
                    fis = new FileInputStream(file);
                    zos.putNextEntry(new ZipEntry(file.getName()));
                    int len = 0;
                    while ((len = fis.read(buffer)) > 0) {
                        zos.write(buffer, 0, len);
                    }
                    zos.closeEntry();
                    // Each input is closed once its entry is written. The finally block closes
                    // only the last stream opened, which covers a copy that throws midway.
                    fis.close();
                }
            }
            // Closing here writes the zip's central directory before the method returns. The
            // second close in finally then has no effect, because ZipOutputStream ignores repeat
            // closes.
            zos.close();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("logpath zip fail!"+e.getMessage());
            if(listener!=null)
                listener.onFail("logpath zip error");
        } finally {
            closeQuietly(zos);
            closeQuietly(fis);
        }
    }
    
    /**
     * Skips null and swallows any close exception, so the cleanup never hides the original
     * outcome.
     */
    static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * Does the same as the end of uploadFeedBack, but uses the caller's path and the stored pfkw
     * and does not resolve a log directory.
     */
    private void sendFeedback(final String filePath, String account, String username, boolean vip, String error, String tittle){
        sendTask = new FeedbackSendTask(new FeedBackIdCallback(this, filePath), context);
        sendTask.execute(FeedbackDetail.getFeedbackDetail(context, pfkw, error, tittle, account, username, vip));
    }

}
