/*
 * Single-method callback a listener implements to be told of a foreground event.
 */
package com.teltetec.android.callbacks;

public interface CFClosedFragmentCallback {
    void onForegroundListener();
}
