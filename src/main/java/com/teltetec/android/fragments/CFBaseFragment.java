/*
 * Base class for the app's fragments that hands common chores to the hosting CFBaseActivity and
 * the application: hiding the keyboard, swapping fragments into a container, showing progress, and
 * presenting alerts through CFPopupDialogFragment under one tag. Error bodies from network
 * responses are parsed either into a JSONObject or, through Gson, into CFSendMessageErrorResponse;
 * the parsed content decides between showing an alert and clearing the selected project's
 * support-user flag. Each alert dialog path first checks the application's pending-logout state
 * and removes any alert already shown under the tag. Most helpers reach the activity or resources,
 * so they need the fragment attached.
 */
package com.teltetec.android.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.teltetec.android.CFApplication;
import com.teltetec.android.CFConstants;
import com.teltetec.android.CFLog;
import com.teltetec.android.R;
import com.teltetec.android.activities.CFBaseActivity;
import com.teltetec.android.events.CFConversationCountUpdateEvent;
import com.teltetec.android.helper.CFProjectManager;
import com.teltetec.android.retrofit.response.CFProject;
import com.teltetec.android.retrofit.response.CFSendMessageErrorResponse;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Response;

public class CFBaseFragment extends Fragment {

    private static final String ALERT_DIALOG_TAG = "alert_dialog";
    /**
     * Taken from the runtime class, so each subclass logs under its own name rather than this
     * class's name.
     */
    protected final String TAG = this.getClass().getSimpleName();
    private final CFApplication application = CFApplication.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Uses getActivity(), so calling this while the fragment is detached throws
     * NullPointerException.
     */
    void dismissKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * A null activity makes this a silent no-op. The transaction is committed asynchronously and
     * is added to the back stack without a name when requested.
     */
    protected void replaceFragment(final FragmentActivity activity, final Fragment fragment , boolean addToBackStack, int containerId){
        if(activity != null) {
            FragmentTransaction transaction = activity.getSupportFragmentManager()
                    .beginTransaction()
                    .replace(containerId, fragment);
            if (addToBackStack) {
                transaction.addToBackStack(null);
            }
            transaction.commit();
        }
    }


    /**
     * Returns null when the fragment is detached, and throws ClassCastException if the host is not
     * a CFBaseActivity.
     */
    public CFBaseActivity getBaseActivity() {
        return ((CFBaseActivity) getActivity());
    }

    protected void showProgress() {
        if(getBaseActivity() != null) {
            getBaseActivity().showProgress();
        }
    }

    protected void dismissProgress() {
        if(getBaseActivity() != null) {
            getBaseActivity().dismissProgress();
        }
    }
    /**
     * getString needs an attached fragment; a Toast is shown instead of a dialog.
     */
    protected void noNetworkAlert() {
        Toast.makeText(getBaseActivity(),getString(R.string.internet_connection_failure),Toast.LENGTH_LONG).show();
    }

    /**
     * Reads the error body as text and parses it as JSON. A null error body, or text that is not
     * JSON, ends up in the catch block, which logs the problem and returns null. Reading with
     * string() consumes the body, so later reads of the same response, such as alertError, find it
     * already used.
     */
    public JSONObject extractJsonFromResponse(Response response) {
        JSONObject object = null;
        try {
            object = new JSONObject(response.errorBody().string());
            CFLog.d(TAG, object.toString());
        } catch (Throwable t) {
            CFLog.e(TAG, t.getMessage());
        }
        return object;
    }

    /**
     * Each shorter overload fills the missing title or listeners with null and delegates to the
     * five-argument version, which passes null button captions.
     */
    protected void showAlertDialog(int alertType, String message) {
        showAlertDialog(alertType, null, message, null,null);
    }

    protected void showAlertDialog(int alertType, String message, View.OnClickListener positiveClickListener) {
        showAlertDialog(alertType, null, message, positiveClickListener, null);
    }

    protected void showAlertDialog(int alertType, String title, String message, View.OnClickListener positiveClickListener) {
        showAlertDialog(alertType, title, message, positiveClickListener, null);
    }

