/*
 * Wraps a profile response; Gson reads the user key into CFUser, leaving it null when that key is
 * missing.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFUserProfileResponse {
  @SerializedName("user")
  @Expose
  private CFUser user;

  public CFUser getUser() {
    return user;
  }

  public void setUser(CFUser user) {
    this.user = user;
  }
}
