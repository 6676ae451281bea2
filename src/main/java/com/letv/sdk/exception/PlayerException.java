/*
 * Unchecked exception that stores only its message and needs no throws clause.
 */
package com.letv.sdk.exception;

public class PlayerException extends RuntimeException {
    public PlayerException(String message) {
        super(message);
    }
}
