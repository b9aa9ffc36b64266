package com.pelleren.libs.utils;

import java.text.DecimalFormat;

/**
 * Number formats shared by the screens.
 */
public class FormatterUtils {

    /** Whole numbers with grouping: 1234567 gives "1,234,567". */
    public static final DecimalFormat formatter = new DecimalFormat("#,###,###");

    /** Rounded to a whole number, at least one digit: 12.6 gives "13", 0.2 gives "0". */
    public static final DecimalFormat formatter0Digit = new DecimalFormat("#,##0");

    /** Two decimals: 1.5 gives "1.50". */
    public static final DecimalFormat formatter2Digit = new DecimalFormat("#,##0.00");
}
