package com.baidu.sapi2.utils.enums;

/** Stand-in for the passport SDK's login-sharing modes (kept; the stand-in shares with no app). */
public enum LoginShareStrategy {
    DISABLED, SILENT, CHOICE
}
