package com.baidu.ks.network.antispam;

import com.baidu.ks.network.BaseModel;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.HttpHelper;
import com.baidu.ks.network.RegisterV1;

import java.security.MessageDigest;
import java.util.UUID;

import retrofit2.Response;

/**
 * Request signing: a seed registered with the server (/vapi/system/register) signs each request's
 * data until it expires or is reset.
 */
public class AntiSpam {

    private static String seed;
    private static long expiresAt;

    /** The signature of data: the MD5 hex of the registered seed followed by data. */
    public static synchronized String getSign(String data) {
        if (seed == null || System.currentTimeMillis() >= expiresAt) {
            register();
        }
        return md5((seed == null ? "" : seed) + data);
    }

    /** Drops the seed, so the next request registers a new one. */
    public static synchronized void resetAntispam() {
        seed = null;
        expiresAt = 0;
    }

    private static void register() {
        try {
            Response<BaseModel<RegisterV1>> response = HttpHelper.antiSpam()
                    .registerV1(UUID.randomUUID().toString()).execute();
            BaseModel<RegisterV1> body = response.body();
            if (body != null && body.errNo == ErrorCode.SUCCESS.getErrorNo() && body.data != null) {
                seed = body.data.data;
                expiresAt = System.currentTimeMillis() + body.data.expire * 1000L;
            }
        } catch (Exception e) {
            timber.log.Timber.w(e, "anti-spam register failed");
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
