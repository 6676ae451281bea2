/*
 * Empty interface with no methods, usable only as a type.
 */
package com.baidu.ks.base.activity;

public interface Marker {
}
