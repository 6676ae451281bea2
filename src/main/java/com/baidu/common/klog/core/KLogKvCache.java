/*
 * Parses query-style text into lists of name/value pairs: each CRLF-separated line becomes one
 * KLogKvCache, and each "&"-separated "name=value" token becomes one pair, with the value
 * URL-decoded as UTF-8 and the name kept as written.
 */
package com.baidu.common.klog.core;

import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/***
 * KLog简易缓存
 */
public class KLogKvCache extends ArrayList<BasicNameValuePair> {
    public static KLogKvCache parse(String s) {
        KLogKvCache kbaseItem = new KLogKvCache();
        kbaseItem.parseInternal(s);
        return kbaseItem;
    }

    /**
     * Returns null for null or empty input, whereas the array overload returns an empty list.
     */
    public static List<KLogKvCache> parseList(String s) {
        if (!TextUtils.isEmpty(s)) {
            return parseList(s.split("\r\n"));
        }
        return null;
    }

    public static List<KLogKvCache> parseList(String[] arr) {
        List<KLogKvCache> list = new ArrayList<KLogKvCache>();

        if (arr == null || arr.length == 0) {
            return list;
        }

        // Each line yields one entry, so an empty line adds an empty KLogKvCache.
        for (String item : arr) {
            KLogKvCache kbaseItem = new KLogKvCache();
            kbaseItem.parseInternal(item);
            list.add(kbaseItem);
        }
        return list;
    }

    private void parseInternal(String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }

        String[] kv = s.split("&");
        if (kv == null || kv.length == 0) {
            return;
        }

        for (String item : kv) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            String[] sp = item.split("=");
            // Tokens that do not split into exactly two parts are skipped: "a=" splits to just
            // ["a"] and "a=b=c" to three parts, so both are dropped.
            if (sp == null || sp.length != 2) {
                continue;
            }
            try {
                String name = sp[0];
                String value = URLDecoder.decode(sp[1], "utf-8");
                BasicNameValuePair basicNameValuePair = new BasicNameValuePair(name, value);
                add(basicNameValuePair);
            } catch (UnsupportedEncodingException e) {
                Log.e("KBaseItem", e.getMessage());
            }
        }
    }
}
