package com.ixraren.account.util;

import com.ixraren.account.LogUtils2;

/**
 * The account API's name for the account SDK's log helpers of {@link LogUtils2}.
 */
public class LogUtils extends LogUtils2 {
}
