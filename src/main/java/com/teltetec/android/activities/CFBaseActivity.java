/*
 * Serves as the shared base for the app's screens: it reacts to the whole app moving to the
 * foreground or background, tracks connectivity, shows alerts, progress and picker dialogs, and
 * runs storage and notification permission flows. A lifecycle listener added in onCreate
 * reconnects the socket, checks the app version, loads tags and may prompt for a rating on
 * foreground, and on background it disconnects, saves the time and stops pinging. EventBus
 * registration lasts from onStart to onStop, so the subscriber methods (token failure, app
 * versioning, ping status, conversation deletion) run on the main thread only while a screen is
 * started. The network callback is created once in onStart, registered in onResume and
 * unregistered in onPause, and it posts online, offline or hide events. One static ping timer is
 * shared by all screens, and subclasses must call registerPermissionHandle during creation before
 * requestPermission can launch anything.
 */
package com.teltetec.android.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.teltetec.android.CFApplication;
import com.teltetec.android.CFConstants;
import com.teltetec.android.CFLog;
import com.teltetec.android.CFPreference;
import com.teltetec.android.R;
import com.teltetec.android.analytics.CFMixpanelManager;
import com.teltetec.android.callbacks.CFPermissionSuccessCallback;
import com.teltetec.android.callbacks.CFProjectManagerCallback;
import com.teltetec.android.database.asynctasks.CFAsyncDeleteDataBase;
import com.teltetec.android.events.CFAppVersioningEvent;
import com.teltetec.android.events.CFCheckOnlineEvent;
import com.teltetec.android.events.CFConversationCountUpdateEvent;
import com.teltetec.android.events.CFDBDeleteConversationEvent;
import com.teltetec.android.events.CFPingEvent;
import com.teltetec.android.events.CFRefreshTokenFailedEvent;
import com.teltetec.android.fragments.CFDatePickerFragment;
import com.teltetec.android.fragments.CFPopupDialogFragment;
import com.teltetec.android.fragments.CFTimePickerFragment;
import com.teltetec.android.helper.CFAppLifeCycleManager;
import com.teltetec.android.helper.CFAppVersioningManager;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.helper.CFDateHelper;
import com.teltetec.android.helper.CFProjectManager;
import com.teltetec.android.helper.CFSocketManager;
import com.teltetec.android.helper.CFTenorManager;
import com.teltetec.android.helper.CFUserManager;
import com.teltetec.android.push_notifications.CFFirebaseMessagingService;
import com.teltetec.android.retrofit.request.CFDeviceTokenRequest;
import com.teltetec.android.retrofit.response.CFAnonIdResponse;
import com.teltetec.android.retrofit.response.CFAppVersioningResponse;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.retrofit.response.CFProject;
import com.teltetec.android.retrofit.response.CFSendMessageErrorResponse;
import com.teltetec.android.retrofit.response.CFSuccessMessageResponse;
import com.teltetec.android.utils.CFUtilities;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class CFBaseActivity extends AppCompatActivity {

    /**
     * Built from the runtime class, so each subclass logs, and is tracked in onResume, under its
     * own simple name instead of this base class's.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * Read from the application singleton while the activity is constructed, so the application
     * instance must exist before any screen is built; the same preference store backs login
     * status, ping interval and saved times.
     */
    private CFPreference  preference = CFApplication.getInstance().getPrefs();
    private static final String ALERT_DIALOG_TAG = "alert_dialog";
    /**
     * Tag for the password-change alert; because it differs from ALERT_DIALOG_TAG,
     * removeExistingDialog never removes that alert.
     */
    private static final String ALERT_DIALOG_PASSWORD_CHANGE = "alert_dialog_password_change";

    private final CFApplication application = CFApplication.getInstance();
    /**
     * Each instance adds this listener in onCreate and removes it in onDestroy; its callbacks fire
     * on whole-app foreground and background changes, not on single-screen changes.
     */
    CFAppLifeCycleManager.Listener lifeCycleListener = new CFAppLifeCycleManager.Listener() {
        @Override
        public void onBecameForeground() {

            // connect to the socket again here
            CFSocketManager.getInstance().connect();

            //CALL Default project API
            CFProjectManager.getInstance().getDefaultProject();

            // Receives true here and false on background, so the messaging service knows whether a
            // screen is visible.
            CFFirebaseMessagingService.activityState(true);

            // Uses the current time on return; onBecameBackground stores the time the app left,
            // through setCurrentTime.
            CFUtilities.checkDifference(System.currentTimeMillis());

            // call app versions API when app comes into foreground
            String deviceModel = Build.BRAND + " " + Build.MODEL;
            callAppVersioningAPI(deviceModel);

            //get Chat and People tag
            if (preference.getUserLoggedInStatus()){
                getChatTags();
                getPeopleTags();
                showRatingAlert();
            }
        }

        @Override
        public void onBecameBackground() {
            // disconnect from the socket when entire app goes to background
            CFSocketManager.getInstance().disconnect();
            CFFirebaseMessagingService.activityState(false);

            // Saved on every background switch so the foreground path has a departure time to
            // compare against.
            long currentTime = System.currentTimeMillis();
            preference.setCurrentTime(currentTime);

            // Resets the chat manager's status and loading flags so the next foreground session
            // starts from defaults.
            CFChatManager.getInstance().setStatusToDefalut();
            CFChatManager.getInstance().setLoadingToDefalut();
            // Cancels the shared ping timer so nothing pings while the app is in the background.
            updatePing(false);
        }
    };
    /**
     * The builder, the manager and the callback are set together in initializeNetworkListener,
     * which onStart runs before the first onResume uses them.
     */
    private NetworkRequest.Builder builder;
    private ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Holds the in-flight versioning call; each callback clears it, and a new foreground switch
     * cancels any call still pending so only the latest request answers.
     */
    private Call<CFAppVersioningResponse> appVersioningResponseCall;
    /**
     * Cached Tenor anonymous id; onCreate fetches it only when the stored value is empty.
     */
    private String anonId = "";
    /**
     * Static, so all activities share one ping timer. updatePing cancels it before it starts
     * another or stops, so one timer runs at a time.
     */
    private static Timer timer;
    /**
     * The one progress dialog of this screen; dismissProgress clears it, so the next showProgress
     * builds a new one.
     */
    private ProgressDialog mProgressDialog;
    /**
     * True means the next "connected" report is the first since resume and should only hide the
     * banner. Trace: resume sets true, connected posts "hide" and sets false, lost posts
     * "offline", and a later connection posts "online".
     */
    private boolean IS_ONLINE = true;
    public static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Set only in registerPermissionHandle; requestPermission launches it, so it needs that
     * registration first.
     */
    private ActivityResultLauncher<String[]> storagePermissionLauncher;
    /**
     * Also set in registerPermissionHandle; its result re-runs the storage check after the user
     * comes back from system settings.
     */
    ActivityResultLauncher<Intent> settingLauncher;
    ActivityResultLauncher<String> notificationRuntimePermissionLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The lifecycle manager has to be initialised before get(this) can return it for the
        // listener below.
        CFApplication.getInstance().initAppLifeCycleManager();

        CFAppLifeCycleManager.get(this).addListener(lifeCycleListener);

        // An empty stored id triggers one Tenor request; a successful response saves the id, so
        // later screens skip the call.
        anonId = preference.getAnonID();
        if (anonId.equals("")) {
            getAnonId();
        }
        // AndroidX only accepts registerForActivityResult before the activity reaches STARTED, so
        // this runs in onCreate.
        registerLauncherIntent();
    }

    private void registerLauncherIntent() {
        notificationRuntimePermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), result -> {
            // Handle the result of the permission request
            boolean isPermissionGranted = result;
            // A denial with no rationale to show means the system will not ask again, so the user
            // is sent to the app's notification settings instead. That settings action exists only
            // from Android O, so older versions get no dialog.
            if (!isPermissionGranted) {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Intent settingIntent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        settingIntent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                        showRationalDialog(getString(R.string.need_permission), getString(R.string.notification_permission_alert), settingIntent);
                    }
                }
            }
        });
    }

    /**
     * Dismiss the keyboard after clicks on send icon
     */
    void dismissKeyboard(View view) {
        // Hides the soft keyboard tied to the given view's window; the view must be attached for
        // its window token to be valid.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    @Override
    protected void onStart() {
        CFLog.d(TAG, "onStart: called");
        // Registering delivers any pending sticky events (versioning, ping) to this screen right
        // away; unregistering in onStop stops delivery while hidden.
        EventBus.getDefault().register(this);

        // The listener is built only once per instance, so later restarts reuse the same callback
        // and builder.
        if (connectivityManager == null) {
            initializeNetworkListener();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        CFLog.d(TAG, "onStop: called");
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onPause() {
        CFLog.d(TAG, "onPause: called");
        super.onPause();
        // Pairs with the register in onResume, so the callback is active only while this screen is
        // resumed.
        connectivityManager.unregisterNetworkCallback(networkCallback);
    }

    @Override
    protected void onResume() {
        CFLog.d(TAG, "onResume: called");
        //To Track the screens visited by user
        CFMixpanelManager.trackScreens(TAG);
        super.onResume();
        // Reset so that the first connected report after each resume posts "hide" rather than
        // "online".
        IS_ONLINE = true;
        connectivityManager.registerNetworkCallback(builder.build(), networkCallback);
    }

    @Override
    protected void onDestroy() {
        CFLog.d(TAG, "onDestroy: called");
        MixpanelAPI mixpanel = CFApplication.getInstance().getMixpanel();
        // Sends queued analytics events before the screen goes away; skipped when the application
        // holds no Mixpanel instance.
        if (mixpanel != null) {
            mixpanel.flush();
        }
        super.onDestroy();
        // Removed here so a destroyed screen no longer reacts to app foreground or background
        // changes.
        CFAppLifeCycleManager.get(this).removeListener(lifeCycleListener);
    }

    /**
     * Initialize Network Listener
     */
    public void initializeNetworkListener() {

        try {
            //Connectivity changes are posted through EventBus
            connectivityManager = (ConnectivityManager) CFApplication.getInstance().getSystemService(CONNECTIVITY_SERVICE);

            builder = new NetworkRequest.Builder();

            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(@NonNull Network network) {
                    super.onAvailable(network);
                    // Below Android 13 this callback decides the status; from 13 on
                    // onCapabilitiesChanged re-checks connectivity instead, so each change is
                    // reported once.
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        if (!IS_ONLINE) {
                            EventBus.getDefault().post(new CFCheckOnlineEvent("online"));
                        } else {
                            EventBus.getDefault().post(new CFCheckOnlineEvent("hide"));
                            IS_ONLINE = false;
                        }
                    }
                }

                @Override
                public void onLost(@NonNull Network network) {
                    super.onLost(network);
                    // Loss is reported on every Android version and arms IS_ONLINE so the next
                    // connection posts "online".
                    EventBus.getDefault().post(new CFCheckOnlineEvent("offline"));
                    IS_ONLINE = false;
                }

                @Override
                public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
                    super.onCapabilitiesChanged(network, networkCapabilities);
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        postInternetStatus();
                    }
                }
            };
            // Posts the current status at once so subscribers see a state before any callback
            // fires; any exception during setup is only logged.
            postInternetStatus();
        } catch (Exception e) {
            Log.e(TAG, "checkNetworkConnection: Exception: " + e.getLocalizedMessage());
        }
    }

    private void postInternetStatus() {
        // Applies the same rule as onAvailable, but uses a fresh connectivity check rather than
        // the callback's network.
        if (CFUtilities.checkNetworkConnection()) {
            if (!IS_ONLINE) {
                EventBus.getDefault().post(new CFCheckOnlineEvent("online"));
            } else {
                EventBus.getDefault().post(new CFCheckOnlineEvent("hide"));
                IS_ONLINE = false;
            }
        } else {
            EventBus.getDefault().post(new CFCheckOnlineEvent("offline"));
            IS_ONLINE = false;
        }
    }

    //region Progress Bar
    public void showProgress() {
        // Uses the default loading text.
        showProgress(getString(R.string.loading));
    }

    /**
     * show progress dialog
     */
    public void showProgress(String msg) {
        try {
            // The first call builds the dialog through the helper; later calls re-show a hidden
            // dialog, and a dialog already showing is left as it is.
            if (mProgressDialog == null) {
                mProgressDialog = CFUtilities.createProgressDialog(this);
            } else if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }else {
                CFLog.d(TAG, "showProgress: nothing done");
            }
        } catch (Exception e) {
            // Exceptions from building or showing the dialog are only logged.
            CFLog.e(TAG, "Caught exception in show progress dialog: " + e.getMessage(), e);
        }
    }

    /**
     * Cancels the dialog.
     */
    public void dismissProgress() {
        if (mProgressDialog != null) {
            // Dismisses the dialog and clears the field so the next showProgress creates a new
            // dialog.
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
    //endregion

    protected void noNetworkAlert() {
        // Uses the application context, so the toast does not depend on this screen staying alive.
        Toast.makeText(getApplicationContext(), getString(R.string.internet_connection_failure), Toast.LENGTH_LONG).show();
    }

    /**
     * @param activity             feed container activity
     * @param fragmentToReplace    fragment which will be replace on top of fragment.
     * @param identifier           whether to add the transaction to the back stack.
     * @param containerId          frame layout id to replace
     */

    //region Methods which handle all fragment operations,used  to replace,pop out fragment
    protected void replaceFragment(final FragmentActivity activity, final Fragment fragmentToReplace, final boolean identifier, int containerId) {
        try {
            final FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(containerId, fragmentToReplace);
            // With identifier true the replaced fragment returns on back press; with false the
            // replacement is final.
            if (identifier) {
                fragmentTransaction.addToBackStack(null);
            }
            fragmentTransaction.commit();
        } catch (Exception ex) {
            // Failures such as committing after state is saved are caught and logged here.
            CFLog.e(TAG, "replaceFragment: Caught exception:  " + ex.getMessage(), ex);
        }
    }

    /**
     * @param activity             feed container activity
     * @param fragmentToReplace    fragment which will be replace on top of fragment.
     * @param identifier           whether to add the transaction to the back stack.
     * @param containerId          frame layout id to replace
     */
    protected void replaceFragmentByTag(FragmentActivity activity, Fragment fragmentToReplace, boolean identifier, int containerId, String tag) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The tag lets callers find this fragment later with findFragmentByTag; unlike
        // replaceFragment, exceptions from commit reach the caller.
        fragmentTransaction.replace(containerId, fragmentToReplace, tag);
        if (identifier) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commit();
    }

    /**
     * @param activity Fragment container activity
     */
    public void popFragment(final FragmentActivity activity) {
        if (activity != null) {
            FragmentManager fm = activity.getSupportFragmentManager();
            int count = fm.getBackStackEntryCount();
            // Pops the top back-stack entry when there is one; with an empty stack it finishes
            // this activity, not the activity passed in.
            if (count > 0) {
                CFLog.d(TAG, String.valueOf(count));
                fm.popBackStack();
            } else {
                finish();
            }
        } else {
            CFLog.d(TAG, "popFragment: activity is null");
        }
    }
    //endregion

    //region Alert Dialog methods

    protected void showAlertDialog(int alertType, final String message) {
        //Not to show popup if user is logged out
        if (!application.isNeedToPerformLogout()) {
            // Passes null title, listeners and tag, so the six-argument overload falls back to
            // ALERT_DIALOG_TAG and replaces any alert that uses it.
            showAlertDialog(alertType, null, message, null, null, null);
        }
    }

    protected void showAlertDialog(int alertType, String message, View.OnClickListener okClick) {
        //Not to show popup if user is logged out
        if (!application.isNeedToPerformLogout()) {
            // Same as above but with an OK listener; skipped while a logout is pending.
            showAlertDialog(alertType, null, message, okClick, null, null);
        }
    }

    protected void showAlertDialogUsingTag(int alertType, String message, View.OnClickListener okClick, final String tag) {
        // Has no logout check, so it still shows while isNeedToPerformLogout is true;
        // handleAuthenticationFailed depends on that, since it sets the flag just before calling.
        showAlertDialog(alertType, null, message, okClick, null, tag);
    }

    /**
     * Alert Dialog with custom title name
     */
    protected void showAlertDialog(int alertType, final String title, final String message, View.OnClickListener okClick) {
        //Not to show popup if user is logged out
        if (!application.isNeedToPerformLogout()) {
            // Like the other guarded overloads, it shows nothing while a logout is pending.
            showAlertDialog(alertType, title, message, okClick, null, null);
        }
    }

    protected void showAlertDialog(int alertType, String title, final String message) {
        //Not to show popup if user is logged out
        if (!application.isNeedToPerformLogout()) {
            showAlertDialog(alertType, title, message, null, null, null);
        }
    }

    /**
     * Alert Dialog with custom title name , OK click and cancel click listeners
     */
    protected void showAlertDialog(final int alertType, String title, final String message, final View.OnClickListener okClick,
                                final View.OnClickListener cancelClick, String alertTag) {
        try {
            // A null tag selects ALERT_DIALOG_TAG; a custom tag keeps the dialog out of reach of
            // removeExistingDialog.
            String tag = null == alertTag ? ALERT_DIALOG_TAG : alertTag;
            // Removes the previous default-tag alert first, so at most one such alert is visible;
            // the removal and the show are queued in order on the same fragment manager.
            removeExistingDialog();
            CFPopupDialogFragment compassPopupDialogFragment = CFPopupDialogFragment.newInstance(alertType, title, message, okClick, cancelClick, null, null);
            compassPopupDialogFragment.show(getSupportFragmentManager(), tag);
        } catch (Exception e) {
            // Title and message go into the log so a failed dialog can be identified.
            CFLog.e(TAG, "Base activity showAlertDialog: Caught exception: " + e.getMessage() + " alert title: " + title + ", message: " + message, e);
        }
    }

    /**
     * Alert Dialog with custom title name , OK click , cancel click listeners and cancel/ok click button title.
     */
    protected void showAlertDialog(final int alertType, String title, final String message, final View.OnClickListener okClick,
                                final View.OnClickListener cancelClick, String negativeButtonTitle, String positiveButtonTitle) {
        try {
            // This overload sets custom button titles, always uses the default tag and has no
            // logout check; the versioning alerts use it.
            removeExistingDialog();
            CFPopupDialogFragment compassPopupDialogFragment = CFPopupDialogFragment.newInstance(alertType, title, message, okClick, cancelClick, negativeButtonTitle, positiveButtonTitle);
            compassPopupDialogFragment.show(getSupportFragmentManager(), ALERT_DIALOG_TAG);
        } catch (Exception e) {
            CFLog.e(TAG, "Base activity showAlertDialog: Caught exception: " + e.getMessage() + " alert title: " + title + ", message: " + message, e);
        }
    }

    //endregion

    //Remove alert dialog
    public void removeExistingDialog() {
        try {
            FragmentManager fm = getSupportFragmentManager();
            // Looks only for ALERT_DIALOG_TAG; dialogs shown with any other tag stay.
            Fragment fragment = fm.findFragmentByTag(ALERT_DIALOG_TAG);
            if (fragment != null) {
                fm.beginTransaction().remove(fragment).commit();
            }
        } catch (Exception e) {
            CFLog.e(TAG, "removeExistingDialog: Caught exception: " + e.getMessage(), e);
        }
    }

    //Go to play store
    protected void goToPlayStore() {
        try {
            // Tries the store app's market scheme first; if no app handles it, falls back to the
            // web listing, and if that also fails only prints the stack trace.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.teltetec.android")));
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.teltetec.android")));
            } catch (ActivityNotFoundException e1) {
                e1.printStackTrace();
            }
        }
    }

    //Navigate to Home Screen
    public void goToHomeScreen() {
        // Opens the home screen and finishes this one so back does not return here.
        Intent intent = new Intent(this, CFHomeActivity.class);
        startActivity(intent);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshTokenFailedEvent(CFRefreshTokenFailedEvent event) {
        CFLog.d(TAG, "onRefreshTokenFailedEvent: refresh token api failed");
        // Called on the main thread because the subscription uses ThreadMode.MAIN.
        handleAuthenticationFailed();
    }

    private void handleAuthenticationFailed() {
        //Not to show popup if user is logged out
        if (preference.getUserLoggedInStatus()) {
            // Set before clearing data so every guarded showAlertDialog overload stays silent
            // during the logout.
            application.setIsNeedToPerformLogout(true);
            // Local data is cleared (database, chat preferences, sign-out) before the alert
            // appears, so the user cannot keep working with stale data.
            new CFAsyncDeleteDataBase().execute();
            CFChatManager.getInstance().deleteSavedPreference(getApplicationContext());
            CFUserManager.getInstance().signOutLocally();
            // Uses its own tag so removeExistingDialog cannot dismiss it. OK opens login in a new
            // cleared task and then clears the logout flag so alerts work again.
            showAlertDialogUsingTag(1, getResources().getString(R.string.password_change_alert), view -> {
                Intent intent = new Intent(CFBaseActivity.this, CFLoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                application.setIsNeedToPerformLogout(false);
            }, ALERT_DIALOG_PASSWORD_CHANGE);
        }
    }

    /*
      Get ANDROID ID from mobile device
     */
    public String getAndroidId() {
        // Reads the device's ANDROID_ID secure setting through the application's content resolver.
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return android_id;
    }

    public void callPingAPI(String secretKey) {
        // Only a successful response is logged; errors and lack of network are ignored. It runs on
        // the ping timer's background thread.
        CFUserManager.getInstance().callPingAPI(new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> response) {
                if (response.isSuccessful()) {
                    CFLog.d(TAG, "pinged succesfully");
                }
            }

            @Override
            public void ProjectManagerErrorHandler(Throwable error) {
            }

            @Override
            public void noNetworkErrorHandler() {

            }
        }, secretKey);
    }

    public void callDeviceTokenAPI(CFDeviceTokenRequest deviceTokenRequest) {
        // Registers the device token and logs success; failures are dropped.
        CFUserManager.getInstance().updateDeviceToken(new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> response) {
                if (response.isSuccessful()) {
                    CFLog.d(TAG, "Device Token registered succesfulluy");
                }
            }

            @Override
            public void ProjectManagerErrorHandler(Throwable error) {
            }

            @Override
            public void noNetworkErrorHandler() {

            }
        }, deviceTokenRequest);
    }

    /*
       Update message status of the selected conversation
     */
    public void updateMessageStatus(int lastMessageId, String personId) {
        CFConversations selectedConversations = CFChatManager.getInstance().getSelectedConversations();
        // Runs only when the chat manager has a selected conversation; otherwise the call is
        // skipped.
        if (selectedConversations != null) {
            CFChatManager.getInstance().updateMessageStatus(lastMessageId,personId,selectedConversations, new CFProjectManagerCallback() {
                @Override
                public void ProjectManagerResponseHandler(Response<?> response) {
                    if (response.isSuccessful()) {
                        // A successful body is cast to CFSuccessMessageResponse and its message
                        // logged.
                        CFSuccessMessageResponse messageStatusReponse = (CFSuccessMessageResponse) response.body();
                        CFLog.d(TAG, messageStatusReponse.getMessage());
                    }
                }

                @Override
                public void ProjectManagerErrorHandler(Throwable error) {
                    CFLog.d(TAG, "Api failure in update message Status");
                }

                @Override
                public void noNetworkErrorHandler() {

                }
            });
        }
    }

    public JSONObject extractJsonFromResponse(Response response) {
        JSONObject json = null;
        try {
            // Reads and parses the error body. OkHttp bodies can be read only once, so the same
            // response's error body cannot be parsed again afterwards.
            json = new JSONObject(response.errorBody().string());
            CFLog.d(TAG, json.toString());
        } catch (Throwable t) {
            // Any Throwable, including a missing error body or text that is not JSON, is logged
            // and gives a null result.
            CFLog.e(TAG, t.getMessage());
        }
        return json;
    }

    private void callAppVersioningAPI(String deviceName) {
        // A request still pending from an earlier foreground switch is cancelled so only the
        // newest answer is handled.
        if (appVersioningResponseCall != null) {
            appVersioningResponseCall.cancel();
        }
        appVersioningResponseCall = CFAppVersioningManager.getInstance().appVersioningResponseCall(deviceName, getString(R.string.app_name), new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> response) {
                appVersioningResponseCall = null;
                if (response.isSuccessful()) {
                    CFLog.d(TAG, "onResponse: " + response.toString());
                }
            }

            @Override
            public void ProjectManagerErrorHandler(Throwable error) {
                appVersioningResponseCall = null;
            }

            @Override
            public void noNetworkErrorHandler() {
                appVersioningResponseCall = null;
            }
        });
    }

    private void forceUpdateAlert(CFAppVersioningEvent appVersioningEvent) {
        // No cancel listener and no negative title, so the only way out is the update button; the
        // sticky event stays, so each new registration shows the alert again.
        showAlertDialog(CFConstants.DIALOG_INFORMATION, getString(R.string.info), appVersioningEvent.getVersionMessage(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToPlayStore();
            }
        }, null, null, getString(R.string.update));
    }

    private void normalUpdateAlert(CFPreference preference, String currentDate, CFAppVersioningEvent appVersioningEvent) {
        showAlertDialog(CFConstants.DIALOG_INFORMATION, getString(R.string.info), appVersioningEvent.getVersionMessage(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToPlayStore();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Later saves today's date, closes the alert and drops the sticky event so other
                // screens do not show it again. Update opens the store and leaves the event in
                // place.
                preference.setAppVersioningShownDate(currentDate);
                removeExistingDialog();
                EventBus.getDefault().removeStickyEvent(appVersioningEvent);
            }
        }, getString(R.string.later), getString(R.string.update));
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAppVersioningEvent(CFAppVersioningEvent appVersioningEvent) {
        // Compares case-insensitively: "update" allows Later, "force" does not, and any other
        // value closes the alert and clears the sticky event.
        if ("update".equalsIgnoreCase(appVersioningEvent.getUpdate())) {
            // show update popup
            final CFPreference  preference = CFApplication.getInstance().getPrefs();
            final String currentDate = CFDateHelper.getCurrentDateForAppVersioning();
            normalUpdateAlert(preference, currentDate, appVersioningEvent);
        } else if ("force".equalsIgnoreCase(appVersioningEvent.getUpdate())) {
            // force update popup
            forceUpdateAlert(appVersioningEvent);
        } else {
            // remove popup
            removeExistingDialog();
            EventBus.getDefault().removeStickyEvent(appVersioningEvent);
        }
    }

    public boolean checkPermission() {
        boolean isGranted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and above both media permissions are required. Below that, write
            // counts as granted by the private check, so only read decides; for example on Android
            // 11 a granted read gives true.
            if (!checkPermission(Manifest.permission.READ_MEDIA_IMAGES) || !checkPermission(Manifest.permission.READ_MEDIA_VIDEO)) {
                isGranted = false;
            }
        } else {
            if (!checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) || !checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                isGranted = false;
            }
        }
        return isGranted;
    }

    public void requestPermission() {
        List<String> permissions = new ArrayList<>();
        String[] requestPermission;
        // On Android 13 and above write is checked against the real grant and added when missing.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            if (!checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Media permissions are added as a pair only when neither is granted; if one is
            // granted, neither is requested.
            if (!checkPermission(Manifest.permission.READ_MEDIA_IMAGES) && !checkPermission(Manifest.permission.READ_MEDIA_VIDEO)) {
                permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
                permissions.add(Manifest.permission.READ_MEDIA_VIDEO);
            }
        } else {
            if (!checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }
        // The array may be empty; it is passed to the launcher registered in
        // registerPermissionHandle, whose result goes to checkStoragePermissionIsGranded.
        requestPermission = new String[permissions.size()];
        permissions.toArray(requestPermission);
        storagePermissionLauncher.launch(requestPermission);
    }

    private boolean checkPermission(final String permission) {
        boolean isGranted = true;
        // Write storage is treated as granted up to Android 12L; every other case asks
        // ContextCompat for the real grant, and both remaining branches do the same check.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2 && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            return true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                isGranted = false;
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                isGranted = false;
            }
        }
        return isGranted;
    }

    void registerPermissionHandle(final CFPermissionSuccessCallback permissionSuccessCallback) {
        // Must run during creation, like every registerForActivityResult call. From Android 10 the
        // result map marks write as granted, so the write-and-read pair then depends only on read.
        storagePermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                permissionList -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        permissionList.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
                    }
                    checkStoragePermissionIsGranded(permissionSuccessCallback, permissionList);
                });
        // Builds a map from the current grants of all four permissions, so returning from settings
        // goes through the same decision as a normal request result.
        settingLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // After returning from settings, the storage and media permissions are checked
            // again.
            Map<String, Boolean> permissionList = new HashMap<>();
            permissionList.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE));
            permissionList.put(Manifest.permission.READ_EXTERNAL_STORAGE, checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE));
            permissionList.put(Manifest.permission.READ_MEDIA_IMAGES, checkPermission(Manifest.permission.READ_MEDIA_IMAGES));
            permissionList.put(Manifest.permission.READ_MEDIA_VIDEO, checkPermission(Manifest.permission.READ_MEDIA_VIDEO));
            checkStoragePermissionIsGranded(permissionSuccessCallback, permissionList);
        });
    }

    private void checkStoragePermissionIsGranded(final CFPermissionSuccessCallback permissionSuccessCallback, Map<String, Boolean> permissionList) {
        if (null != permissionList) {
            Boolean writeExternalCallBackPermission = permissionList.get(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Boolean readExternalCallBackPermission = permissionList.get(Manifest.permission.READ_EXTERNAL_STORAGE);
            Boolean readImages = permissionList.get(Manifest.permission.READ_MEDIA_IMAGES);
            Boolean readVideo = permissionList.get(Manifest.permission.READ_MEDIA_VIDEO);
            // A permission missing from the map counts as denied.
            boolean isWriteExternalPermissionGranted = null == writeExternalCallBackPermission ? false : writeExternalCallBackPermission;
            boolean isReadExternalPermissionGranted = null == readExternalCallBackPermission ? false : readExternalCallBackPermission;
            boolean isReadImagesPermissionGranted = null == readImages ? false : readImages;
            boolean isReadVideoPermissionGranted = null == readVideo ? false : readVideo;
            Log.d(TAG, "onRequestPermissionsResult");
            // Access is granted by either pair: write and read, or images and video. For example,
            // on Android 14 with both media permissions true the callback fires, even though write
            // is not in the map.
            if (isWriteExternalPermissionGranted && isReadExternalPermissionGranted || isReadImagesPermissionGranted && isReadVideoPermissionGranted) {
                Log.d(TAG, "access granted");
                permissionSuccessCallback.permissionGranted();
            } else {
                boolean showRationaleWrite = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                boolean showRationaleRead = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
                boolean showRationaleReadImages = shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES);
                boolean showRationaleReadVideo = shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VIDEO);

                // The settings dialog appears only when neither pair has both rationale flags
                // true, that is, when the system would not prompt for the whole of either pair
                // again.
                if (!(showRationaleWrite && showRationaleRead) && !(showRationaleReadImages && showRationaleReadVideo)) {
                    showAlertDialog(CFConstants.DIALOG_WARNING, "Need Permission", "This app needs storage and camera permission to add documents. You can grant them in app settings.", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {

                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:com.teltetec.android"));
                                // Opens this app's details page through settingLauncher, so coming
                                // back re-runs the permission check.
                                settingLauncher.launch(intent);
                            } catch (Exception error) {
                                CFLog.e(TAG, "Move to settings page Error : " + error.getMessage());
                                // If the details page cannot be launched, the general settings
                                // screen opens instead, still through settingLauncher.
                                settingLauncher.launch(new Intent(Settings.ACTION_SETTINGS));
                            }
                        }
                    });
                }
            }
        }
    }

    //Get Anonymous id to call TENOR API
    private void getAnonId() {
        CFTenorManager.getInstance().getAnonId(new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> response) {
                if (response.isSuccessful()) {
                    // The id comes from the manager's stored response rather than from this
                    // response's body; it is cached in the field and in preferences.
                    CFAnonIdResponse anonIdResponse = CFTenorManager.getInstance().getAnonIdResponse();
                    anonId = anonIdResponse.getId();
                    preference.setAnonId(anonId);
                    CFLog.d(TAG, "Anonymous ID is " + anonId);
                } else {
                    CFLog.d(TAG, "Tenor api response not successfull");
                }
            }

            @Override
            public void ProjectManagerErrorHandler(Throwable error) {
                CFLog.e(TAG, "onFailure: error: " + error.getMessage(), error);
            }

            @Override
            public void noNetworkErrorHandler() {

            }
        }, "YOUR_TENOR_API_KEY");
    }

    /**
     * Show date picker dialog.
     */
    public void showDatePicker(DatePickerDialog.OnDateSetListener dateSetListner, int day, int month, int year) {
        CFDatePickerFragment cfDatePickerFragment;
        try {
            // Year, month and day go in the fragment's arguments and the listener is attached
            // before it is shown; any exception is only logged.
            cfDatePickerFragment = CFDatePickerFragment.newInstance();
            Bundle args = new Bundle();
            args.putInt("year", year);
            args.putInt("month", month);
            args.putInt("day", day);
            cfDatePickerFragment.setArguments(args);
            cfDatePickerFragment.setDateSetListener(dateSetListner);
            cfDatePickerFragment.show(getSupportFragmentManager(), "DatePicker");
        } catch (NumberFormatException ne) {
            CFLog.e(TAG, "LGLoadScheduleFragment showDatePicker NumberFormatException: " + ne);
        } catch (Exception e) {
            CFLog.e(TAG, "LGLoadScheduleFragment showDatePicker Exception: " + e);
        }
    }

    /**
     * Show time picker dialog.
     */
    public void showTimePicker(TimePickerDialog.OnTimeSetListener pickupTimeListener, int hour, int minits) {
        CFTimePickerFragment timePickerFragment;
        // Unlike showDatePicker, exceptions here are not caught and reach the caller.
        timePickerFragment = CFTimePickerFragment.newInstance();
        Bundle args = new Bundle();
        args.putInt("hour", hour);
        args.putInt("minutes", minits);
        timePickerFragment.setArguments(args);
        timePickerFragment.setCallBack(pickupTimeListener);
        timePickerFragment.show(getSupportFragmentManager(), "TimePicker");
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPingStatusUpdate(final CFPingEvent pingEvent) {
        // Handled on the main thread; the sticky event is removed afterwards so screens
        // registering later do not restart or stop the timer again.
        updatePing(pingEvent.isHasToPing());
        EventBus.getDefault().removeStickyEvent(pingEvent);
    }

    private void updatePing(boolean hasToPing) {
        // The timer is static and shared, so cancelling here stops pinging started by any screen
        // before a new schedule.
        if (timer != null) {
            timer.cancel();
        }
        if (hasToPing) {
            CFProject project = CFProjectManager.getInstance().getSelectedProject();
            // With no selected project the key is empty, and an empty key means nothing is
            // scheduled.
            final String secretKey = project == null ? "" : project.getSecretKey();
            timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    callPingAPI(secretKey);
                }
            };
            if (preference.getUserLoggedInStatus() && !secretKey.equalsIgnoreCase("")) {
                // Pings at once, then every getPingInterval seconds; an interval of 30 gives a
                // period of 30000 ms. java.util.Timer rejects a period of zero or less, so the
                // interval must be positive.
                timer.schedule(timerTask, 0, (preference.getPingInterval() * 1000));
            }
        }
    }

    public void alertError(Response<?> response) {
        try {
            ResponseBody errorBody = response.errorBody();
            if (errorBody != null) {
                // The error body is decoded with Gson into CFSendMessageErrorResponse; the alert
                // uses the guarded overload, so nothing shows during a pending logout.
                CFSendMessageErrorResponse error = new Gson().fromJson(errorBody.charStream(), CFSendMessageErrorResponse.class);
                // Prefers the single error message; otherwise the first entry of the errors list.
                // If neither exists, no alert appears.
                if (error != null && error.getError() != null && error.getError().getMessage() != null) {
                    showAlertDialog(CFConstants.DIALOG_ERROR, error.getError().getMessage());
                } else if (error != null && error.getErrors() != null && !error.getErrors().isEmpty() && error.getErrors().get(0) != null) {
                    showAlertDialog(CFConstants.DIALOG_ERROR, error.getErrors().get(0));
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonIOException e) {
            e.printStackTrace();
        }
    }

    public void getChatTags(){
        // Results are empty here; the chat manager handles what the response carries.
        CFChatManager.getInstance().getChatTag(new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> response) {
            }

            @Override
            public void ProjectManagerErrorHandler(Throwable error) {
            }

            @Override
            public void noNetworkErrorHandler() {
            }
        });
    }

    public void getPeopleTags(){
        // Same pattern as getChatTags, for people tags.
        CFChatManager.getInstance().getPeopleTag(new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> response) {
            }

            @Override
            public void ProjectManagerErrorHandler(Throwable error) {
            }

            @Override
            public void noNetworkErrorHandler() {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteConversationSocketEvent(final CFDBDeleteConversationEvent deleteConversationEvent) {
        CFConversations selectedConversations = CFChatManager.getInstance().getSelectedConversations();
        CFConversations parentConversation = CFChatManager.getInstance().getParentConversation();
        CFConversations deletedConversation = deleteConversationEvent.getConversation();
        // Acts only when the deleted, selected and parent conversations and all three identifiers
        // are non-null; otherwise the event is ignored.
        if (null != deletedConversation && null != parentConversation && null!=selectedConversations
                && null != deletedConversation.getConversationIdentifier() && null != selectedConversations.getConversationIdentifier() && null != parentConversation.getConversationIdentifier()) {
            // Compares case-insensitively. If the deleted one is both selected and parent, home
            // opens.
            if (selectedConversations.getConversationIdentifier().equalsIgnoreCase(deletedConversation.getConversationIdentifier())
                    && parentConversation.getConversationIdentifier().equalsIgnoreCase(deletedConversation.getConversationIdentifier())) {
                        startActivity(new Intent(this, CFHomeActivity.class));
            } else if (!selectedConversations.getConversationIdentifier().equalsIgnoreCase(deletedConversation.getConversationIdentifier())
                    && parentConversation.getConversationIdentifier().equalsIgnoreCase(deletedConversation.getConversationIdentifier())) {
                        startActivity(new Intent(this, CFHomeActivity.class));
            } else if (selectedConversations.getConversationIdentifier().equalsIgnoreCase(deletedConversation.getConversationIdentifier())
                    && !parentConversation.getConversationIdentifier().equalsIgnoreCase(deletedConversation.getConversationIdentifier())) {
                startActivity(new Intent(this, CFProfilePropertiesActivity.class).putExtra("PersonId", parentConversation.getPersonId()));
            }
        }
    }

    private void showRatingAlert() {
        //Not to show popup if user is logged out
        if (preference.getUserLoggedInStatus() && !"CFSplashActivity".equals(getClass().getSimpleName())
                && (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) != ConnectionResult.SERVICE_MISSING)) {
            // The date helper decides whether the monthly prompt is due.
            boolean rateNow = CFDateHelper.isRaterAvailableForMonth();
            if (rateNow) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.rater_message, getString(R.string.app_name)));
                builder.setTitle(getString(R.string.rate_this_app));

                builder.setCancelable(true);
                builder.setPositiveButton(getString(R.string.rate_now), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        // All three buttons save the same timestamp; they differ only in whether
                        // the store opens.
                        long raterTime = System.currentTimeMillis();
                        CFApplication.getInstance().getPrefs().setRaterTime(raterTime);
                        goToPlayStore();
                    }
                });

                builder.setNegativeButton(getString(R.string.no_thanks), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        long raterTime = System.currentTimeMillis();
                        CFApplication.getInstance().getPrefs().setRaterTime(raterTime);
                        dialog.cancel();

                    }
                });

                builder.setNeutralButton(getString(R.string.rate_later), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        long raterTime = System.currentTimeMillis();
                        CFApplication.getInstance().getPrefs().setRaterTime(raterTime);
                        dialog.cancel();
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

    public void handleNotificationRunTimePermission()
    {
        // POST_NOTIFICATIONS is a runtime permission only from Android 13, so older versions do
        // nothing; the result goes to the launcher registered in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notificationRuntimePermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
        }
    }

    private void showRationalDialog(String title, String message, Intent settingIntent) {
        // Goes through the guarded four-argument overload; OK starts the given settings intent
        // directly.
        showAlertDialog(CFConstants.DIALOG_WARNING, title, message,  view -> {
            startActivity(settingIntent);
        });
    }

    public void updateConversationCount() {
        // Posts an event with no data; subscribers refresh their conversation counts from their
        // own state.
        EventBus.getDefault().post(new CFConversationCountUpdateEvent());
    }
}
