/*
 * Wraps the reply to a send message call; Gson decodes the data key into CFChatMessageDetails,
 * leaving it null if the key is absent.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFSendMessageResponse {
  @Expose
  @SerializedName("data")
  private CFChatMessageDetails data;

  public CFChatMessageDetails getData() {
    return data;
  }

  public void setData(CFChatMessageDetails data) {
    this.data = data;
  }
}
