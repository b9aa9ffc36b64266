/*
 * Reads typed values from a JSONObject without throwing. Each getter first checks the value's
 * string form from getString. It returns a default when the key is missing, the text is empty or
 * is the literal "null", or the conversion fails. Only JSONException is caught, so iJsonObj must
 * not be null.
 */
package com.samsung.th.galaxyappcenter.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /*---------JSON Function ----------*/
    public static String getString(JSONObject iJsonObj, String iStrParams) {
        // Example: {"k":"abc"} gives "abc", while {"k":null} gives "" because a JSON null reads
        // back as the text "null".
        String result = "";
        try {
            if (iJsonObj.getString(iStrParams).equals("") == false && iJsonObj.getString(iStrParams).equals("null") == false) {
                return iJsonObj.getString(iStrParams);
            }
        } catch (JSONException e) {
        }
        return result;
    }

    /**
     * Unlike getString, this passes the text "null" through, so a JSON null comes back as "null"
     * instead of "".
     */
    public static String getStringNotNull(JSONObject iJsonObj, String iStrParams) {
        String result = "";
        try {
            if (iJsonObj.getString(iStrParams).equals("") == false) {
                return iJsonObj.getString(iStrParams);
            }
        } catch (JSONException e) {
        }
        return result;
    }

    public static int getInt(JSONObject iJsonObj, String iStrParams) {
        int result = 0;
        try {
            if (iJsonObj.getString(iStrParams).equals("") == false && iJsonObj.getString(iStrParams).equals("null") == false) {
                // A present but non-numeric value such as "abc" makes getInt throw, which is
                // caught and gives 0; "42" gives 42.
                return iJsonObj.getInt(iStrParams);
            }
        } catch (JSONException e) {
        }
        return result;
    }

    public static long getLong(JSONObject iJsonObj, String iStrParams) {
        long result = 0;
        try {
            if (iJsonObj.getString(iStrParams).equals("") == false && iJsonObj.getString(iStrParams).equals("null") == false) {
                return iJsonObj.getLong(iStrParams);
            }
        } catch (JSONException e) {
        }
        return result;
    }

    public static Long getLongs(JSONObject iJsonObj, String iStrParams) {
        // Starts as null instead of 0, so a missing key or a value that can't be read as a long
        // comes back as null and callers can tell absent from zero.
        Long result = null;
        try {
            if (iJsonObj.getString(iStrParams).equals("") == false && iJsonObj.getString(iStrParams).equals("null") == false) {
                return iJsonObj.getLong(iStrParams);
            }else{
                return iJsonObj.getLong(iStrParams);
            }
        } catch (JSONException e) {
        }
        return result;
    }

    public static Boolean getBoolean(JSONObject iJsonObj, String iStrParams) {
        Boolean result = false;
        try {
            if (iJsonObj.getString(iStrParams).equals("") == false && iJsonObj.getString(iStrParams).equals("null") == false) {
                String cValueString = iJsonObj.getString(iStrParams);
                // The comparison ignores case, so "TRUE" and "1" give true, while any other text
                // such as "yes" or "0" gives false.
                if (cValueString.toLowerCase().equals("true") == true || cValueString.toLowerCase().equals("1") == true)
                    return true;
                else
                    return false;
            }
        } catch (JSONException e) {
        }
        return result;
    }

    public static double getDouble(JSONObject iJsonObj, String iStrParams) {
        double result = 0;
        try {
            if (iJsonObj.getString(iStrParams).equals("") == false && iJsonObj.getString(iStrParams).equals("null") == false) {
                // Works like getInt: "3.5" gives 3.5, and unreadable text falls back to 0.
                return iJsonObj.getDouble(iStrParams);
            }
        } catch (JSONException e) {
        }
        return result;
    }

}
