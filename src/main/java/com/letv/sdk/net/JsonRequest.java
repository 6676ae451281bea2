/*
 * Generic request for Entity results parsed from JSON text. submit queues it on the memory cache
 * to run later, and execute runs it there synchronously. parseResponse turns the response text
 * into a result and, when no parser is set and the cache is not valid, picks one from the
 * top-level key. The parsed value goes to the network or cache result slot, depending on where the
 * data came from.
 */
package com.letv.sdk.net;

import android.text.TextUtils;

import com.letv.sdk.entity.Entity;
import com.letv.sdk.parser.ResponseBeanParser;
import com.letv.sdk.parser.ResponseBodyParser;
import com.letv.sdk.parser.ResponseDefaultParser;
import com.letv.sdk.request.CacheManager;
import com.letv.sdk.request.NetworkResponse;
import com.letv.sdk.request.Request;
import com.letv.sdk.request.Response;
import com.letv.sdk.request.error.EmptyException;
import com.letv.sdk.request.error.InvalidDataException;
import com.letv.sdk.request.error.JsonParseException;
import com.letv.sdk.request.error.NoUpdateException;
import com.letv.sdk.request.error.NullDataException;
import com.letv.sdk.request.error.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求Json数据的封装
 */
public class JsonRequest<T extends Entity> extends Request<T> {
    /**
     * Can be null through the no-argument constructor; it is handed to the parser before every
     * parse.
     */
    private Class<T> beanClass;
    /**
     * Forwarded to any parser created automatically; it defaults to 0.
     */
    private int mode;

    public JsonRequest() {
        this(null);
    }

    public JsonRequest(Class<T> clazz) {
        this(clazz, 0);
    }

    public JsonRequest(Class<T> clazz, int advert_mode) {
        this.beanClass = clazz;
        mode = advert_mode;
    }

    /**
     * 提交请求
     *
     * @return 当前请求(this)
     */
    @Override
    public final Request<T> submit() {
        // submit is final, so every submission goes through the memory cache queue; it returns
        // this so calls can be chained.
        CacheManager.getMemoryCache().enqueue(this);
        return this;
    }

    /**
     * 同步提交请求
     *
     * @return 请求结果
     */
    @Override
    public Response<T> execute() {
        return CacheManager.getMemoryCache().executeSync(this);
    }

    @Override
    protected void parseResponse(NetworkResponse response, NetworkResponse.Origin origin)
            throws JsonParseException, ParseException, NullDataException, InvalidDataException, NoUpdateException, EmptyException {
        // A null response or empty data fails with NullDataException before any JSON is read.
        if (response == null || TextUtils.isEmpty(response.data)) {
            throw new NullDataException();
        } else {
            String s = response.data;
            // Parser selection only happens when the cache is not valid; with a valid cache and no
            // parser, nothing is parsed and no result is set.
            if (!isCacheValid()) {
                // 如果没有parser,则生成一个
                try {
                    if (parser == null) {
                        JSONObject json = new JSONObject(s);
                        // "body" takes precedence over "bean", so {"body":…, "bean":…} gets
                        // ResponseBodyParser, and an object with neither key gets the default
                        // parser.
                        if (json.has("body")) {
                            setParser(new ResponseBodyParser(mode));
                        } else if (json.has("bean")) {
                            setParser(new ResponseBeanParser(mode));
                        } else {
                            setParser(new ResponseDefaultParser(mode));
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON surfaces as InvalidDataException, but only on the selection
                    // path; a parser that is already set receives the text without this check.
                    throw new InvalidDataException();
                }
            }
            if (parser != null) {
                parser.setBeanClass(beanClass);
                // Any origin other than NETWORK is treated as cached data and stored in
                // cacheResult.
                if (origin == NetworkResponse.Origin.NETWORK) {
                    networkResult = parser.parse(s);
                } else {
                    cacheResult = parser.parse(s);
                }
            }
        }
    }

}
