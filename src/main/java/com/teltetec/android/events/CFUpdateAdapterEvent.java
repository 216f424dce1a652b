/*
 * Event holding one status string, set by the constructor, with no setter.
 */
package com.teltetec.android.events;

public class CFUpdateAdapterEvent {
    private String status;

    public CFUpdateAdapterEvent(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
