package com.baidu.ks.net.converter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotation is kept at runtime so the factory can read it reflectively, and it is allowed
 * only on fields.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ResponseConverter {
  Class<? extends BaseResponseConverter> converter();
}
