package com.example;

import java.util.Locale;

/**
 * Short form of large counts: 12500 is "12.5K", 3400000 is "3.4M". Values under 1000 (and negative
 * ones) stay as they are; one decimal is kept (cut, not rounded) and a trailing ".0" is dropped.
 */
public class KMNumbers {

    private static final String[] SUFFIXES = {"K", "M", "B", "T"};

    public static String formatNumbers(long value) {
        if (value < 1000) {
            return Long.toString(value);
        }
        int index = -1;
        long unit = 1;
        while (index < SUFFIXES.length - 1 && value / (unit * 1000) > 0) {
            unit *= 1000;
            index++;
        }
        long tenths = value / (unit / 10);
        String number = tenths % 10 == 0 ? Long.toString(tenths / 10)
                : String.format(Locale.US, "%d.%d", tenths / 10, tenths % 10);
        return number + SUFFIXES[index];
    }
}
