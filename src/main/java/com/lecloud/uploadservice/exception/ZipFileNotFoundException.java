package com.lecloud.uploadservice.exception;

/**
 * The zip file could not be opened for writing.
 */
public class ZipFileNotFoundException extends CompressException {
    public ZipFileNotFoundException(String path) {
        super(path);
    }
}