    protected void showAlertDialog(int alertType, String title, String message) {
        showAlertDialog(alertType, title, message, null, null);
    }

    protected void showAlertDialog(int alertType, String title, String message, View.OnClickListener positiveClickListener,
                                   View.OnClickListener negativeClickListener) {
        // Shows nothing while the application has a logout pending.
        if (!application.isNeedToPerformLogout()) {
            try {
                // Removing any dialog already under the tag first keeps at most one tagged alert
                // queued on screen.
                removeExistingDialog();
                CFPopupDialogFragment popupDialogFragment = CFPopupDialogFragment.newInstance(alertType, title, message, positiveClickListener, negativeClickListener, null, null);
                popupDialogFragment.show(getActivity().getSupportFragmentManager(), ALERT_DIALOG_TAG);
            } catch (Exception e) {
                CFLog.e(TAG, "Base activity showAlertDialog: Caught exception: " + e.getMessage() + " alert title: " + title + ", message: " + message, e);
            }
        }
    }

    /**
     * Same flow as the five-argument version, but it passes custom button captions through to the
     * popup.
     */
    protected void showAlertDialog(int alertType, String title, String message, View.OnClickListener positiveClickListener,
                                   View.OnClickListener negativeClickListener, String negativeText, String positiveText) {
        if (!application.isNeedToPerformLogout()) {
            try {
                removeExistingDialog();
                CFPopupDialogFragment popupDialogFragment = CFPopupDialogFragment.newInstance(alertType, title, message, positiveClickListener, negativeClickListener, negativeText, positiveText);
                popupDialogFragment.show(getActivity().getSupportFragmentManager(), ALERT_DIALOG_TAG);
            } catch (Exception e) {
                CFLog.e(TAG, "Base activity showAlertDialog: Caught exception: " + e.getMessage() + " alert title: " + title + ", message: " + message, e);
            }
        }
    }

    public void removeExistingDialog() {
        FragmentManager fragmentManager = getParentFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(ALERT_DIALOG_TAG);
        if (fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commit();
        }
    }

    /**
     * Parses the error body into CFSendMessageErrorResponse and acts on the first case that
     * matches. A message code equal to "support_access_disabled", in any letter case, clears the
     * project's support flag without an alert. Otherwise error.message is shown, and failing that
     * the first entry of errors. When none of these is present, or the body is null, nothing is
     * shown. JSON parse and I/O errors are only printed.
     */
    public void alertError(Response<?> response) {
        try {
            ResponseBody responseBody = response.errorBody();
            if (responseBody != null) {
                CFSendMessageErrorResponse errorResponse = new Gson().fromJson(responseBody.charStream(), CFSendMessageErrorResponse.class);
                if (errorResponse != null && errorResponse.getError() != null && errorResponse.getError().getMessageCode() != null &&
                        ("support_access_disabled".equalsIgnoreCase(errorResponse.getError().getMessageCode()))) {
                        updatingProjectWithSupportUser();
                } else if (errorResponse != null && errorResponse.getError() != null && errorResponse.getError().getMessage() != null) {
                    showAlertDialog(CFConstants.DIALOG_ERROR, errorResponse.getError().getMessage());
                } else if( errorResponse != null && errorResponse.getErrors() != null && !errorResponse.getErrors().isEmpty() && errorResponse.getErrors().get(0)!= null) {
                    showAlertDialog(CFConstants.DIALOG_ERROR, errorResponse.getErrors().get(0));
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonIOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no project is selected; otherwise it turns off the support-user flag and
     * writes the project back through CFProjectManager.
     */
    private void updatingProjectWithSupportUser() {
        CFProject currentProject = CFProjectManager.getInstance().getSelectedProject();
        if (currentProject != null) {
            currentProject.setSupportUser(false);
            CFProjectManager.getInstance().updateProject(currentProject);
        }
    }

    /**
     * Posts on the default EventBus, so every subscriber registered there for this event type
     * receives it.
     */
    public void updateConversationCount() {
        EventBus.getDefault().post(new CFConversationCountUpdateEvent());
    }

}
