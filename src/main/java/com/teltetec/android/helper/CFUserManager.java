/*
 * Wraps the app's user-account API calls and keeps the user state that comes back from them. Each
 * request method gets the API manager from CFApplication and passes an anonymous
 * CFRetrofitCallback. That callback forwards the response, failure and no-network outcomes to the
 * caller's CFProjectManagerCallback, sometimes after first saving data in CFPreference or posting
 * an EventBus event. Project-scoped calls take the secret key of CFProjectManager's selected
 * project, or an empty key when none is selected. Permission results flow from getUserPermission
 * into setUserPermissionValue, which compares them with the stored copy and announces differences
 * before overwriting it.
 */
package com.teltetec.android.helper;

import com.teltetec.android.CFApplication;
import com.teltetec.android.CFLog;
import com.teltetec.android.CFPreference;
import com.teltetec.android.callbacks.CFProjectManagerCallback;
import com.teltetec.android.events.CFAgentStatusEvent;
import com.teltetec.android.events.CFSelectedProjectEvent;
import com.teltetec.android.retrofit.callbacks.CFRetrofitCallback;
import com.teltetec.android.retrofit.request.CFAgentStatusRequest;
import com.teltetec.android.retrofit.request.CFChangePasswordRequest;
import com.teltetec.android.retrofit.request.CFDeviceTokenRequest;
import com.teltetec.android.retrofit.response.CFDeviceTokenResponse;
import com.teltetec.android.retrofit.response.CFLoginResponse;
import com.teltetec.android.retrofit.response.CFPermission;
import com.teltetec.android.retrofit.response.CFProject;
import com.teltetec.android.retrofit.response.CFSuccessMessageResponse;
import com.teltetec.android.retrofit.response.CFUser;
import com.teltetec.android.retrofit.response.CFUserPermission;
import com.teltetec.android.retrofit.response.CFUserPermissionDataResponse;
import com.teltetec.android.retrofit.response.CFUserPermissionResponse;
import com.teltetec.android.retrofit.response.CFUserProfileResponse;
import com.google.gson.Gson;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * One shared instance, reached through getInstance; the private constructor keeps callers from
 * creating others.
 */
public class CFUserManager {

    /**
     * The log tag comes from the runtime class's simple name rather than a fixed string.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Assigned from CFApplication only when a profile update response carries a user.
     */
    private CFPreference mPref;
    /**
     * Body of the latest non-empty agent-status response; it stays null until the first one
     * arrives and is returned by getAgentStatusResponseData.
     */
    private CFLoginResponse agentStatusResponse;

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private final static CFUserManager userManager = new CFUserManager();

    public static CFUserManager getInstance() {
        return userManager;
    }

    private CFUserManager(){
    }

    public void signOut(final CFProjectManagerCallback projectManagerCallback, String deviceToken, String userIdentifier) {
        // The caller's deviceToken and the token stored in preferences are both handed to the API
        // manager after the callback.
        CFApplication.getInstance().getAPIManager().signOut(new CFRetrofitCallback<CFSuccessMessageResponse>() {
            @Override
            public void onResponse(Call<CFSuccessMessageResponse> call, Response<CFSuccessMessageResponse> response) {
                // A response with no body reaches neither of the caller's handlers, so the caller
                // hears nothing in that case.
                if (response.body() != null) {
                    projectManagerCallback.ProjectManagerResponseHandler(response);
                }
            }
            @Override
            public void onFailure(Call<CFSuccessMessageResponse> call, Throwable t) {
                projectManagerCallback.ProjectManagerErrorHandler(t);
            }

            @Override
            public void onNoNetwork() {
                projectManagerCallback.noNetworkErrorHandler();

            }
        }, deviceToken,CFApplication.getInstance().getPrefs().getDeviceToken());
    }

    /**
     * Local sign-out only: it empties the in-memory project and chat managers, then wipes
     * preferences, without contacting the server.
     */
    public void signOutLocally() {
        CFProjectManager.getInstance().emptyProjectManager();
        CFChatManager.getInstance().emptyChatManager();
        // clear shared preference
        CFApplication.getInstance().getPrefs().clearData();
    }

