/*
 * Stand-in for the xUtils3 library (not served by any registry): the entry point of its HTTP
 * helper. Only the members that the project calls are here.
 */
package org.xutils;

public final class x {

    private static final HttpManager HTTP = new HttpManager();

    private x() {
    }

    public static HttpManager http() {
        return HTTP;
    }
}
