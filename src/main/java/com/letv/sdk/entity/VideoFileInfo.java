/*
 * Parsed playback file data for one video: status fields, named stream addresses, and per-level
 * address arrays for normal, Dolby, panorama and DRM streams. findAddress picks the address to
 * play from one of those arrays and collects every available level into a StreamUrls.
 * getDeclineStreamIndex maps the downgrade flag to a level. StreamAddress holds one level's main
 * and backup URLs, with getters that turn empty strings into null.
 */
package com.letv.sdk.entity;

import android.text.TextUtils;

import com.letv.sdk.utils.PlayUtils;
import com.letv.sdk.utils.StringUtils2;

import java.util.HashMap;

public class VideoFileInfo implements Entity {
    private static final long serialVersionUID = 1L;

    /**
     * Each per-level array below is sized by this, and findAddress reads index i of an array
     * together with PLAY_LEVEL.ARR[i].
     */
    public static final int LEVEL_COUNT = PlayUtils.PLAY_LEVEL.ARR.length;

    public boolean isErr;

    public String status;
    public String message;

    public StreamAddress mp4_180;

    public StreamAddress mp4_350;
    public StreamAddress mp4_720p_db;

    public StreamAddress mp4_1000;

    public StreamAddress mp4_1300;
    public StreamAddress mp4_1300_db;

    public StreamAddress mp4_800_db;

    public StreamAddress[] normalAddressArr = new StreamAddress[LEVEL_COUNT];
    public StreamAddress[] dolbyAddressArr = new StreamAddress[LEVEL_COUNT];
    public StreamAddress[] panoramaAddressArr = new StreamAddress[LEVEL_COUNT];
    public StreamAddress[] drmAddressArr = new StreamAddress[LEVEL_COUNT];

    public String country;
    public String filesize;
    public String currentRate;

    public String mmsid;

    public boolean isIpEnable = false;
    public boolean isDeclineStream = false;
    public HashMap<String, String> subtitleMap;
    public HashMap<String, String> defaultSubtitleMap;
    public HashMap<String, String> defaultAudioTrackMap;


    public String declineStreamLevel;//码流降级标识

    public boolean isErr() {
        return isErr;
    }

    /**
     * Returns this so the call can be chained.
     */
    public VideoFileInfo setErr(boolean isErr) {
        this.isErr = isErr;
        return this;
    }

    /**
     * Compares the flag ignoring case; null, mp4_350 and any unlisted value all give STANDARD.
     */
    public int getDeclineStreamIndex() {
        int defaultIndex = PlayUtils.PLAY_LEVEL.STANDARD;
        if ("mp4_180".equalsIgnoreCase(declineStreamLevel)) {
            defaultIndex = PlayUtils.PLAY_LEVEL.LOW;
        } else if ("mp4_350".equalsIgnoreCase(declineStreamLevel)) {
            defaultIndex = PlayUtils.PLAY_LEVEL.STANDARD;
        } else if ("mp4_1000".equalsIgnoreCase(declineStreamLevel)) {
            defaultIndex = PlayUtils.PLAY_LEVEL.HIGH;
        } else if ("mp4_1300".equalsIgnoreCase(declineStreamLevel)) {
            defaultIndex = PlayUtils.PLAY_LEVEL.SUPERHIGH;
        }
        return defaultIndex;
    }

    public void setDeclineStreamLevel(String declineStreamLevel) {
        this.declineStreamLevel = declineStreamLevel;
    }

    /**
     * Tries the level at start first, then each lower level down to 0, then the levels above start
     * in rising order. The first non-null address found becomes the result, and every non-null
     * address is added to streamUrls with its index. Example: start 2 with addresses only at 0 and
     * 3 returns index 0's address with level ARR[0], and adds 0 then 3. Returns null when no
     * address is present.
     */
    public LevelAddress findAddress(StreamAddress[] addressArr, int start, StreamUrls streamUrls) {
        LevelAddress levelAddress = null;
        // With start -1 this loop is skipped and the upward loop begins at index 0.
        for (int i = start; i >= 0; i--) {// Search downward from start
            StreamAddress address = StringUtils2.getItem(addressArr, i);
            if (address != null) {
                if (levelAddress == null) {
                    // The level stored is the value taken from PLAY_LEVEL.ARR, not the array
                    // index.
                    levelAddress = new LevelAddress(address, StringUtils2.getItem(PlayUtils.PLAY_LEVEL.ARR, i));
                }
                streamUrls.addUrls(address, i);// Collect this level's address
            }
        }
        for (int i = start + 1; i < PlayUtils.PLAY_LEVEL.ARR.length; i++) {// Then search upward from start
            StreamAddress address = StringUtils2.getItem(addressArr, i);
            if (address != null) {
                if (levelAddress == null) {
                    levelAddress = new LevelAddress(address, StringUtils2.getItem(PlayUtils.PLAY_LEVEL.ARR, i));
                }
                streamUrls.addUrls(address, i);// Collect this level's address
            }
        }
        return levelAddress;
    }


    /**
     * Pairs the chosen address with its play level value; note the constructor takes the address
     * first.
     */
    public static class LevelAddress {
        public int level;// Play level
        public StreamAddress address; // Stream address of level

        public LevelAddress(StreamAddress address, int level) {
            this.address = address;
            this.level = level;
        }
    }

    /**
     * One level's stream: file size, storage path, a main URL and three backup URLs, DRM and other
     * tokens, video type and an audio track map.
     */
    public static class StreamAddress implements Entity {
        private static final long serialVersionUID = 1L;

        // file size
        public long filesize;

        // storage path
        public String storepath;

        // main stream address
        public String mainUrl;

        // backup urls
        public String backUrl0;
        public String backUrl1;
        public String backUrl2;

        // drm content token
        public String drmToken;
		
    	public HashMap<String, String> audioTracksMap;

        public String token;

        public String vtype;

        public String getStorepath() {
            return storepath;
        }

        public void setStorepath(String storepath) {
            this.storepath = storepath;
        }

        /**
         * Empty and null both come back as null, so callers need only a null check; the three
         * backup getters below behave the same way.
         */
        public String getMainUrl() {
            if (TextUtils.isEmpty(mainUrl)) {
                return null;
            }
            return mainUrl;
        }

        public void setMainUrl(String mainUrl) {
            this.mainUrl = mainUrl;
        }

        public String getBackUrl0() {
            if (TextUtils.isEmpty(backUrl0)) {
                return null;
            }
            return backUrl0;
        }

        public void setBackUrl0(String backUrl0) {
            this.backUrl0 = backUrl0;
        }

        public String getBackUrl1() {
            if (TextUtils.isEmpty(backUrl1)) {
                return null;
            }
            return backUrl1;
        }

        public void setBackUrl1(String backUrl) {
            this.backUrl1 = backUrl;
        }

        public String getBackUrl2() {
            if (TextUtils.isEmpty(backUrl2)) {
                return null;
            }
            return backUrl2;
        }

        public void setBackUrl2(String backUrl) {
            this.backUrl2 = backUrl;
        }

        @Override
        public String toString() {
            // The labels come first, then the URL, size and path, each on its own line.
            return "mainUrl--filesize---storepath---" + mainUrl + "\n" + filesize + "\n" + storepath;
        }
    }
}
