/*
 * Event payload pairing a CFProject with a flag; only the flag has a setter, so the project stays
 * fixed after construction.
 */
package com.teltetec.android.events;

import com.teltetec.android.retrofit.response.CFProject;

public class CFSelectedProjectEvent {

    private CFProject project;
    /**
     * A boxed Boolean, so it can be null as well as true or false, and unboxing a null value
     * throws NullPointerException.
     */
    private Boolean hasUnBlockedProject;

    public CFSelectedProjectEvent(CFProject project, Boolean hasUnBlockedProject) {
        this.project = project;
        this.hasUnBlockedProject = hasUnBlockedProject;
    }

    public Boolean getHasUnBlockedProject() {
        return hasUnBlockedProject;
    }

    public void setHasUnBlockedProject(Boolean hasUnBlockedProject) {
        this.hasUnBlockedProject = hasUnBlockedProject;
    }

    public CFProject getProject() {
        return project;
    }
}
