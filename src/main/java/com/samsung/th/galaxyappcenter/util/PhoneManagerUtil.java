/*
 * Reads the SIM operator code through TelephonyManager, obtained from the application context.
 * IsSimAIS compares that code with three constants. GetSimOperator returns the code unchanged.
 * Both methods return a default, false or "", when the context is null or any exception is thrown,
 * and they log the exception instead of rethrowing it.
 */
package com.samsung.th.galaxyappcenter.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

public class PhoneManagerUtil {

    /**
     * Operator codes matched exactly as strings by IsSimAIS.
     */
    public static final String SimOperatorAIS1 = "52001";
    public static final String SimOperatorAIS2 = "52003";
    public static final String SimOperatorAIS3 = "52023";

    private static String TAG = PhoneManagerUtil.class.getName();

    public static boolean IsSimAIS(Context iContext) {
        try {
            //check sim ais
            if (iContext != null) {
                // The application context is used for the system service, whatever context the
                // caller passed.
                TelephonyManager manager = (TelephonyManager) iContext.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

                String strSimOperator = manager.getSimOperator();
                Log.i(TAG, "strSimOperator := " + strSimOperator);

                // A null or empty operator code falls through to false, as does any code not equal
                // to one of the three constants.
                if (strSimOperator != null) {
                    if (strSimOperator.equals("") == false
                            && (strSimOperator.equals(SimOperatorAIS1) == true
                            || strSimOperator.equals(SimOperatorAIS2) == true
                            || strSimOperator.equals(SimOperatorAIS3) == true)) {
                        return true;
                    }
                }
            }
        } catch (Exception iE) {
            Log.i(TAG, "PhoneManagerUtil|Exception := " + iE.toString());
        }
        return false;
    }

    public static String GetSimOperator(Context iContext) {
        String strTelNo = "";
        try {

            if (iContext != null) {
                TelephonyManager manager = (TelephonyManager) iContext.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

                // The value is returned as read, with no null or empty filtering, unlike IsSimAIS.
                return manager.getSimOperator();
            }

        } catch (Exception iE) {
            Log.i(TAG, "PhoneManagerUtil|GetSimOperator|Exception := " + iE.toString());
        }
        // Empty string is returned only when the context is null or the lookup throws.
        return strTelNo;
    }
}
