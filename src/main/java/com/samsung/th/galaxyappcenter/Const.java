/*
 * Shared constants, including four screen-size categories.
 */
package com.samsung.th.galaxyappcenter;

public class Const {

    public static final String TAG = null;



    /**
     * Numbered in ascending order of size, from 1 to 4.
     */
    public static final int SCREEN_SIZE_SMALL = 1;
    public static final int SCREEN_SIZE_MEDIUM = 2;
    public static final int SCREEN_SIZE_LARGE = 3;
    public static final int SCREEN_SIZE_XLARGE = 4;
}
