/*
 * Holds the statistics context of a share: source, tag, channel, label, extra data and a count,
 * each with a plain getter and setter. The instance kept by ShareManager supplies the channel,
 * label and extra id that are logged when a share item is tapped.
 */
package com.baidu.ks.videosearch.page.share;

public class ShareStatInfo {

    private String sourceName;

    /**
     * tag and channel start as empty strings, while sourceName, label, extra and extraId start as
     * null, so getLabel and getExtraId can return null.
     */
    private String tag = "";

    private String channel = "";

    private String label;

    private boolean enabled = true;

    private String extra;

    private String extraId;

    /**
     * Null until set, so an unset count stays distinct from zero.
     */
    private Integer count;

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

    public String getExtraId() {
        return extraId;
    }

    public void setExtraId(String extraId) {
        this.extraId = extraId;
    }
}
