package com.baidu.ks.videosearch.page.play.popupview;

import com.baidu.ks.library.ksplayer.b.PlayerModes;

import java.io.Serializable;

/**
 * 播放设置项 - 封装类
 */
@com.bluelinelabs.logansquare.annotation.JsonObject(fieldDetectionPolicy = com.bluelinelabs.logansquare.annotation.JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class PlayerSettingItem implements Serializable {

    /**
     * 设置名 ：清晰度 、倍速、定时
     */
    String title;

    /**
     * 设置图标
     */
    int iconDrawable;

    /**
     * 次级 type (1：清晰度  2：倍速   3：定时)
     */
    int secondaryType;

    /**
     * 列表Index ：1 清晰度、2 倍速、3 定时、4 投诉
     */
    int index;

    /**
     * 当前选中的Label
     */
    String currentLabel;

    /**
     * 次级列表item
     */
    PlayerModes.ModeItem ksPlayerSettingMode;


}
