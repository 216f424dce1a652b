/*
 * Carries an agent's status record, mapped by Gson to the keys user_id, status, project and
 * user_secret. Two field names differ from their keys, so renaming a field leaves the JSON mapping
 * as it is, while changing an annotation alters the key the field matches.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFUserStatus {
  @SerializedName("user_id")
  @Expose
  private Integer userId;
  @SerializedName("status")
  @Expose
  private String agentStatus;
  /**
   * The project key holds a string, which is stored here as projectSecretKey.
   */
  @SerializedName("project")
  @Expose
  private String projectSecretKey;

  @SerializedName("user_secret")
  @Expose
  private String userSecret;

  public Integer getUserId() {
    return userId;
  }

  public void setUserId(Integer userId) {
    this.userId = userId;
  }

  public String getAgentStatus() {
    return agentStatus;
  }

  public void setAgentStatus(String agentStatus) {
    this.agentStatus = agentStatus;
  }

  public String getProjectSecretKey() {
    return projectSecretKey;
  }

  public void setProjectSecretKey(String projectSecretKey) {
    this.projectSecretKey = projectSecretKey;
  }

  public String getUserSecret() {
    return userSecret;
  }

  public void setUserSecret(String userSecret) {
    this.userSecret = userSecret;
  }
}
