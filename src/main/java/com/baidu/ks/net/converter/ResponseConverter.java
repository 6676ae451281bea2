package com.baidu.ks.net.converter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotation is kept at runtime so the factory can read it reflectively from the API
 * method's annotations.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface ResponseConverter {
  Class<? extends BaseResponseConverter> converter();
}