    public void getAgentStatus(final CFProjectManagerCallback projectManagerCallback) {
        CFProject selectedProject = CFProjectManager.getInstance().getSelectedProject();
        // With no selected project the request goes out with an empty key instead of being
        // skipped.
        String projectSecretKey = "";
        if (selectedProject != null) {
            projectSecretKey = selectedProject.getSecretKey();
        }
        CFApplication.getInstance().getAPIManager().agentStatus(projectSecretKey, new CFRetrofitCallback<CFLoginResponse>() {
            @Override
            public void onResponse(Call<CFLoginResponse> call, Response<CFLoginResponse> response) {
                if (response.body() != null) {
                    // The body is cached before the event is posted, so subscribers that react to
                    // the event can already read it through getAgentStatusResponseData.
                    agentStatusResponse = response.body();
                    String status = agentStatusResponse.getUser().getAvailabilityStatus();
                    // Sticky, so a screen that registers with EventBus later still receives the
                    // most recent status.
                    EventBus.getDefault().postSticky(new CFAgentStatusEvent(status));
                }
                // Called for every HTTP response, including error responses whose body is null,
                // after any caching above.
                projectManagerCallback.ProjectManagerResponseHandler(response);
            }
            @Override
            public void onFailure(Call<CFLoginResponse> call, Throwable t) {
                projectManagerCallback.ProjectManagerErrorHandler(t);
            }

            @Override
            public void onNoNetwork() {
                projectManagerCallback.noNetworkErrorHandler();
            }
        });
    }

    /**
     * Returns null until getAgentStatus has received a response with a body.
     */
    public CFLoginResponse getAgentStatusResponseData(){
        return agentStatusResponse;
    }
    /**
     * Returns the Call from the API manager so the caller can cancel the status update while it is
     * in flight.
     */
    public Call<CFAgentStatusRequest> updateAgentStatusAPI(final CFProjectManagerCallback projectManagerCallback, String status) {
        CFProject selectedProject = CFProjectManager.getInstance().getSelectedProject();
        String projectSecretKey = "";
        if (selectedProject != null) {
            projectSecretKey = selectedProject.getSecretKey();
        }
        return (CFApplication.getInstance().getAPIManager().updateAgentStatus(status, projectSecretKey, new CFRetrofitCallback<CFAgentStatusRequest>() {
            @Override
            public void onResponse(Call<CFAgentStatusRequest> call, Response<CFAgentStatusRequest> response) {
                if (response.body() != null) {
                    CFLog.d(TAG, "Agent status changed successfull");
                    String statusResponse = response.body().getData().getStatus();
                    // The status is read from the response data rather than taken from the
                    // requested value. Unlike getAgentStatus this post is not sticky, so only
                    // subscribers already registered receive it.
                    EventBus.getDefault().post(new CFAgentStatusEvent(statusResponse));
                }
                projectManagerCallback.ProjectManagerResponseHandler(response);

            }
            @Override
            public void onFailure(Call<CFAgentStatusRequest> call, Throwable t) {
                projectManagerCallback.ProjectManagerErrorHandler(t);

            }
            @Override
            public void onNoNetwork() {
                projectManagerCallback.noNetworkErrorHandler();

            }
        }));

    }

    public void updateDeviceToken(final CFProjectManagerCallback projectManagerCallback, CFDeviceTokenRequest cfDeviceTokenRequest) {
        CFApplication.getInstance().getAPIManager().updateDeviceToken(cfDeviceTokenRequest, new CFRetrofitCallback<CFDeviceTokenResponse>() {
            @Override
            public void onResponse(Call<CFDeviceTokenResponse> call, Response<CFDeviceTokenResponse> response) {
                // Success is judged by HTTP status rather than by a body being present. The
                // registered flag is saved before the caller's handler runs.
                if (response.isSuccessful()) {
                    CFDeviceTokenResponse deviceTokenResponse = response.body();
                    CFLog.d(TAG, "Device Token registered succesfully" + deviceTokenResponse.getMessage());
                    CFApplication.getInstance().getPrefs().setDeviceTokenStatus(true);
                }
                projectManagerCallback.ProjectManagerResponseHandler(response);
            }

            @Override
            public void onFailure(Call<CFDeviceTokenResponse> call, Throwable t) {
                projectManagerCallback.ProjectManagerErrorHandler(t);

            }
            @Override
            public void onNoNetwork() {
                projectManagerCallback.noNetworkErrorHandler();
            }
        });
    }

