package com.lecloud.uploadservice.exception;

/**
 * No source path was given.
 */
public class EmptySourcePathException extends CompressException {
    public EmptySourcePathException() {
        super();
    }
}
