package com.baidu.ks.permission;

/**
 * 权限申请结果: one permission, whether it is granted, and, when refused, whether the system
 * would still ask again (false after "don't ask again").
 */
public class PermissionResult {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRationale;

    public PermissionResult(String name, boolean granted, boolean shouldShowRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRationale = shouldShowRationale;
    }
}
