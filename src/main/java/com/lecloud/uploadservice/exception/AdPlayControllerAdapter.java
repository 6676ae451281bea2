package com.lecloud.uploadservice.exception;

/**
 * The source path is a directory with nothing in it.
 */
public class AdPlayControllerAdapter extends CompressException {
    public AdPlayControllerAdapter(String path) {
        super(path);
    }
}
