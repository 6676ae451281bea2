package com.baidu.sapi2;

/**
 * Stand-in for the passport SDK's account: the signed-in user of the stand-in session
 * (see SapiAccountManager).
 */
public class SapiAccount {
    public String uid;
    public String username;
    public String displayname;
    public String bduss;
    public String ptoken;
}
