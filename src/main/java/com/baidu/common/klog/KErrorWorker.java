/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.baidu.common.klog;

public class KErrorWorker {
}
