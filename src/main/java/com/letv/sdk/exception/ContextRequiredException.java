/*
 * Unchecked exception carrying only a message; callers need not declare it.
 */
package com.letv.sdk.exception;

public class ContextRequiredException extends RuntimeException {
    public ContextRequiredException(String message) {
        super(message);
    }
}
