package com.letv.sdk.entity;

import java.util.ArrayList;

/**
 * A video with what the play information adds: the watching-focus dots, the DRM flag and the
 * posters.
 */
public class VideoBean extends Video {
    private static final long serialVersionUID = 1L;

    public ArrayList<WatchingFocus> watchingFocusList;
    public String drmFlag;
    public String poster960_540;
    public String poster1080_608;

    public static class WatchingFocus implements Entity {
        private static final long serialVersionUID = 1L;
        public int id;
        public String desc;
        public String picUrl;
        public String timeDot;
    }
}
