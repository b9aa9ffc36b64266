/*
 * Contract that turns one input string into a formatted string.
 */
package com.samsung.th.galaxyappcenter.util.zxing;

interface Formatter {

    String format(String input);
}
