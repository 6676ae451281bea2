/*
 * Stand-in for the ConverterUtils helper of the LoganSquare converter for Retrofit 2, which no
 * registry here serves. It sits in LoganSquare's package because ParameterizedType's concrete
 * subclass is package-private there. Only the two members the app calls (net/converter).
 */
package com.bluelinelabs.logansquare;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public final class ConverterUtils {

    private ConverterUtils() {
    }

    /** Whether LoganSquare can read and write the type: a mapped class, a List or String-keyed Map of one, or a mapped generic. */
    public static boolean isSupported(Type type) {
        if (type instanceof Class) {
            return LoganSquare.supports((Class) type);
        }
        if (type instanceof java.lang.reflect.ParameterizedType) {
            java.lang.reflect.ParameterizedType p = (java.lang.reflect.ParameterizedType) type;
            Type[] args = p.getActualTypeArguments();
            if (p.getRawType() == List.class || p.getRawType() == Map.class) {
                return isSupported(args[args.length - 1]);
            }
            return LoganSquare.supports(parameterizedTypeOf(type));
        }
        return false;
    }

    public static <T> ParameterizedType<T> parameterizedTypeOf(Type type) {
        return new ParameterizedType.ConcreteParameterizedType<T>(type);
    }
}
