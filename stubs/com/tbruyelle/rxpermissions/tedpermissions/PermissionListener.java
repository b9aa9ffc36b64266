// Stands in for TedPermission's PermissionListener (kept under com.tbruyelle.rxpermissions, where no served library has
// it): the result of TedPermission.check().
package com.tbruyelle.rxpermissions.tedpermissions;

import java.util.ArrayList;

public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
