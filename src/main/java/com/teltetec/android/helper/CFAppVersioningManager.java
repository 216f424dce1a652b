/*
 * Asks the backend whether this app version is current and turns the answer into a sticky
 * CFAppVersioningEvent on the default EventBus. getInstance hands out the one eagerly built
 * instance, and appVersioningResponseCall starts the request and returns its Call. When a reply
 * arrives, the status picks the event. "force" always posts. "update" posts only once CFDateHelper
 * finds at least 24 hours since the shown date kept in CFPreference. Any other status posts
 * "none". The caller's CFProjectManagerCallback is then told of the response, the failure or the
 * missing network.
 */
package com.teltetec.android.helper;

import com.teltetec.android.CFApplication;
import com.teltetec.android.CFLog;
import com.teltetec.android.CFPreference;
import com.teltetec.android.callbacks.CFProjectManagerCallback;
import com.teltetec.android.events.CFAppVersioningEvent;
import com.teltetec.android.retrofit.callbacks.CFRetrofitCallback;
import com.teltetec.android.retrofit.response.CFAppVersioningResponse;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class CFAppVersioningManager {

    /**
     * Built when the class loads, so every caller shares this one manager.
     */
    private static final CFAppVersioningManager appVersioningManager = new CFAppVersioningManager();
    private final String TAG = getClass().getSimpleName();

    private CFAppVersioningManager() {
    }

    public static CFAppVersioningManager getInstance() {
        return appVersioningManager;
    }

    /**
     * Returns the Call from the API manager so the caller can hold or cancel it; results arrive
     * only through the callback below.
     */
    public Call<CFAppVersioningResponse> appVersioningResponseCall(String app_name, final String app_version, final CFProjectManagerCallback myCFProjectManagerCallback) {
        return CFApplication.getInstance().getAPIManager().appVersioning(app_name, app_version, new CFRetrofitCallback<CFAppVersioningResponse>() {
            @Override
            public void onResponse(Call<CFAppVersioningResponse> call, Response<CFAppVersioningResponse> response) {
                // Unsuccessful replies and empty bodies post no event but still reach the caller's
                // handler below.
                if (response.isSuccessful() && response.body() != null) {

                    CFLog.d(TAG, "onResponse: " + response.toString());

                    // Starting empty lets a missing status fall through to the "none" branch.
                    String versionStatus = "";
                    String versionMessage = "";

                    final CFAppVersioningResponse versioningResponse = response.body();
                    if (versioningResponse != null) {
                        versionStatus = versioningResponse.getVersionStatus().getStatus();
                        versionMessage = versioningResponse.getVersionStatus().getMessage();
                    }

                    if ("update".equalsIgnoreCase(versionStatus)) {
                        CFPreference prefs = CFApplication.getInstance().getPrefs();
                        String stringDateOfCurrent = CFDateHelper.getCurrentDateForAppVersioning();
                        String stringDateOfLastShown = prefs.getAppVersioningShownDate();
                        CFLog.d(TAG, "callAppVersioning: " + stringDateOfCurrent);
                        // Both strings must follow CFDateHelper.DATE_FORMAT_GENERAL; an empty
                        // last-shown date counts as reached, so the first update prompt always
                        // posts.
                        boolean frequencyReached = CFDateHelper.isFrequencyReached(stringDateOfCurrent, stringDateOfLastShown);
                        if (frequencyReached) {
                            // Sticky, so a screen that subscribes after the reply arrives still
                            // receives the last event.
                            EventBus.getDefault().postSticky(new CFAppVersioningEvent("update", versionMessage));
                        }

                    } else if ("force".equalsIgnoreCase(versionStatus)) {
                        EventBus.getDefault().postSticky(new CFAppVersioningEvent("force", versionMessage));
                    } else {
                        EventBus.getDefault().postSticky(new CFAppVersioningEvent("none", versionMessage));
                        CFLog.d(TAG, "callAppVersioningAPI : versionStatus = " + versionStatus);
                    }

                }
                // Runs for every response, successful or not, after any event has been posted.
                myCFProjectManagerCallback.ProjectManagerResponseHandler(response);
            }

            @Override
            public void onFailure(Call<CFAppVersioningResponse> call, Throwable t) {
                myCFProjectManagerCallback.ProjectManagerErrorHandler(t);
            }

            @Override
            public void onNoNetwork() {
                myCFProjectManagerCallback.noNetworkErrorHandler();
            }
        });
    }


}
