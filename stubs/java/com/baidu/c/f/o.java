package com.baidu.c.f;

/** Stand-in for the vendor update SDK's download states. */
public enum o {
    WAITING, DOWNLOADING, FINISH, FAILED
}
