/*
 * Process-wide holder that Android creates before any activity. onCreate stores the object in the
 * static instance, builds the lifecycle manager and registers a receiver for connectivity changes.
 * The static getDatabase and the synchronized getters build the Room database, preferences, API
 * manager and analytics client on first use, then return the same object on every later call.
 * getDatabase reads instance, so it needs onCreate to have run first. trackEvent goes through
 * getMixpanel and does nothing when that returns null; the logout flag is a value that other code
 * sets and reads.
 */
package com.teltetec.android;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.room.Room;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.teltetec.android.database.CFDataBase;
import com.teltetec.android.database.dao.CFDatabaseMigration;
import com.teltetec.android.helper.CFAppLifeCycleManager;
import com.teltetec.android.helper.CFNetworkChangeReceiver;
import com.teltetec.android.retrofit.CFAPIManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The application object: holds the Room database, preferences, API manager and analytics client
 * for the whole process.
 */
public class CFApplication extends Application {

    private static final String TAG = "CFApplication";

    // Mixpanel project token. Left empty, no analytics client is created and nothing is tracked.
    private static final String MIXPANEL_TOKEN = "";

    /**
     * Set in onCreate, so getInstance and getDatabase return or use null until then.
     */
    private static CFApplication instance;

    /**
     * Volatile so that a thread seeing it non-null in the unlocked first check of getDatabase also
     * sees the fully built database.
     */
    private static volatile CFDataBase database;

    private CFPreference preference;

    private CFAPIManager apiManager;

    private MixpanelAPI mixpanel;

    private CFAppLifeCycleManager appLifeCycleManager;

    /**
     * Volatile so that a write on one thread is seen by reads on another; this class only stores
     * and returns the value.
     */
    private volatile boolean isNeedToPerformLogout;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appLifeCycleManager = new CFAppLifeCycleManager(this);
        // The receiver stays registered on the application object for the life of the process and
        // gets every CONNECTIVITY_ACTION broadcast.
        registerReceiver(new CFNetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static CFApplication getInstance() {
        return instance;
    }

    public static CFDataBase getDatabase() {
        // Double-checked locking: the outer check skips the lock once the database is built, and
        // the inner check stops two threads that both saw null from building two databases.
        if (database == null) {
            synchronized (CFApplication.class) {
                if (database == null) {
                    // Room applies these two migrations when it opens a file at schema version 9
                    // or 10; no other upgrade step is listed here.
                    database = Room.databaseBuilder(instance.getApplicationContext(), CFDataBase.class, CFConstants.DATABASE_NAME)
                            .addMigrations(CFDatabaseMigration.MIGRATION_9_10, CFDatabaseMigration.MIGRATION_10_11)
                            .build();
                }
            }
        }
        return database;
    }

    /**
     * Synchronized on the application object, so two threads calling at once cannot create two
     * CFPreference instances.
     */
    public synchronized CFPreference getPrefs() {
        if (preference == null) {
            preference = new CFPreference(this);
        }
        return preference;
    }

    public synchronized CFAPIManager getAPIManager() {
        if (apiManager == null) {
            apiManager = new CFAPIManager();
        }
        return apiManager;
    }

    public synchronized MixpanelAPI getMixpanel() {
        // Builds the client at most once and only for a non-empty token; otherwise null comes
        // back, and callers must handle that as trackEvent does.
        if (mixpanel == null && !MIXPANEL_TOKEN.isEmpty()) {
            mixpanel = MixpanelAPI.getInstance(this, MIXPANEL_TOKEN);
        }
        return mixpanel;
    }

    /**
     * Sends eventName with the class and method it came from as properties.
     */
    public void trackEvent(String className, String eventName, String methodName) {
        MixpanelAPI mixpanelAPI = getMixpanel();
        if (mixpanelAPI == null) {
            return;
        }
        JSONObject properties = new JSONObject();
        // A failed put is only logged, and track still runs with whatever properties were set
        // before the failure.
        try {
            properties.put("Class", className);
            properties.put("Method", methodName);
        } catch (JSONException e) {
            CFLog.e(TAG, "trackEvent: " + e.getMessage(), e);
        }
        mixpanelAPI.track(eventName, properties);
    }

    /**
     * Called from every activity's onCreate; onCreate has already created the manager, which
     * CFAppLifeCycleManager.get shares.
     */
    public synchronized void initAppLifeCycleManager() {
        if (appLifeCycleManager == null) {
            appLifeCycleManager = CFAppLifeCycleManager.get(this);
        }
    }

    public boolean isNeedToPerformLogout() {
        return isNeedToPerformLogout;
    }

    public void setIsNeedToPerformLogout(boolean isNeedToPerformLogout) {
        this.isNeedToPerformLogout = isNeedToPerformLogout;
    }
}
