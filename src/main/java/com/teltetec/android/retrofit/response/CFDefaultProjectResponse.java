/*
 * Reads the "default_project" object into a CFProject; the field stays null if the server leaves
 * the key out.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFDefaultProjectResponse {

    @SerializedName("default_project")
    @Expose
    private CFProject project;

    public CFProject getProject() {
        return project;
    }

    public void setProject(CFProject project) {
        this.project = project;
    }
}
