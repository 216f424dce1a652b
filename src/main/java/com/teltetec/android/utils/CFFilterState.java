/*
 * Keeps the drawer group expand flags as Gson JSON in CFPreference. Each static method builds or
 * reads a whole state object and writes all three flags back together.
 */
package com.teltetec.android.utils;

import com.google.gson.Gson;
import com.teltetec.android.CFApplication;
import com.teltetec.android.CFPreference;

/**
 * Expand state of the drawer groups (0 My Inbox, 1 Teams, 2 Teammates), kept as JSON in
 * preferences.
 */
public class CFFilterState {
    private boolean myInboxExpand;
    private boolean teamExpand;
    private boolean teammateExpand;

    public boolean isMyInboxExpand() {
        return myInboxExpand;
    }

    public boolean isTeamExpand() {
        return teamExpand;
    }

    public boolean isTeammateExpand() {
        return teammateExpand;
    }

    public static void updateFilterState(int groupPosition, boolean expanded) {
        CFPreference prefs = CFApplication.getInstance().getPrefs();
        Gson gson = new Gson();
        // This is null when nothing is saved yet, and a fresh object then starts with all three
        // groups collapsed.
        CFFilterState state = gson.fromJson(prefs.getFilterState(), CFFilterState.class);
        if (state == null) {
            state = new CFFilterState();
        }
        // A position other than 0, 1 or 2 changes no flag, but the state is still written back
        // unchanged.
        switch (groupPosition) {
            case 0:
                state.myInboxExpand = expanded;
                break;
            case 1:
                state.teamExpand = expanded;
                break;
            case 2:
                state.teammateExpand = expanded;
                break;
        }
        prefs.setFilerState(gson.toJson(state));
    }

    /**
     * Overwrites any saved state so that My Inbox is expanded and Teams and Teammates are
     * collapsed.
     */
    public static void defaultExpandState() {
        CFFilterState state = new CFFilterState();
        state.myInboxExpand = true;
        CFApplication.getInstance().getPrefs().setFilerState(new Gson().toJson(state));
    }
}
