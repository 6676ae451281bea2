package com.baidu.ks.net.converter;

import g.e_2;

import okhttp3.ResponseBody;

/**
 * Subclasses need a public no-argument constructor, since CommonConverterFactory instantiates them
 * reflectively.
 */
public abstract class BaseResponseConverter<T> implements e_2<ResponseBody, T> {

}
