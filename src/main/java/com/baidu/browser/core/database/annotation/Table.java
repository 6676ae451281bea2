/*
 * Runtime-retained class annotation giving a model's table name and schema, plus optional indexes
 * that default to an empty array.
 */
package com.baidu.browser.core.database.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据库模型定义
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Table {

    String tableName();

    String schema();

    String[] indexes() default {};
}
