/*
 * Outer wrapper whose data key Gson decodes into CFUserPermissionResponse, which in turn holds
 * CFUserPermission; null when data is absent.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFUserPermissionDataResponse {

  @SerializedName("data")
  @Expose
  private CFUserPermissionResponse data;


  public CFUserPermissionResponse getData() {
    return data;
  }

  public void setData(CFUserPermissionResponse data) {
    this.data = data;
  }
}
