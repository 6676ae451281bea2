/*
 * Runtime-retained field annotation that describes a model field's database column: name and type
 * are required, and the remaining elements have defaults, such as nullable true and no
 * constraints.
 */
package com.baidu.browser.core.database.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据库模型的属性定义
 */
@Retention(RetentionPolicy.RUNTIME) 
@Target({ElementType.FIELD})
public @interface Column {

    public enum ColumnType {
        TEXT, INTEGER, LONG, SHORT, FLOAT, BLOB
    }

    String name();

    ColumnType type();

    boolean primaryKey() default false;

    boolean autoIncrement() default false;

    boolean unique() default false;

    boolean nullable() default true;

    // The default is the two-character SQL text '' rather than an empty Java string.
    String defaultValue() default "''";

    int length() default 0;

    boolean indexed() default false;

    boolean notNull() default false;

    String comment() default "";

    String[] constraints() default {};

    String alias() default "";
}
