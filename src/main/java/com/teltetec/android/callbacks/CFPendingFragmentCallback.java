/*
 * One-method callback that a listener implements to hear of a foreground event.
 */
package com.teltetec.android.callbacks;

public interface CFPendingFragmentCallback {
    void onForegroundListener();
}