    /**
     * Passes every outcome straight through; no local state changes whether the password update
     * succeeds or not.
     */
    public void updatePassword(final CFProjectManagerCallback projectManagerCallback, CFChangePasswordRequest cfChangePasswordRequest) {
        CFApplication.getInstance().getAPIManager().updatePassword(cfChangePasswordRequest, new CFRetrofitCallback<CFSuccessMessageResponse>() {
            @Override
            public void onResponse(Call<CFSuccessMessageResponse> call, Response<CFSuccessMessageResponse> response) {
                projectManagerCallback.ProjectManagerResponseHandler(response);
            }

            @Override
            public void onFailure(Call<CFSuccessMessageResponse> call, Throwable t) {
                projectManagerCallback.ProjectManagerErrorHandler(t);

            }
            @Override
            public void onNoNetwork() {
                projectManagerCallback.noNetworkErrorHandler();
            }
        });
    }

    /**
     * The caller supplies the full ping URL; only a log line marks success before the response is
     * forwarded unchanged.
     */
    public void callPingAPI(final CFProjectManagerCallback projectManagerCallback,String updatePingUrl) {
        CFApplication.getInstance().getAPIManager().updatePingStatus(updatePingUrl, new CFRetrofitCallback<CFSuccessMessageResponse>() {
            @Override
            public void onResponse(Call<CFSuccessMessageResponse> call, Response<CFSuccessMessageResponse> response) {
                if (response.isSuccessful()) {
                    CFLog.d(TAG,"pinged succesfully");
                }
                projectManagerCallback.ProjectManagerResponseHandler(response);
            }
            @Override
            public void onFailure(Call<CFSuccessMessageResponse> call, Throwable t) {
                projectManagerCallback.ProjectManagerErrorHandler(t);

            }
            @Override
            public void onNoNetwork() {
                projectManagerCallback.noNetworkErrorHandler();
            }
        });
    }


