/*
 * Serializable model of one channel play response, filled by ChannelXmlParser. It holds a channel
 * with its point, file and stream groups, plus dt servers, drag segments, logo, image, EPG entries
 * and language tracks. Callers use isFile and isStream to branch on the channel type, and they
 * pick entries by ft through getPlayItem, getFileItem and getDtItem. mContext is transient, so it
 * is dropped when an instance is serialized.
 */
package com.ixraren.channel.xml;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChannelInfo implements Serializable {

    /**
     * Serialized instances only deserialize while this value matches, so changing it breaks
     * previously stored data.
     */
    private static final long serialVersionUID = 3932606927980147718L;
    public static final String SUFFIX_VIP = ".vip";
    public static final String SUFFIX_CLOUDPLAY = ".cloudplay";
    public static final String PLAY_TYPE_101 = "101";
    public static final String PLAY_TYPE_102 = "102";
    public static final String PLAY_TYPE_103 = "103";
    public static final String PLAY_TYPE_105 = "105";
    public static final String PLAY_TYPE_100 = "100";
    public static final String PLAY_TYPE_106 = "106";
    public static final String PLAY_TYPE_107 = "107";
    public static final String PLAY_TYPE_108 = "108";

    public static final String PLATFORM_PHONE = "phone.android";
    public static final String PLATFORM_PAD = "pad.android";
    public static final String PLATFORM_TV = "tv.android";
    
    public static final int CODE_NONE = 0;
    public static final int CODE_ONE = 1;
    public static final int CODE_TWO = 2;
    public static final int CODE_THREE = 3;
    public static final int CODE_UNKNOWN = -1;
    
    public static final int MAX_COUNT = 5;
    
    public static final String DLNA_PROTOCOL = "dlnapptv";
    /**
     * The parser sets this to the whole raw XML string in endDocument.
     */
    private String name;
    public ImageInfo image;
    public LogoInfo logo;
    /**
     * Text of a uh element, wherever it appears in the document; the last one wins.
     */
    public String uh;
    /**
     * One entry per dt element, in document order. getDtItem falls back to the first entry when no
     * ft matches.
     */
    public ArrayList<DtItem> dtList = new ArrayList<ChannelInfo.DtItem>();
    /**
     * ft values appended when a stream or file element closes, in item order and without removing
     * duplicates. For example, stream items with ft 1 and 2 add 1 and 2.
     */
    public ArrayList<Integer> fts = new ArrayList<Integer>();
    public ArrayList<ChannelInfo.DragItem> dragList = new ArrayList<ChannelInfo.DragItem>();
    public ChannelInfo.Channel channel;
    public String sv;
    public String type;
    public String vvid;
    /**
     * Transient, so it is null after deserialization and must be set again before use.
     */
    public transient Context mContext;
    public String default_display;
    public String boxPlayType;
    /**
     * SystemClock.elapsedRealtime when the parser was built: milliseconds since boot, unaffected
     * by wall-clock changes.
     */
    public long boxplayRequestTime;
    /**
     * Set from a start element read while lang is the current container.
     */
    public String startTime;//起始时间
    public String endTime;//结束时间
    public List<EpgProgram> programList = new ArrayList<EpgProgram>();
    public List<LangItem> langList = new ArrayList<LangItem>();//语言列表
    /** 直播频道下eg节目信息*/
    public static class EpgProgram implements Serializable{
    	private static final long serialVersionUID = 9095706344068432633L;
    	public String liveEndTime;//节目单结束时间
    	public String sectionId;//当前播放回看节目id
    }
    /**多语言信息选择列表*/
    public static class LangItem implements Serializable{
    	private static final long serialVersionUID = 6242079179040480464L;
    	public String langcid;//音轨id
    	public String langtitle;//音轨名称
    }
    /**
     * error and pay come from the code and pay attributes of an error element, and stay null when
     * it is absent.
     */
    public String error;
    public String pay;

    /**
     * type holds "3" for a file or "4" for a stream, as in TYPE_FILE and TYPE_STREAM. isFile,
     * isStream and getPlayItem branch on it.
     */
    public static class Channel implements Serializable {
        public String id;
        /**
         * From the pt attribute.
         */
        public int playType;
        public String name;
        public String type;
        /**
         * From the dur attribute.
         */
        public int duration;
        public static final String TYPE_FILE = "3";
        public static final String TYPE_STREAM = "4";
        public String mediaVersion;
        public PointGroup points;
        public FileGroup files;
        public StreamGroup streams;
        public String programNo;
        /**
         * The ts attribute multiplied by 1000, so ts 1500 gives 1500000.
         */
        public long timestamp = 0;
        public String shareSlogan;

        public static class FileGroup implements Serializable {
            private static final long serialVersionUID = -2772810467001303072L;
            /**
             * From the cur attribute of the file element.
             */
            public int cur;
            public ArrayList<ChannelInfo.Channel.StreamItem> itemList = new ArrayList<ChannelInfo.Channel.StreamItem>();
        }

        public static class StreamGroup implements Serializable {
            private static final long serialVersionUID = 4529624840585079521L;
            /**
             * From the cft attribute of the stream element.
             */
            public int cft;
            public String delay;
            public String interval;
            public String jump;
            public ArrayList<ChannelInfo.Channel.StreamItem> itemList = new ArrayList<StreamItem>();
        }

        /**
         * One item element under file or stream. ft is the key that every lookup method matches
         * on.
         */
        public static class StreamItem implements Serializable {
            private static final long serialVersionUID = 650303036124233260L;
            public String bitrate;
            public int ft;
            public String rid;
            public int vip;
            public int width;
            public int height;
        }

        public static class PointGroup implements Serializable {
            private static final long serialVersionUID = -3250391857943511876L;
            public ArrayList<PointItem> itemList = new ArrayList<PointItem>();

            /**
             * type "1" marks an opening and "2" an ending. getHeadDuration and getTailDuration
             * return the time of the first match.
             */
            public static class PointItem implements Serializable {
                public static final String TYPE_OPENING = "1";
                public static final String TYPE_ENDING = "2";
                private static final long serialVersionUID = -2331832431070549217L;
                public String type;
                public int time;
                public String title;
            }
        }
    }

    /**
     * One per drag element. ft comes from its attribute, and each sgm child appends a segment in
     * document order with raw string attributes.
     */
    public static class DragItem implements Serializable {

        private static final long serialVersionUID = -538628760893825656L;

        public int ft;

        public ArrayList<DragSegment> sgmList = new ArrayList<DragSegment>();

        public static class DragSegment implements Serializable {
            private static final long serialVersionUID = -6622951968111042800L;

            public String no;

            public String hl;

            public String dur;

            public String fs;
        }

    }

    public static class ImageInfo implements Serializable {

        private static final long serialVersionUID = 932802237016356966L;
        /**
         * Integers from the c, h, r and i attributes of an img element.
         */
        public int c;
        public int h;
        public int r;
        public int i;
        /**
         * Takes one string followed by four integers, filled in that order by String.format.
         */
        public static final String IMAGE_URL_FORMAT = "http://panoimage.example/0/%s_%d_%dx%d_0_%d.jpg";

    }

    public static class LogoInfo implements Serializable {

        private static final long serialVersionUID = -1388270783031925232L;

        public static final String ALIGN_RIGHT_TOP = "righttop";

        public static final String ALIGN_RIGHT_BOTTOM = "rightbottom";

        public static final String ALIGN_LEFT_TOP = "lefttop";

        public static final String ALIGN_LEFT_BOTTOM = "left_bottom";

        public static final String FORMAT_PNG = "png";

        /**
         * align, ax, ay and width come from attributes of the logo element.
         */
        public String align;
        public double ax;
        public double ay;
        public double width;
        /**
         * Keyed by the ext attribute of each url child of logo, with its trimmed text as the
         * value. A repeated ext overwrites the earlier entry.
         */
        public HashMap<String, String> urlMap = new HashMap<String, String>();

    }

    /**
     * One per dt element. Its string fields are the trimmed text of the same-named children. ft
     * stays 0 when the attribute is missing.
     */
    public static class DtItem implements Serializable {

        private static final long serialVersionUID = -4786090718311781014L;
        public String bwt;
        public String bh;
        public String key;
        public String port;
        public String sh;
        public String st;
        public ArrayList<ChannelInfo.Channel.StreamItem> itemList = new ArrayList<ChannelInfo.Channel.StreamItem>();
        public int ft;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the time of the first point item whose type is "1". It returns 0 when there is no
     * channel, no point group or no such item. For items (type "2", 900) and (type "1", 60), the
     * result is 60.
     */
    public int getHeadDuration() {
        if (channel != null && channel.points != null) {
            for (ChannelInfo.Channel.PointGroup.PointItem pointItem : channel.points.itemList) {
                if (ChannelInfo.Channel.PointGroup.PointItem.TYPE_OPENING.equals(pointItem.type)) {
                    return pointItem.time;
                }
            }
        }
        return 0;
    }

    /**
     * Same scan as getHeadDuration, but for type "2", the ending point. It returns 0 when none is
     * found.
     */
    public int getTailDuration() {
        if (channel != null && channel.points != null) {
            for (ChannelInfo.Channel.PointGroup.PointItem pointItem : channel.points.itemList) {
                if (ChannelInfo.Channel.PointGroup.PointItem.TYPE_ENDING.equals(pointItem.type)) {
                    return pointItem.time;
                }
            }
        }
        return 0;
    }

    /**
     * True only when a channel exists and its type is exactly "4".
     */
    public boolean isStream() {
        if (channel != null && Channel.TYPE_STREAM.equals(channel.type)) {
            return true;
        }
        return false;
    }

    /**
     * True only when a channel exists and its type is exactly "3".
     */
    public boolean isFile() {
        if (channel != null && Channel.TYPE_FILE.equals(channel.type)) {
            return true;
        }
        return false;
    }

    /**
     * Returns the dt with an exactly matching ft, else the first dt. It returns null only for an
     * empty list. For ft 5 with dts of ft 1 and 2, the ft 1 entry is returned.
     */
    public DtItem getDtItem(int ft) {
        if (!dtList.isEmpty()) {
            for (DtItem dtItem : dtList) {
                if (ft == dtItem.ft) {
                    return dtItem;
                }
            }
            return dtList.get(0);
        }
        return null;
    }

    /**
     * A file channel delegates to getFileItem and a stream channel scans the stream items. Any
     * other type, a missing group or no exact ft match gives null. Unlike getDtItem, there is no
     * first-entry fallback.
     */
    public ChannelInfo.Channel.StreamItem getPlayItem(int ft) {
        if (channel == null) {
            return null;
        }
        if (Channel.TYPE_FILE.equals(channel.type)) {
            return this.getFileItem(ft);
        } else if (Channel.TYPE_STREAM.equals(channel.type)) {
            if (channel != null && channel.streams != null) {
                for (ChannelInfo.Channel.StreamItem item : channel.streams.itemList) {
                    if (ft == item.ft) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Linear scan of the file items for an exact ft match. It returns null when there is no
     * channel, no file group or no match.
     */
    public ChannelInfo.Channel.StreamItem getFileItem(int ft) {
        if (channel != null && channel.files != null) {
            for (ChannelInfo.Channel.StreamItem item : channel.files.itemList) {
                if (ft == item.ft) {
                    return item;
                }
            }
        }
        return null;
    }

    private ChannelInfo.Channel.StreamItem getStreamItem(int ft) {
        if (channel != null && channel.streams != null) {
            for (ChannelInfo.Channel.StreamItem item : channel.streams.itemList) {
                if (ft == item.ft) {
                    return item;
                }
            }
        }
        return null;
    }

}
