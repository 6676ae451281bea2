package com.lecloud.uploadservice.exception;

/**
 * A path to compress can not be read.
 */
public class PathNotReadableException extends CompressException {
    public PathNotReadableException(String path) {
        super(path);
    }
}
