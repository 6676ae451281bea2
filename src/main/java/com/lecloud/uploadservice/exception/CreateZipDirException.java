package com.lecloud.uploadservice.exception;

/**
 * The zip directory could not be created.
 */
public class CreateZipDirException extends CompressException {
    public CreateZipDirException(String path) {
        super(path);
    }
}
