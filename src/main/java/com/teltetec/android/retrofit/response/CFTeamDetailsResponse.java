/*
 * Decodes a team details response through Gson into a success string, an active time limit, a list
 * of CFTeamDetails and a list of agents as CFChatMessageUser. Each field is a reference type, so a
 * missing key leaves it null.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CFTeamDetailsResponse {

  /**
   * Kept as a String, not a boolean, so callers compare its text.
   */
  @SerializedName("success")
  @Expose
  private String success;
  @SerializedName("active_time_limit")
  @Expose
  private Integer activeTimeLimit;
  @SerializedName("teams")
  @Expose
  private List<CFTeamDetails> teams = null;
  @SerializedName("agents")
  @Expose
  private List<CFChatMessageUser> agents = null;

  public Integer getActiveTimeLimit() {
    return activeTimeLimit;
  }

  public void setActiveTimeLimit(Integer activeTimeLimit) {
    this.activeTimeLimit = activeTimeLimit;
  }

  public String getSuccess() {
    return success;
  }

  public void setSuccess(String success) {
    this.success = success;
  }

  public List<CFTeamDetails> getTeams() {
    return teams;
  }

  public void setTeams(List<CFTeamDetails> teams) {
    this.teams = teams;
  }

  public List<CFChatMessageUser> getAgents() {
    return agents;
  }

  public void setAgents(List<CFChatMessageUser> agents) {
    this.agents = agents;
  }

}
