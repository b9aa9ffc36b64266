package com.pelleren.libs.v2.listener;

/**
 * The answer of a permission request (RxPermissionUtils): granted or not, or Error() when the
 * request itself failed.
 */
public abstract class AddOnPermissions {

    public void isGranted(boolean granted) {
    }

    public void Error() {
    }
}
