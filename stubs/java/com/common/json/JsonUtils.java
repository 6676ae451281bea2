/*
 * Stand-in for an unserved JSON helper library: fromJson, handed to LoganSquare (a map class
 * parses to a map of the JSON's values; any other class needs its LoganSquare mapper).
 */
package com.common.json;

import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;
import java.util.Map;

public class JsonUtils {

    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String json, Class<T> clazz) throws IOException {
        if (json == null) {
            return null;
        }
        if (Map.class.isAssignableFrom(clazz)) {
            try {
                Map<String, Object> map = (Map<String, Object>) clazz.newInstance();
                map.putAll(LoganSquare.parseMap(json, Object.class));
                return (T) map;
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IOException(e);
            }
        }
        return LoganSquare.parse(json, clazz);
    }
}
