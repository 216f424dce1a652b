/*
 * Single-method callback a listener implements to be told a permission was granted.
 */
package com.teltetec.android.callbacks;

public interface CFPermissionSuccessCallback {
    void permissionGranted();
}
