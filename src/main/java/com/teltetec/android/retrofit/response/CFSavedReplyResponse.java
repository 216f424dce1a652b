/*
 * Outer wrapper for a single saved reply call; Gson reads the data key into CFSavedReplyData,
 * which in turn holds the reply.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFSavedReplyResponse {

  @SerializedName("data")
  @Expose
  private CFSavedReplyData data;

  public CFSavedReplyData getData() {
    return data;
  }

  public void setData(CFSavedReplyData data) {
    this.data = data;
  }

}
