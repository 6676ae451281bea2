package com.baidu.sapi2.result;

/** Stand-in for the passport SDK's user info answer. */
public class GetUserInfoResult extends SapiResult {
    public String uid;
    public String username;
    public String displayname;
    public String portrait;
    public String secureEmail;
    public String secureMobile;
}
