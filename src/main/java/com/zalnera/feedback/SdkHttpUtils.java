/*
 * Sends an xUtils HTTP request with a 30000 ms connect timeout. The ListenerJson passed in is
 * wrapped in a JsonResponseCallback, and ListenerJson is the callback type that uploadAnnex and
 * needUploadLogs pass in.
 */
package com.zalnera.feedback;

public class SdkHttpUtils {

    public static void request(org.xutils.http.HttpMethod method, org.xutils.http.RequestParams param,
                               ListenerJson listener) {
        param.setConnectTimeout(30000);
        org.xutils.x.http().request(method, param,
                new JsonResponseCallback(listener));
    }

    public interface ListenerJson {
        /**
         * 请求成功返回数据
         *
         * @param result 成功返回的json格式数据
         */
        void onSuccess(String result);

        /**
         * 请求失败回调方法
         *
         * @param msg 失败消息
         */
        void onFailure(String msg);
    }

}
