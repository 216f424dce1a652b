/*
 * Middle layer of the permission response: Gson reads the user_permissions object into
 * CFUserPermission, so callers go from data to userPermission, checking each for null.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFUserPermissionResponse {
    @SerializedName("user_permissions")
    @Expose
    private CFUserPermission userPermission;

    public CFUserPermission getUserPermission() {
        return userPermission;
    }

    public void setUserPermission(CFUserPermission userPermission) {
        this.userPermission = userPermission;
    }


}
