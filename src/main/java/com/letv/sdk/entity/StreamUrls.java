/*
 * Collects the play addresses of a video into a first-in-first-out queue and hands them out one at
 * a time. addUrls turns each non-empty address of a StreamAddress into a "label#@#url" entry, in
 * the order main, back0, back1, back2. pollUrlPair removes the head entry and splits it back into
 * label and URL. nextUrl keeps only the URL. Repeated addUrls calls append to the same queue, so
 * all entries of the first call are handed out before any of the second.
 */
package com.letv.sdk.entity;

import android.text.TextUtils;

import com.letv.sdk.constants.PlayConstants;
import com.letv.sdk.utils.StringUtils2;

import java.util.LinkedList;
import java.util.Queue;

public class StreamUrls implements Entity {
    /**
     * Joins the label and the URL in a queue entry. A URL that itself contains "#@#" splits into
     * more than two parts, and pollUrlPair returns null for it.
     */
    public static final String SEPARATOR = "#@#";
    private static final long serialVersionUID = 1L;
    public String storepath;
    public boolean has720p;
    public boolean has1080p;
    public int playLevel;
    public PlayConstants.VideoType videoType;
    public String streamLevel = "13";
    public String token;
    public String vtype;
    public String drmToken;
    public boolean hasStandard;
    public boolean hasHigh;
    public boolean hasSuperHigh;
    public boolean hasLow;
    public Queue<String> streamQueue;

    public StreamUrls() {
    }

    /**
     * A null address adds nothing. The queue is created on first use. Each address slot that is
     * empty is skipped, so one call adds zero to four entries.
     */
    public void addUrls(VideoFileInfo.StreamAddress streamAddress,
                        int playLevel) {
        if (streamAddress == null)
            return;
        if (streamQueue == null)
            streamQueue = new LinkedList<String>();
        String levelPrefix = levelPrefix(playLevel);
        if (!TextUtils.isEmpty(streamAddress.mainUrl))
            streamQueue.offer(levelPrefix + " mainUrl" + SEPARATOR
                    + streamAddress.mainUrl);
        if (!TextUtils.isEmpty(streamAddress.backUrl0))
            streamQueue.offer(levelPrefix + " back0" + SEPARATOR
                    + streamAddress.backUrl0);
        if (!TextUtils.isEmpty(streamAddress.backUrl1))
            streamQueue.offer(levelPrefix + " back1" + SEPARATOR
                    + streamAddress.backUrl1);
        if (!TextUtils.isEmpty(streamAddress.backUrl2))
            streamQueue.offer(levelPrefix + " back2" + SEPARATOR
                    + streamAddress.backUrl2);
    }

    /**
     * Returns null when the queue is null or empty, when the head entry is empty, or when the
     * split does not give exactly two parts; in the last two cases the entry is still removed.
     * Example: mainUrl "u1" is stored as " mainUrl#@#u1" and comes back as [" mainUrl", "u1"].
     */
    public String[] pollUrlPair() {
        if (StringUtils2.isEmpty(streamQueue)) {
            return null;
        } else {
            String streamPair = streamQueue.poll();
            if (TextUtils.isEmpty(streamPair))
                return null;
            String[] streamArr = streamPair.split(SEPARATOR);
            if (streamArr != null && streamArr.length == 2) {
                return streamArr;
            } else {
                return null;
            }
        }
    }

    /**
     * A null result means the entry just polled was missing or malformed, not always that the
     * queue is empty.
     */
    public String nextUrl() {
        String[] urlPair = pollUrlPair();
        return urlPair != null ? urlPair[1] : null;
    }

    /**
     * Returns "" for every level, so each label is only the slot name with a leading space.
     */
    private String levelPrefix(int playLevel) {
        switch (playLevel) {
            case 0:
                return "";
            case 1:
                return "";
            case 2:
                return "";
            case 3:
                return "";
            case 4:
                return "";
            case 5:
                return "";
        }
        return "";
    }
}
