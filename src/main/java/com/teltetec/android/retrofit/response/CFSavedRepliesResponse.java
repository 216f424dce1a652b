/*
 * Outer wrapper for a saved replies list call; Gson puts the object under the data key into
 * CFSavedRepliesData, leaving it null when absent.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFSavedRepliesResponse {

  @SerializedName("data")
  @Expose
  private CFSavedRepliesData data;

  public CFSavedRepliesData getData() {
    return data;
  }

  public void setData(CFSavedRepliesData data) {
    this.data = data;
  }

}
