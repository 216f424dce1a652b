/*
 * Counts started activities through the platform lifecycle callbacks and notifies listeners when
 * that count moves between zero and one. The constructor registers the object with the application
 * and makes it the shared instance. If none exists yet, get builds one from the context's
 * application context. onActivityStopped records whether the stop is for a configuration change,
 * and the next onActivityStarted reads that flag, so a rotation stops and restarts an activity
 * without raising any events.
 */
package com.teltetec.android.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when the whole app comes to the foreground (its first activity is started)
 * and goes to the background (its last started activity is stopped, not for a configuration
 * change). CFApplication creates it once; get returns that instance.
 */
public class CFAppLifeCycleManager implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private static CFAppLifeCycleManager instance;
    /**
     * Copy-on-write list, so a listener may add or remove itself while a notification loop is
     * iterating.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private int startedActivities;
    private boolean changingConfigurations;

    public CFAppLifeCycleManager(Application application) {
        application.registerActivityLifecycleCallbacks(this);
        instance = this;
    }

    public static CFAppLifeCycleManager get(Context context) {
        if (instance == null) {
            new CFAppLifeCycleManager((Application) context.getApplicationContext());
        }
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old count. Going from 0 to 1 right after a configuration
        // change raises no event, and the flag is then cleared.
        if (startedActivities++ == 0 && !changingConfigurations) {
            for (Listener listener : listeners) {
                listener.onBecameForeground();
            }
        }
        changingConfigurations = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        changingConfigurations = activity.isChangingConfigurations();
        // The > 0 guard keeps the count from going negative when a stop arrives for an activity
        // that was started before this object was registered.
        if (startedActivities > 0 && --startedActivities == 0 && !changingConfigurations) {
            for (Listener listener : listeners) {
                listener.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
