/*
 * Holds one HTTP request built with a fluent Builder; KNetClient reads the package-private fields
 * directly.
 */
package com.baidu.common.klog.net;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP request of the KLog SDK: url, method, headers and an optional body.
 */
public class KNetRequest {
    final String mUrl;
    final String mMethod;
    final Map<String, String> mHeaders;
    final byte[] mData;

    private KNetRequest(Builder builder) {
        mUrl = builder.mUrl;
        mMethod = builder.mMethod;
        // The header map and the data array are taken by reference, so changes made through the
        // builder after build also reach this request.
        mHeaders = builder.mHeaders;
        mData = builder.mData;
    }

    public static class Builder {
        private String mUrl;
        /**
         * GET unless method is called; url has no default and is not checked here.
         */
        private String mMethod = "GET";
        /**
         * Keeps insertion order; a repeated name keeps its first position but takes the last
         * value.
         */
        private final Map<String, String> mHeaders = new LinkedHashMap<String, String>();
        private byte[] mData;

        public Builder url(String url) {
            mUrl = url;
            return this;
        }

        public Builder method(String method) {
            mMethod = method;
            return this;
        }

        public Builder header(String name, String value) {
            mHeaders.put(name, value);
            return this;
        }

        /**
         * Null means no body is sent and the connection is never switched to output.
         */
        public Builder data(byte[] data) {
            mData = data;
            return this;
        }

        public KNetRequest build() {
            return new KNetRequest(this);
        }
    }
}
