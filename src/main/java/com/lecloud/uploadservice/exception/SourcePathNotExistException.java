package com.lecloud.uploadservice.exception;

/**
 * The source path does not exist.
 */
public class SourcePathNotExistException extends CompressException {
    public SourcePathNotExistException(String path) {
        super(path);
    }
}
