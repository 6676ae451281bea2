package com.baidu.sapi2.result;

/** Stand-in for the passport SDK's account-centre result. */
public class AccountCenterResult extends SapiResult {
}
