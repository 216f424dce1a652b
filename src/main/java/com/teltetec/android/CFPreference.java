/*
 * Wraps one private SharedPreferences store named by PREFS, with a getter and setter per key for
 * session tokens, user and permission JSON, the device token, UI state and timing values. Reads go
 * through mPrefsRead. Every setter writes through the single shared mPrefsWrite editor and commits
 * at once, so the value is stored when the setter returns. When a key is absent, each getter
 * returns a fixed default, so callers test for null, an empty string, false or 0 rather than for a
 * missing key. clearData wipes the store but keeps the device token.
 */
package com.teltetec.android;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.List;

public class CFPreference {
    /**
     * One editor is created in the constructor and reused by every setter; a change staged on it
     * stays pending until the next commit(), whichever setter makes that call.
     */
    private final SharedPreferences.Editor mPrefsWrite;
    private final SharedPreferences mPrefsRead;
    private static final String KEY_TOKEN = "token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_IMEI_NUMBER = "imeiNumber";
    private static final String KEY_USER = "user";


    private static final String KEY_CURRENT_TIME ="current_time";

    private static final String KEY_ANON_ID = "anonymousId";
    private static final String KEY_DEVICE_TOKEN = "deviceToken";
    private static String KEY_DEVICE_TOKEN_STATUS = "deviceTokenStatus";
    private static final String KEY_LOGGED_IN_STATUS = "user_logged_in_status";
    private static final String KEY_FILTER_STATE = "filter_state";
    private static final String KEY_APP_VERSIONING_SHOWN_DATE = "app_versioning_shown_date";

    private static String KEY_USER_TOKEN_KEY = "user_secret_key";
    private static String KEY_USER_PERMISSION = "user_permission";

    private static final String PREFS = "Convertfox";
    private static final String RECENT_HISTORY = "recent history";

    private static final String KEYBOARD_STATE = "keyboard_state";
    private static final String PING_INTERVAL = "pingInterval";
    private static final String ACTIVE_TIME_LIMIT = "activeTimeLimit";

    private static final String SEARCH_ACTIVE_STATUS = "is_search_active";

    private static String KEY_RATER = "RATER";


    /**
     * Both fields bind to the same named file in private mode, so instances created from different
     * Contexts read and write the same stored values.
     */
    public CFPreference(Context context) {
        mPrefsRead = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        mPrefsWrite = mPrefsRead.edit();
    }

    // The list is stored as a JSON string since shared preferences cannot store lists directly.
    public void saveHistory(List<String> recentHistories) {
        Gson gson = new Gson();
        String historyJson = gson.toJson(recentHistories);

        mPrefsWrite.putString(RECENT_HISTORY, historyJson);
        // commit() writes synchronously on the calling thread; its boolean result is ignored here
        // and in every other setter.
        mPrefsWrite.commit();
    }

    /**
     * Returns the raw JSON written by saveHistory, or null if none is stored; callers decode it
     * themselves.
     */
    public String getSavedHistory() {
        return mPrefsRead.getString(RECENT_HISTORY, null);
    }

    public void clearSavedHistory() {
        mPrefsWrite.remove(RECENT_HISTORY);
        mPrefsWrite.commit();
    }

    public Integer getKeyBoardState() {
        // Returns 0 when no state has been stored.
        return mPrefsRead.getInt(KEYBOARD_STATE, 0);
    }

    /**
     * The Integer argument is unboxed, so passing null throws NullPointerException; the other
     * Integer and Boolean setters behave the same way.
     */
    public void setKeyBoardState(Integer state) {
        mPrefsWrite.putInt(KEYBOARD_STATE, state);
        mPrefsWrite.commit();
    }

    public Integer getPingInterval() {
        // When unset, this falls back to CFConstants.DEFAULT_PING_INTERVAL rather than 0;
        // getActiveTimeLimit does the same with its own constant.
        return mPrefsRead.getInt(PING_INTERVAL, CFConstants.DEFAULT_PING_INTERVAL);
    }

    public void setPingInterval(Integer interval) {
        mPrefsWrite.putInt(PING_INTERVAL, interval);
        mPrefsWrite.commit();
    }

    public Integer getActiveTimeLimit() {
        return mPrefsRead.getInt(ACTIVE_TIME_LIMIT, CFConstants.DEFAULT_ACTIVE_LIMIT);
    }

    public void setActiveTimeLimit(Integer interval) {
        mPrefsWrite.putInt(ACTIVE_TIME_LIMIT, interval);
        mPrefsWrite.commit();
    }


    public String getAnonID() {
        // Unlike the other string getters, an absent anonymous id yields an empty string rather
        // than null.
        return mPrefsRead.getString(KEY_ANON_ID, "");
    }

    public void setAnonId(String token){
        mPrefsWrite.putString(KEY_ANON_ID, token);
        mPrefsWrite.commit();
    }
    public String getToken() {
        return mPrefsRead.getString(KEY_TOKEN, null);
    }

