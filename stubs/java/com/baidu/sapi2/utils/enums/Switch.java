package com.baidu.sapi2.utils.enums;

/** Stand-in for the passport SDK's on/off flag. */
public enum Switch {
    OFF, ON
}
