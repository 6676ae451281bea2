package com.letv.sdk.net;

/**
 * The address of the local CDE server, from which cached streams are loaded.
 */
public class CacheLoader {
    private static String sHost;
    private static int sPort;

    public static void load(String host, int port) {
        sHost = host;
        sPort = port;
    }

}
