package com.baidu.sapi2.shell.result;

import com.baidu.sapi2.result.SapiResult;

/** Stand-in for the passport SDK's login/register result. */
public class WebAuthResult extends SapiResult {
}
