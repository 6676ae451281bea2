/*
 * Holds seek preview data as strings: four header fields and a list of images, empty by default,
 * each with its url, link, position and last time.
 */
package com.letv.sdk.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The preview images shown while seeking.
 */
public class SeekImages implements Entity {
    private static final long serialVersionUID = 1L;

    public String CALLBACK;
    public String OFFSET;
    public String CID;
    public String PID;
    public List<SeekImage> imgses = new ArrayList<SeekImage>();

    public class SeekImage implements Entity {
        private static final long serialVersionUID = 1L;
        public String lastTime;
        public String link;
        public String position;
        public String url;
    }
}
