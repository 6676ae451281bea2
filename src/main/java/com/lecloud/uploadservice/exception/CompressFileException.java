package com.lecloud.uploadservice.exception;

/**
 * One file could not be compressed.
 */
public class CompressFileException extends CompressException {
    public CompressFileException(Throwable cause) {
        super(cause);
    }
}
