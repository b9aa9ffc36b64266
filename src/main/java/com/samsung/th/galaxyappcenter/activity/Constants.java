/*
 * Five public string constants, each starting with "@:", give other code one shared spelling for
 * these keys.
 */
package com.samsung.th.galaxyappcenter.activity;

public class Constants {

    public final static String KEY_LOCKSCREEN = "@:lockScreen";
    public final static String KEY_STAMP = "@:stamp";
    public final static String KEY_WALLET = "@:wallet";
    public final static String KEY_AUTO_REDEEM = "@:autoRedeem";
    public final static String KEY_IS_LOCKSCREEN = "@:isLockScreen";
}
