/*
 * Stand-in for the xUtils3 library (not served by any registry): the request methods used.
 */
package org.xutils.http;

public enum HttpMethod {
    GET, POST
}
