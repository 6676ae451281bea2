package com.lecloud.uploadservice.exception;

/**
 * The zip directory given is empty.
 */
public class PlayerItemCreator extends CompressException {
    public PlayerItemCreator(String path) {
        super(path);
    }
}
