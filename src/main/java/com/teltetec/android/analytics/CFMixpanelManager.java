/*
 * Two static hooks taking a fragment name or an agent id; both bodies are empty, so calls do
 * nothing.
 */
package com.teltetec.android.analytics;

public class CFMixpanelManager {

    private static final String USER_ID = "User Id";
    private static final String SCREEN = "Screen - ";

    public static void trackScreens(String fragmentName) {
    }

    public static void trackSuperUser(Integer agentId) {
    }
}
