package com.baidu.sapi2.dto;

/** Stand-in for the passport SDK's account-centre request. */
public class AccountCenterDTO {
    public static final String REFER_ACCOUNT_CENTER = "account_center";
    public String refer;
    public String bduss;
}
