/*
 * Supplies the per-request values an IParamsBuilder caller asks for (cookie, channel string,
 * version name and code, token), most of them read straight from GlobalConfig, and computes a
 * request signature. getSign passes each key=value pair through StringUtils2.encode, reorders the
 * pairs by key with sortKey, joins them, Base64-encodes the bytes and passes that text to
 * AntiSpam.getSign. getRequestId is static and stands alone, building an id from the clock, two
 * random digits and a shared counter.
 */
package com.baidu.ks.network;

import android.text.TextUtils;
import android.util.Base64;

import com.baidu.ks.config.GlobalConfig;
import com.baidu.ks.util.StringUtils2;
import com.baidu.ks.network.antispam.AntiSpam;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public class ParamsBuilder implements IParamsBuilder {
    /**
     * Shared by all instances and threads; only its last decimal digit reaches a request id.
     */
    private static AtomicInteger sCounter = new AtomicInteger(0);

    @Override
    public String getCookie() {
        return "BDUSS=" + GlobalConfig.getLog();
    }

    @Override
    public String getDeviceId() {
        String encodeChannel = "";
        try {
            // If encoding throws, the stack trace is printed and an empty string is returned.
            encodeChannel = URLEncoder.encode(GlobalConfig.statChannel, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodeChannel;
    }

    @Override
    public String getVersionName() {
        return GlobalConfig.sourceTag;
    }

    @Override
    public String getVersionCode() {
        return String.valueOf(GlobalConfig.versionCode);
    }

    @Override
    public String getToken() {
        return GlobalConfig.appKey;
    }

    @Override
    public String getSign(String encodeUa, String encodeParams) {
        // With no parameters, the signed input is the encoded user agent followed by '#'.
        if (TextUtils.isEmpty(encodeParams)) {
            return AntiSpam.getSign(encodeUa + "#");
        }
        String[] params = encodeParams.split("&");
        for (int i = 0; i < params.length; i++) {
            // Pairs are encoded before sorting, so sortKey orders them by their encoded keys.
            params[i] = StringUtils2.encode(params[i]);
        }
        sortKey(params);
        // Pairs are joined with no separator, so sorted a=1 and b=2 become a=1b=2 before Base64.
        String sortKeyResult = TextUtils.join("", params);
        byte[] sortKeyResultBs = sortKeyResult.getBytes(Charset.forName("UTF-8"));
        String encodeString = Base64.encodeToString(sortKeyResultBs, Base64.NO_WRAP);
        timber.log.Timber.i("request get sign sort key result is %1$s ", encodeString);
        String raptorSign = AntiSpam.getSign(encodeString);
        timber.log.Timber.i("AntiSpam.getSign %1$s ", raptorSign);
        return raptorSign;
    }

    public static String getRequestId() {
        final StringBuilder builder = new StringBuilder();
        final Random random = new Random();
        int time = sCounter.getAndIncrement();
        // Resets once the counter has passed 0xffff; the value already taken is still used for
        // this id.
        if (time > 0xffff) {
            sCounter.set(0);
        }
        // Clock 1000, random digits 4 and 7 and counter 23 give "1000473".
        return builder.append(System.currentTimeMillis())
                .append(random.nextInt(10))
                .append(random.nextInt(10))
                .append(time % 10).toString();
    }

    private void sortKey(String[] params) {
        Map<String, String> param = new HashMap<>();
        List<String> keys = new ArrayList<>();
        for (String s : params) {
            // Limit 2 keeps any later '=' inside the value; a pair without '=' maps to an empty
            // value, so "c" is written back as "c=".
            String[] keyValue = s.split("=", 2);
            if (keyValue.length == 1) {
                param.put(keyValue[0], "");
            } else if (keyValue.length == 2) {
                param.put(keyValue[0], keyValue[1]);
            } else {
                continue;
            }
            keys.add(keyValue[0]);
        }
        // Keys sort in natural String order and overwrite params in that order, each rebuilt as
        // key=value from the map.
        Collections.sort(keys);
        for (int i = 0; i < keys.size(); i++) {
            params[i] = keys.get(i) + "=" + param.get(keys.get(i));
        }
    }
}