    public void updateAgentProfile(final CFProjectManagerCallback projectManagerCallback, String projectSecretKey, MultipartBody.Part body) {
        CFApplication.getInstance().getAPIManager().updateAgentProfile(projectSecretKey,body, new CFRetrofitCallback<CFUserProfileResponse>() {
            @Override
            public void onResponse(Call<CFUserProfileResponse> call, Response<CFUserProfileResponse> response) {
                CFUserProfileResponse cfUserProfileResponse = response.body();
                // The returned user is saved as Gson JSON in preferences, the same form
                // getUserPermission later reads back through getUser.
                if (cfUserProfileResponse != null && cfUserProfileResponse.getUser() != null) {
                    mPref = CFApplication.getInstance().getPrefs();
                    String userRawJson = new Gson().toJson(cfUserProfileResponse.getUser());
                    mPref.setUser(userRawJson);
                }
                projectManagerCallback.ProjectManagerResponseHandler(response);


            }
            @Override
            public void onFailure(Call<CFUserProfileResponse> call, Throwable t) {
                projectManagerCallback.ProjectManagerErrorHandler(t);

            }
            @Override
            public void onNoNetwork() {
                projectManagerCallback.noNetworkErrorHandler();

            }
        });
    }
    /**
     * Does nothing when no project is selected, the project has no secret key, or no user JSON is
     * stored. The parsed user is only checked for null; the request itself uses the user secret
     * key from preferences.
     */
    public void getUserPermission(boolean isBlocked){
        CFProject selectedProject = CFProjectManager.getInstance().getSelectedProject();
        if(selectedProject != null) {
            String projectSecretKey =selectedProject.getSecretKey();
            CFApplication cfApplication = CFApplication.getInstance();
            final CFPreference pref = cfApplication.getPrefs();
            String userRawJson = pref.getUser();

            if(userRawJson!=null && projectSecretKey!=null){
                final CFUser cfUser = new Gson().fromJson(userRawJson, CFUser.class);
                if(cfUser !=null){
                    cfApplication.getAPIManager().userPermission(projectSecretKey, pref.getUserSecretKey(), new CFRetrofitCallback<CFUserPermissionDataResponse>() {
                        @Override
                        public void onResponse(Call<CFUserPermissionDataResponse> call, Response<CFUserPermissionDataResponse> response) {
                            // A non-2xx response, an empty body or missing data posts no
                            // CFSelectedProjectEvent, whereas failure and no-network below both
                            // post it.
                            if(response.isSuccessful()){
                                CFUserPermissionDataResponse cfUserPermissionDataResponse  = response.body();
                                if(cfUserPermissionDataResponse!=null){
                                    CFUserPermissionResponse data = cfUserPermissionDataResponse.getData();
                                    if(data!=null){
                                        setUserPermissionValue(data.getUserPermission());
                                        // Posted after the permissions are stored and compared, so
                                        // any CFPermission event is posted before the
                                        // project-selection event.
                                        EventBus.getDefault().postSticky(new CFSelectedProjectEvent(selectedProject, isBlocked));
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<CFUserPermissionDataResponse> call, Throwable t) {
                            // Selection still proceeds without fresh permissions when the request
                            // fails.
                            EventBus.getDefault().postSticky(new CFSelectedProjectEvent(selectedProject, isBlocked));
                        }

                        @Override
                        public void onNoNetwork() {
                            EventBus.getDefault().postSticky(new CFSelectedProjectEvent(selectedProject, isBlocked));
                        }
                    });
                }

            }
        }
    }
    /**
     * Compares incoming permissions with the JSON copy in preferences and announces a change, then
     * always saves the new copy. With nothing stored, isPermissionChanged stays true, so the first
     * call always announces a CFPermission whose previous value is null.
     */
    public void  setUserPermissionValue(CFUserPermission cfUserPermission){
        CFApplication cfApplication = CFApplication.getInstance();
        final CFPreference pref = cfApplication.getPrefs();
        String userPermissionRawJson = pref.getUserPermission();
        CFUserPermission cfPreviousUserPermission = null;
        boolean isPermissionChanged = true;
        if(userPermissionRawJson!=null) {
            cfPreviousUserPermission = new Gson().fromJson(userPermissionRawJson, CFUserPermission.class);
            // canManageInbox is a string compared ignoring case, and the rest are booleans. A
            // null canManageInbox matches only another null.
            if((cfPreviousUserPermission.getCanManageInbox() == null
                    ? cfUserPermission.getCanManageInbox() == null
                    : cfPreviousUserPermission.getCanManageInbox().equalsIgnoreCase(cfUserPermission.getCanManageInbox()))
                    && cfPreviousUserPermission.isCanManageTags() == cfUserPermission.isCanManageTags()
                    && cfPreviousUserPermission.isCanManageConversationMessages() == cfUserPermission.isCanManageConversationMessages()
                    && cfPreviousUserPermission.isCanReassignConversations() == cfUserPermission.isCanReassignConversations()
                    && cfPreviousUserPermission.isCanManageSupport() == cfUserPermission.isCanManageSupport()
                    && cfPreviousUserPermission.isCanManageUnAssignedInbox() == cfUserPermission.isCanManageUnAssignedInbox()){
                // Example: a stored canManageInbox of "all" and a new "ALL" count as equal, and if
                // every boolean also matches, no event is sent; a single differing boolean leaves
                // the flag true.
                isPermissionChanged = false;
            }
        }
        if(isPermissionChanged) {
            // The old and new permissions travel together, so receivers can see what changed; the
            // same object goes to EventBus as a sticky event and to CFSocketManager.
            CFPermission cfPermission = new CFPermission(cfPreviousUserPermission, cfUserPermission);
            EventBus.getDefault().postSticky(cfPermission);
            CFSocketManager.getInstance().userPermissionChanged(cfPermission);
        }
        // Overwritten even when nothing changed, so the next comparison is always against the
        // latest server values.
        pref.setUserPermission(new Gson().toJson(cfUserPermission));
    }
}
