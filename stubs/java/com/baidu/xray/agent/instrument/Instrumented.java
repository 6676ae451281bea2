/*
 * Stand-in for the APM agent's instrumentation hooks (vendor SDK, not served by any registry):
 * a marker annotation with no effect.
 */
package com.baidu.xray.agent.instrument;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface Instrumented {
}
