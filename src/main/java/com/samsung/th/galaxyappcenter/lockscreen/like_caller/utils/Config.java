package com.samsung.th.galaxyappcenter.lockscreen.like_caller.utils;

/**
 * Non-final static, so any code can change this limit for the whole process.
 */
public class Config {
    public static long MAX_UPDATE_CIRCLE = 172800000L; // In milliseconds 172800000L is 48*3600*1000
}
