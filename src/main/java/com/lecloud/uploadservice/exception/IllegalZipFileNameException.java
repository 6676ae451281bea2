package com.lecloud.uploadservice.exception;

/**
 * The zip file name given is empty.
 */
public class IllegalZipFileNameException extends CompressException {
    public IllegalZipFileNameException() {
        super();
    }
}
