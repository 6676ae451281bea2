/*
 * Stand-in for the vendor share SDK (com.umeng.socialize, not served by any registry): the share
 * targets the app names, each with the package of the app that takes the share.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq"),
    SINA("com.sina.weibo");

    private final String packageName;

    SHARE_MEDIA(String packageName) {
        this.packageName = packageName;
    }

    /** The package of the app that takes a share to this target. */
    public String getPackageName() {
        return packageName;
    }
}
