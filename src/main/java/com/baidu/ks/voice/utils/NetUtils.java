/*
 * Unrelated static helpers for networking, text, JSON and display. They share no state beyond a
 * static APN table that is filled when the class loads, and each call stands alone.
 */
package com.baidu.ks.voice.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.baidu.ks.log.AppLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class NetUtils {

    public static final String TAG = "Tools";

    /**
     * Maps APN names to integer codes; it is written only in the static block below.
     */
    private static Map<String, Integer> APN_TYPES = new HashMap<String, Integer>() ;

    static {
        APN_TYPES.put("3gnet", 21);
        APN_TYPES.put("3gwap", 22);
        APN_TYPES.put("cmnet", 31);
        APN_TYPES.put("uninet", 32);
        APN_TYPES.put("ctnet", 33);
        APN_TYPES.put("cmwap", 41);
        APN_TYPES.put("uniwap", 42);
        APN_TYPES.put("ctwap", 43);
    }

    /**
     * 从 0 到 totalNum-1 中随机选出不重复的 pickedNum 个下标
     * @param totalNum 下标总数
     * @param pickedNum 要选出的个数
     * @return 选出的下标，超出 totalNum 的部分为 0
     */
    public static int[] pickRandomIndices(int totalNum, int pickedNum){
        // A negative totalNum or pickedNum throws NegativeArraySizeException here; with totalNum 0
        // the result stays all zeros.
        int[] seedArray = new int[totalNum];
        int[] result = new int[pickedNum];
        int i;
        for (i = 0; i < totalNum; i++){
            seedArray[i] = i;
        }
        Random randomInstance = new Random();
        // Partial Fisher–Yates: step i swaps slot i with a random slot in [i, totalNum), so slots
        // 0..i hold distinct picks. For example, with totalNum=5 and pickedNum=2, step 0 draws
        // from slots 0..4, and step 1 draws only from slots 1..4, so it can't repeat slot 0's
        // value.
        for (i = 0; i < pickedNum && i < totalNum; i++) {
            int temp;
            int getIndex = randomInstance.nextInt(totalNum-i) + i;
            if (getIndex < totalNum) {
                temp = seedArray[i];
                seedArray[i] = seedArray[getIndex];
                seedArray[getIndex] = temp;
                result[i] = seedArray[i];
            }
        }
        return result;
    }

    public static boolean isNetworkAvailable(Context context) {
        // A null context or a missing ConnectivityManager yields null info, so the result is
        // false.
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info != null && info.isAvailable()) {
            return true;
        }
        return false;
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        if(context == null) {
            return null;
        }
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return null;
        }

        return connectivity.getActiveNetworkInfo();
    }

	public static void logCurrentStack() {
		// Logs the current thread's frames at error level, one line each, with the most recent
		// call first.
		Map<Thread, StackTraceElement[]> allStackTraces = Thread.getAllStackTraces();
		StackTraceElement[] mCurrent = allStackTraces.get(Thread.currentThread());
		if (null != mCurrent && mCurrent.length > 0) {
			int mCount = mCurrent.length;
			for (int i = 0; i < mCount; i++) {
				AppLogger.error("jsmith", mCurrent[i].toString() + ":mCurrent");
			}
		}
	}
	
    //转全角到半角
    public static String toHalfWidth(String query) {
        // Null or empty input returns "".
        if(TextUtils.isEmpty(query))
        	return "";
        	
        char[] charArray = query.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            // Full-width ASCII variants U+FF01–U+FF5E sit 65248 above their ASCII forms, so for
            // example 'Ａ' (65313) becomes 'A' (65). The ideographic space U+3000 becomes a plain
            // space, and all other characters pass through unchanged.
            if (charArray[i] >= 65281 && charArray[i] <= 65374) {
                charArray[i] = (char) (charArray[i] - 65248);
            } else if (charArray[i] == 12288) {
                charArray[i] = (char) 32;
            }
        }
        return new String(charArray);
    }

    public static Bundle jsonToBundle(Bundle bundle, String jsonStr) {
        // A null bundle or empty JSON returns a new empty Bundle, not the argument. Malformed JSON
        // returns the passed bundle unchanged.
        if(TextUtils.isEmpty(jsonStr) || bundle == null) {
            return new Bundle();
        }
        JSONObject mJson = null;
        try {
            mJson = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(mJson != null) {
            Iterator<?> keys = mJson.keys();

            while(keys.hasNext()){
            	String key = (String) keys.next();
            	String value = "";
				try {
					// getString turns numbers, booleans and nested JSON into their text form.
					value = mJson.getString(key);
				} catch (JSONException e) {
					e.printStackTrace();
				}
            	// Entries with empty values are skipped; an existing bundle key with the same name
            	// is overwritten.
            	if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            		bundle.putString(key, value);
            	}
            }
        }
        return bundle;
    }

    public static int getScreenHeight(Context context){
        if(context == null){
            // Falls back to 1080 when there is no context, and the catch covers a null
            // WindowManager.
            return 1080;
        }
        try {
            Display dis = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            return dis.getHeight();
        }catch(NullPointerException ne){
            return 1080;
        }
    }

    public static boolean isOtherNetworkType(int networkType){
        // Returns true for any type outside WIFI, WIMAX and the SUPL, MMS and DUN mobile
        // sub-types; plain TYPE_MOBILE is not listed, so it also returns true.
        if(ConnectivityManager.TYPE_WIFI!=networkType 
        		&& ConnectivityManager.TYPE_MOBILE_SUPL!=networkType 
        		&& ConnectivityManager.TYPE_MOBILE_MMS!=networkType
        		&&ConnectivityManager.TYPE_MOBILE_DUN!=networkType
        		&&ConnectivityManager.TYPE_WIMAX!=networkType){
            return true;
        }
        return false;
    }

}
