/*
 * Posts one UploadData as JSON to the upload url and reports to the handler. It sends message 31
 * when the response's code is 200 and message 32 for any other code, an unparsable body or a
 * request error.
 */
package com.ixraren.download;

import android.os.Handler;

import com.ixraren.speedtest.model.UploadData;
import com.ixraren.download.util.HttpUtil;
import com.ixraren.download.util.Logger;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 此类主要功能是：提交测速结果到后台
 *
 */
public class UploadTask implements Runnable {
    private final static String TAG = "f";
    private Handler handler;
    private UploadData data;
    private String url;

    public UploadTask(Handler handler, UploadData data, String url) {
        this.handler = handler;
        this.data = data;
        this.url = url;
    }
    
    @Override
    public void run() {
        try {
            // toJson builds a new object on each call, so the logged body and the posted body are
            // built separately.
            Logger.e("upload date :" + data.toJson().toString() + "\n url = " + url);
            String response = HttpUtil.post(url, data.toJson().toString());
            // A body that is not JSON or lacks code throws JSONException and is reported as
            // failure 32.
            int code = new JSONObject(response).getInt("code");
            Logger.e("post response :" + response);
            if (code == 200) {
                // Without a handler the outcome is only logged.
                if(handler != null){
                handler.sendEmptyMessage(31);}
            } else {
                if(handler != null){
                handler.sendEmptyMessage(32);}
            }
        }catch (JSONException e) {
            Logger.e("UploadMeasureTask run exception:" + e.getMessage());
            if(handler != null){
            handler.sendEmptyMessage(32);}
        } catch (IOException e) {
            Logger.e("UploadMeasureTask run exception:" + e.getMessage());
            if(handler != null){
            handler.sendEmptyMessage(32);}
        } catch (IllegalArgumentException e){
        	 Logger.e("UploadMeasureTask run exception:"+e.getMessage());
        	 if(handler != null){
             handler.sendEmptyMessage(32);}
        }
       
    }
}
