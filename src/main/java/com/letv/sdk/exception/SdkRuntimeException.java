/*
 * Unchecked exception with a message only, so no throws clause is needed.
 */
package com.letv.sdk.exception;

public class SdkRuntimeException extends RuntimeException {
    public SdkRuntimeException(String message) {
        super(message);
    }
}