    public void setToken(String token) {
        mPrefsWrite.putString(KEY_TOKEN, token);
        mPrefsWrite.commit();
    }

    public String getRefreshToken() {
        return mPrefsRead.getString(KEY_REFRESH_TOKEN, null);
    }

    public void setRefreshToken(String token) {
        mPrefsWrite.putString(KEY_REFRESH_TOKEN, token);
        mPrefsWrite.commit();
    }

    public boolean getUserLoggedInStatus() {
        return mPrefsRead.getBoolean(KEY_LOGGED_IN_STATUS, false);
    }

    public void setUserLoggedInStatus(boolean status) {
        mPrefsWrite.putBoolean(KEY_LOGGED_IN_STATUS, status);
        mPrefsWrite.commit();
    }


    public boolean isSearchActive() {
        return mPrefsRead.getBoolean(SEARCH_ACTIVE_STATUS, false);
    }

    public void setSearchActive(boolean active) {
        mPrefsWrite.putBoolean(SEARCH_ACTIVE_STATUS, active);
        mPrefsWrite.commit();
    }

    public String getFilterState() {
        return mPrefsRead.getString(KEY_FILTER_STATE, null);
    }

    public void setFilerState(String viewType) {
        mPrefsWrite.putString(KEY_FILTER_STATE, viewType);
        mPrefsWrite.commit();
    }

    public String getUser() {
        return mPrefsRead.getString(KEY_USER, null);
    }

    public void setUser(String user) {
        mPrefsWrite.putString(KEY_USER, user);
        mPrefsWrite.commit();
    }

    public String getUserSecretKey() {
        return mPrefsRead.getString(KEY_USER_TOKEN_KEY,null);
    }

    public void setUserSecretKey(String user) {
        mPrefsWrite.putString(KEY_USER_TOKEN_KEY, user);
        mPrefsWrite.commit();
    }

    public String getUserPermission() {
        return mPrefsRead.getString(KEY_USER_PERMISSION,null);
    }

    public void setUserPermission(String userJson) {
        mPrefsWrite.putString(KEY_USER_PERMISSION, userJson);
        mPrefsWrite.commit();

    }
    public String getAppVersioningShownDate() {
        return mPrefsRead.getString(KEY_APP_VERSIONING_SHOWN_DATE, null);
    }

    public void setAppVersioningShownDate(String appVersioningShownDate) {
        mPrefsWrite.putString(KEY_APP_VERSIONING_SHOWN_DATE, appVersioningShownDate);
        mPrefsWrite.commit();
    }
    public String getDeviceToken() {
        return mPrefsRead.getString(KEY_DEVICE_TOKEN, null);
    }

    public void setDeviceToken(String deviceToken) {
        mPrefsWrite.putString(KEY_DEVICE_TOKEN, deviceToken);
        mPrefsWrite.commit();
    }

    public Boolean getDeviceTokenStatus() {
        // The boxed result is never null; it is false when no status was stored.
        return mPrefsRead.getBoolean(KEY_DEVICE_TOKEN_STATUS, false);
    }

    public void setDeviceTokenStatus(Boolean deviceTokenStatus) {
        mPrefsWrite.putBoolean(KEY_DEVICE_TOKEN_STATUS, deviceTokenStatus);
        mPrefsWrite.commit();
    }

    public String getIMEINumber() {
        return mPrefsRead.getString(KEY_IMEI_NUMBER,null);
    }

    public void setIMEINumber(String imeiNumber) {
        mPrefsWrite.putString(KEY_IMEI_NUMBER, imeiNumber);
        mPrefsWrite.commit();
    }

    public void setCurrentTime(long current_time) {
        mPrefsWrite.putLong(KEY_CURRENT_TIME, current_time);
        mPrefsWrite.commit();
    }

    public Long getStoredTime() {
        // A result of 0 means no time has been stored; getRaterTime uses the same default for its
        // own key.
        long timeinmillis = mPrefsRead.getLong(KEY_CURRENT_TIME,0);
        return timeinmillis;
    }


    public  void setRaterTime(long raterTime){
        mPrefsWrite.putLong(KEY_RATER,raterTime);
        mPrefsWrite.commit();
    }

    public Long getRaterTime(){
        long timeinmillis = mPrefsRead.getLong(KEY_RATER,0);
        return timeinmillis;
    }

    // Clears everything except the device token.
    public void clearData() {
        // The token must be read before the clear is committed, because that commit removes every
        // key, the filter state included; setDeviceToken then writes it back in a separate commit.
        String deviceToken = mPrefsRead.getString(KEY_DEVICE_TOKEN, null);
        mPrefsWrite.remove(KEY_FILTER_STATE);
        mPrefsWrite.clear();
        mPrefsWrite.commit();
        setDeviceToken(deviceToken);
    }
}
