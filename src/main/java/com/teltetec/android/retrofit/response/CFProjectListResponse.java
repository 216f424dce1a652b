/*
 * Holds the body of a project list call as decoded by Gson: the list of CFProject entries, the id
 * of the default project and an agent ping interval. Every field is boxed or a reference, so any
 * key missing from the JSON leaves it null.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CFProjectListResponse {

  @SerializedName("projects")
  @Expose
  private List<CFProject> projects = null;
  @SerializedName("default_project_id")
  @Expose
  private Integer defaultProjectId;
  @Expose
  @SerializedName("agent_ping_interval")
  private Integer agentPingInterval;

  public Integer getAgentPingInterval() {
    return agentPingInterval;
  }

  public void setAgentPingInterval(Integer agentPingInterval) {
    this.agentPingInterval = agentPingInterval;
  }

  public List<CFProject> getProjects() {
    return projects;
  }

  public void setProjects(List<CFProject> projects) {
    this.projects = projects;
  }

  public Integer getDefaultProjectId() {
    return defaultProjectId;
  }

  public void setDefaultProjectId(Integer defaultProjectId) {
    this.defaultProjectId = defaultProjectId;
  }
}
