/*
 * Holds one CFSavedReply read from the saved_reply key and sits under the data key of
 * CFSavedReplyResponse; null when the key is missing.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFSavedReplyData {

  @SerializedName("saved_reply")
  @Expose
  private CFSavedReply savedReply;

  public CFSavedReply getSavedReply() {
    return savedReply;
  }

  public void setSavedReply(CFSavedReply savedReply) {
    this.savedReply = savedReply;
  }

}
