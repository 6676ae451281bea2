package com.baidu.ks.videosearch.page.share;

/**
 * Context of the current share, read by the share list for click stats. referer and shareId
 * default to "", enabled defaults to true, and the other fields start null.
 */
public class ShareInfo {
    private String referer = "";
    private String shareId = "";
    /**
     * Boxed, so it stays null until set. Unboxing an unset value to int throws.
     */
    private Integer position;
    private boolean enabled = true;


    private String channel;
    private String tabName;

    private String pageTitle;

    private String extra;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
