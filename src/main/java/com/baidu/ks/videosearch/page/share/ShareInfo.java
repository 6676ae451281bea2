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

    /*
     * The web page's names for the fields above, as the share stats read them
     * (KSStat.onShareSucceed: page = shareId, type = position, from = tabName, invite code =
     * extra).
     */

    /**
     * The shared object's type (1 video, 2 pd, 3 topic, 4 web page): the position the share
     * report and stats send.
     */
    public void setOriginType(int originType) {
        this.position = originType;
    }

    /**
     * Whether the app reports the share to the server itself (ShareManager.refreshShortUrl); a
     * web page's share is told to the page instead.
     */
    public void setFromNative(boolean fromNative) {
        this.enabled = fromNative;
    }

    public String getPage() {
        return shareId;
    }

    public void setPage(String page) {
        this.shareId = page;
    }

    public String getFrom() {
        return tabName;
    }

    public void setFrom(String from) {
        this.tabName = from;
    }

    public String getInviteCode() {
        return extra;
    }

    public void setInviteCode(String inviteCode) {
        this.extra = inviteCode;
    }
}
