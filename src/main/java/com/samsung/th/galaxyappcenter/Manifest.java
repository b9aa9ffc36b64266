/*
 * Declares this app's custom permission names as string constants, grouped under a nested
 * permission class.
 */
package com.samsung.th.galaxyappcenter;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.samsung.th.galaxyappcenter.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "com.samsung.th.galaxyappcenter.permission.MAPS_RECEIVE";
    }
}
