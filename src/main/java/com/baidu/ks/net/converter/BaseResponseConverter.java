/*
 * Base type for converters named by ResponseConverter; subclasses need a public no-arg
 * constructor.
 */
package com.baidu.ks.net.converter;

import retrofit2.Converter;

import okhttp3.ResponseBody;

public abstract class BaseResponseConverter<T> implements Converter<ResponseBody, T> {

}
