/*
 * Single-method callback a listener implements to be told a view was selected.
 */
package com.teltetec.android.callbacks;

public interface CFViewSelected {
    void onViewSelected();
}
