package com.pelleren.libs.v3;

import java.util.Calendar;

public class SurveyUtils {

    // true during even minutes of the current hour
    public static boolean disabledBack(){
        // Reads the device clock on each call, so two calls a minute apart can disagree.
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.MINUTE);
        return minute %2 == 0;
    }
}
