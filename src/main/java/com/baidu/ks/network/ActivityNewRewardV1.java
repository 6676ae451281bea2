package com.baidu.ks.network;

import com.c.a.a.c_2;

import java.io.Serializable;

/**
 * activityDialog's type must also stay Serializable, or Java serialization of this class fails.
 */
@c_2(a = c_2.a_2.NONPRIVATE_FIELDS)
public class ActivityNewRewardV1 implements Serializable {
    /**
     *活动H5弹窗
     */
    public ActivityH5DialogV1 activityDialog;
}
