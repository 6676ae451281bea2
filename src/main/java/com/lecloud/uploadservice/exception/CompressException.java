package com.lecloud.uploadservice.exception;

/**
 * A log compression failed; the subclasses say why.
 */
public class CompressException extends Exception {
    public CompressException() {
        super();
    }

    public CompressException(String message) {
        super(message);
    }

    public CompressException(Throwable cause) {
        super(cause);
    }
}
