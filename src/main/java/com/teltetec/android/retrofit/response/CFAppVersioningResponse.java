/*
 * Gson reads the nested "version_status" object into CFVersionStatus, and the app reads its status
 * and message strings through getters.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFAppVersioningResponse {
    @SerializedName("version_status")
    @Expose
    private CFVersionStatus versionStatus;

    /**
     * Returns null when the response has no version_status object, so callers need a null check
     * before reading the status.
     */
    public CFVersionStatus getVersionStatus() {
        return versionStatus;
    }

    /**
     * status is "update", "force" or "none".
     */
    public static class CFVersionStatus {
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("message")
        @Expose
        private String message;

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }
    }
}
