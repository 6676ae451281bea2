/*
 * Describes one stream endpoint: host, port, path, query, scheme, key, timeout, retry count, an
 * ErrorCode2 value and up to three addresses.
 */
package com.letv.sdk.entity;

public class StreamInfo2 {

    /**
     * Codes sit above 256 (1 << 8): adding 0 to 9 gives 256 to 265, and cancelled is 256 | 16 =
     * 272, so none overlap.
     */
    public interface ErrorCode2 {
        int ERROR_NO_NETWORK = 1 << 8;
        int ERROR_TIMEOUT = 1 << 8 | 1;
        int ERROR_SERVER = 1 << 8 | 2;
        int ERROR_DATA = 1 << 8 | 3;

        int ERROR_AUTH = 1 << 8 | 4;
        int ERROR_FORBIDDEN = 1 << 8 | 5;
        int ERROR_NOT_FOUND = 1 << 8 | 6;
        int ERROR_BUSY = 1 << 8 | 7;
        int ERROR_UNKNOWN = 1 << 8 | 8;
        int ERROR_LIMIT = 1 << 8 | 9;
        int ERROR_CANCELLED = 1 << 8 | 1 << 4;
    }

    public int errorCode;

    public int retryCount;
    public String host = "";
    public int port;
    public String path = "";
    public String query = "";
    public String scheme = "";
    public final String[] addresses = new String[3];
    public String key = "";
    public int timeout = 200;


    /**
     * Returns the backing array itself, so writes through it skip setAddress's index check.
     */
    public final String[] getAddresses() {
        return addresses;
    }

    // Out-of-range indexes are ignored
    public void setAddress(int addressIndex, String address) {
        if (addressIndex < 3 && addressIndex >= 0) {
            addresses[addressIndex] = address;
        }
    }
}
