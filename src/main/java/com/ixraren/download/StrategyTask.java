/*
 * Fetches the measurement strategy over HTTP on whatever thread runs it and posts the outcome to
 * the handler: message 1 carrying the response's data object as a JSON string, or message 2 on any
 * failure.
 */
package com.ixraren.download;

import android.os.Handler;
import android.os.Message;

import com.ixraren.download.util.HttpUtil;
import com.ixraren.download.util.Logger;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 此类主要功能是：该类主要用于请求服务器下发的测速配置策略
 *
 */
public class StrategyTask implements Runnable{
	
	private final static String TAG = "e";
	
	Handler handler;
	
	String url ;
	
	public StrategyTask(Handler handler, String url) {
		this.handler = handler;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			Logger.e("request strategy url="+url);
			// Request errors surface as IOException or IllegalArgumentException and are caught
			// below.
			String response = HttpUtil.get(url);
			JSONObject dataJSON = null;
			int code = 0;
			String msg = null;
			try {
				JSONObject json = new JSONObject(response);
				code = json.getInt("code");
				dataJSON = json.getJSONObject("data");
				// msg is read last, so it stays null in the failure log when code or data could
				// not be read.
				msg = json.getString("msg");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// code stays 0 when the body can't be parsed, and data stays null when it is missing,
			// so a malformed response takes the failure path.
			if (code == 200 && dataJSON != null) {
				Message msgNotify = Message.obtain();
				msgNotify.obj = dataJSON.toString();
				msgNotify.what = 1;
				// With no handler the result is dropped silently.
				if(handler != null){handler.sendMessage(msgNotify);}
			}else{
				Logger.e("request strategy failure,cause is " + msg);
				if(handler != null){handler.sendEmptyMessage(2);}
			}
		} catch (IOException e) {
			Logger.e("MeasureStrategyTask run exception:"+e.getMessage());
			if(handler != null){handler.sendEmptyMessage(2);}
		} catch (IllegalArgumentException e){
			Logger.e("MeasureStrategyTask run exception:"+e.getMessage());
			if(handler != null){handler.sendEmptyMessage(2);}
		}
	}
}
