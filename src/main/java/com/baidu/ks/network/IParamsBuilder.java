/*
 * Declares string getters for version, cookie, token, device id and a tag-plus-data signature.
 */
package com.baidu.ks.network;

public interface IParamsBuilder {

    String getVersionCode();

    String getVersionName();

    String getCookie();

    String getToken();

    String getSign(String tag, String data);

    String getDeviceId();
}
