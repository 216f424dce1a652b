/*
 * Single-method callback that a listener implements to receive a foreground notification.
 */
package com.teltetec.android.callbacks;

public interface CFOpenFragmentCallback {
    void onForegroundListener();

}
