/*
 * Keeps the teammates and teams values of an assignment payload as raw Gson JsonObjects instead of
 * typed models, so readers look up keys themselves.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFAssigned {

    @SerializedName("teammates")
    @Expose
    private JsonObject teammates;
    @SerializedName("teams")
    @Expose
    private JsonObject teams;

    public JsonObject getTeammates() {
        return teammates;
    }

    public void setTeammates(JsonObject teammates) {
        this.teammates = teammates;
    }

    public JsonObject getTeams() {
        return teams;
    }

    public void setTeams(JsonObject teams) {
        this.teams = teams;
    }

    @Override
    public String toString() {
        // JsonObject.toString renders each as JSON text, and an absent field prints as null.
        return "CFAssigned{" +
                "teammates=" + teammates +
                ", teams=" + teams +
                '}';
    }
}
