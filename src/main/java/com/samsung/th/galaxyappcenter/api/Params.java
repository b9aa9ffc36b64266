/*
 * Builds the form parameters for the device login request from values gathered on the device. The
 * single step, deviceLogin.execute, reads app settings, package info, build fields, the Google
 * accounts and several UserLogin helpers. It adds each value as one named part of a new HttpParams
 * object and returns it, so callers send it as the request body. No state is kept between calls,
 * and each call queries the device again.
 */
package com.samsung.th.galaxyappcenter.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.pelleren.sdk.service.http.HttpParams;
import com.samsung.th.galaxyappcenter.AppSetting;
import com.samsung.th.galaxyappcenter.UserLogin;
import com.samsung.th.galaxyappcenter.bean.InfoData;
import com.samsung.th.galaxyappcenter.util.PhoneManagerUtil;

public class Params {

    /**
     * Nested holder whose execute method produces the complete parameter set for one device login
     * call.
     */
    public static class deviceLogin {
        /**
         * Needs a Context for the package manager, the account service and the helper lookups.
         * Every part is added in a fixed order, and a fresh HttpParams is returned each time.
         */
        public static HttpParams execute(Context mContext){
            HttpParams params = new HttpParams();

            params.addPart("app_id", AppSetting.APP_ID_FACEBOOK(mContext));
            String AppVersion = "";
            try {
                // If the package name cannot be found, the stack trace is printed and AppVersion
                // stays empty. The client_version part then ends with the two prefixes alone.
                AppVersion = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0 ).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // The client version is the concatenation of both AppSetting prefixes and the
            // versionName, with no separator added between them.
            params.addPart("client_version", AppSetting.AUTH_BUZZEBEES_PREFIX + AppSetting.APP_PREFIX + AppVersion);
            String device_id = UserLogin.getDeviceId(mContext);
            params.addPart("uuid", device_id);
            String AndroidVersion = Build.VERSION.RELEASE;
            params.addPart("os", "android " + AndroidVersion);
            String platform = Build.MANUFACTURER + " " + Build.MODEL;
            params.addPart("platform", platform);
            params.addPart("sponsorId", AppSetting.SPONSOR_ID(mContext));
            String android_id = UserLogin.getAndroidId(mContext);
            // The mac_address part is filled with the Android ID that UserLogin returns, not with
            // a hardware address.
            params.addPart("mac_address", android_id);
            String carrier = PhoneManagerUtil.GetSimOperator(mContext);
            params.addPart("carrier", carrier);

            String contact_number = UserLogin.getPhoneNumber(mContext);
            params.addPart("contact_number", contact_number);
            params.addPart("transfer_points", "manual");

            // The locale is sent as the fixed code string "1033" whatever the device locale is.
            params.addPart("device_locale", "1033");

            // comma-separated names of the device's Google accounts
            AccountManager accountManager = (AccountManager)mContext.getSystemService(Context.ACCOUNT_SERVICE);
            Account[] list = accountManager.getAccounts();
            String str_account = "";
            String str_comma = "";
            // Only accounts of type "com.google" are kept. The separator is empty before the first
            // match and a comma afterwards, so accounts a and b give "a,b" with no leading comma.
            // With no Google account the part is the empty string.
            for(Account acc :  list){
                if(acc.type.equals("com.google")){
                    str_account += str_comma + acc.name;
                    str_comma = ",";
                }
            }
            params.addPart("account", str_account);

            String imei = UserLogin.getRealDeviceId(mContext);
            params.addPart("imei", imei);

            String advertising_id = UserLogin.GetAdsId(mContext);
            params.addPart("advertising_id", advertising_id);

            String info = InfoData.GetInfoData(mContext);
            params.addPart("info", info);


            return params;
        }
    }

}
