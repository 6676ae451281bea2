/*
 * Holds request parameters and formats them into a URL query string.
 */
package com.ixraren.speedtest.model;

import com.ixraren.download.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlParams {

    public String deviceType = "";
    public String token = "";
    public int terminalCategory;
    public String uid = "";
    public String sdkVersion = "";
    public int accessType;
    public long configType;

    public String buildQuery(){
        String deviceNames;
        try {
            deviceNames = URLEncoder.encode(deviceType,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            deviceNames = null;
        }
        // URLEncoder turns spaces into '+', which is rewritten to %20 here, so "Pixel 7" becomes
        // "Pixel%207"; the other values go in unencoded, and config_id is always empty.
        String deviceName = deviceNames.replaceAll("\\+", "%20");
        Logger.e("file name =" + deviceName);
        return  String.format("sdk_version=%s&token=%s&uid=%s&access_type=%s&device_type=%s&terminal_category=%s&config_id=%s&config_type=%s",
                sdkVersion,token,uid,accessType,deviceName,terminalCategory,"",configType);
    }
}
