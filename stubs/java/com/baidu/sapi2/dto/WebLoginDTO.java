package com.baidu.sapi2.dto;

/** Stand-in for the passport SDK's login request. */
public class WebLoginDTO {
    public String loginType;
}
