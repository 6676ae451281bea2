package com.baidu.ks.network;

import com.c.a.a.c_2;

import java.io.Serializable;

@c_2(a = c_2.a_2.NONPRIVATE_FIELDS)
public class ActivityTokenValidateV1 implements Serializable {
    /**
     * false when the JSON omits needLogin.
     */
    public boolean needLogin;
    public ActivityH5DialogV1 tokenActivity;
}
