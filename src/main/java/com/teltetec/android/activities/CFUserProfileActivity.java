/*
 * Shows and edits the signed-in agent's profile: name and avatar, an online/away switch, logout,
 * and links to project switching, password change, notification settings and the privacy policy.
 * The user is first drawn from the JSON stored in preferences, then refreshed from the
 * agent-status request, written back to preferences and redrawn. Avatar changes go from a picker
 * dialog to the camera or gallery, through rotation, to a file that is uploaded as multipart data.
 * Status changes come from the switch, from sticky EventBus events and from server data, and all
 * of them pass through updateViews, which stops switch changes made by code from sending requests.
 */
package com.teltetec.android.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;

import com.teltetec.android.CFApplication;
import com.teltetec.android.CFConstants;
import com.teltetec.android.CFLog;
import com.teltetec.android.CFPreference;
import com.teltetec.android.R;
import com.teltetec.android.callbacks.CFPermissionSuccessCallback;
import com.teltetec.android.callbacks.CFProjectManagerCallback;
import com.teltetec.android.database.asynctasks.CFAsyncDeleteDataBase;
import com.teltetec.android.events.CFAgentStatusEvent;
import com.teltetec.android.events.CFCheckOnlineEvent;
import com.teltetec.android.events.CFPingEvent;
import com.teltetec.android.events.CFUpdateViewPagerEvent;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.helper.CFProjectManager;
import com.teltetec.android.helper.CFUserManager;
import com.teltetec.android.retrofit.request.CFAgentStatusRequest;
import com.teltetec.android.retrofit.response.CFLoginResponse;
import com.teltetec.android.retrofit.response.CFPermission;
import com.teltetec.android.retrofit.response.CFProject;
import com.teltetec.android.retrofit.response.CFUser;
import com.teltetec.android.retrofit.response.CFUserPermission;
import com.teltetec.android.utils.CFCirclerImageViewLayout;
import com.teltetec.android.utils.CFImageRotation;
import com.teltetec.android.utils.CFStorageHandler;
import com.teltetec.android.utils.CFTextView;
import com.teltetec.android.utils.CFUtilities;
import com.google.gson.Gson;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class CFUserProfileActivity extends CFBaseActivity implements CFPermissionSuccessCallback {

    /**
     * Content Uri of the camera output file, set by takePhoto before the camera starts and read
     * again in the TakePicture callback, which only receives a success flag.
     */
    private Uri imageCaptureUri;
    private ActivityResultLauncher<String> galleryLauncher;
    private ActivityResultLauncher<Uri> cameraLauncher;
    private File photo;
    private TextView tvUserName;
    private CFTextView tvInternetConnection;
    private static final int CAMERA_PHOTO_REQUEST = 2222;
    private static final int GALLERY_PHOTO_REQUEST = 2223;
    private CFCirclerImageViewLayout circlerImageViewLayout;
    private Switch simpleSwitch;
    private CircleImageView userStatus;
    private CFPreference mPref;
    /**
     * True only while updateViews is setting the switch from code, so the change listener skips
     * its API call during that time.
     */
    private boolean isUpdatingSwitch;

    /**
     * The status update request still in flight, if any; it is cancelled when a newer one starts
     * and cleared in every callback.
     */
    private Call<CFAgentStatusRequest> apiRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cfuser_profile);
        Toolbar toolbar = findViewById(R.id.m_toolbar);
        setSupportActionBar(toolbar);
        tvUserName = findViewById(R.id.tv_user_name);
        circlerImageViewLayout = findViewById(R.id.circler_iv_layout);

        //Register media result handler
        registerActivityResult();

        // Tapping the avatar opens the picker at once when permission is already held; otherwise
        // it asks for permission, and permissionGranted opens the picker later.
        circlerImageViewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!checkPermission()) {
                    requestPermission();
                } else {
                    selectPicker();
                }
            }
        });

        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.user_profile);
        ImageView back_arrow = findViewById(R.id.back_arrow);

        back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView tv_logout = findViewById(R.id.tv_logout);
        tv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showAlertDialog(CFConstants.DIALOG_WARNING, null, getString(R.string.logout_message),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                signOut();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                removeExistingDialog();
                            }
                        }, getString(R.string.cancel), getString(R.string.logout));
            }
        });

        TextView tv_notification_setting = findViewById(R.id.tv_notification_setting);

        simpleSwitch = findViewById(R.id.simpleSwitch);

        // The switch means "away": checked sends "offline" and unchecked sends "online", matching
        // updateSwitchViews, which checks it only for "offline".
        simpleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Without this guard, each setChecked in setUserStatusActive,
                // setUserStatusInactive or setUserStatusAway would send the same status back to
                // the server.
                if (isUpdatingSwitch) {
                    return;
                }
                if (isChecked) {
                    updateAgentStatusAPI("offline");
                } else {
                    updateAgentStatusAPI("online");
                }
            }
        });

        TextView tv_version = findViewById(R.id.tv_version);
        // The version label is the localized prefix followed by a fixed version string.
        tv_version.setText(getString(R.string.version_text) + " 2.7.2");

        TextView tv_switch_project = findViewById(R.id.tv_switch_project);

        tv_switch_project.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CFUserProfileActivity.this, CFProjectActivity.class);
                startActivity(intent);
            }
        });

        TextView tvResetPassword = findViewById(R.id.tv_reset_password);
        tvResetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CFUserProfileActivity.this, CFChangePasswordActivity.class);
                startActivity(intent);
            }
        });

        toolbarTitle.setText(R.string.user_profile);
        tvInternetConnection = findViewById(R.id.tv_no_internet);
        userStatus = findViewById(R.id.profile_availability);

        // Preferences must be loaded before updateUserProfileDetails and getAgentDetails run
        // below, since both use mPref.
        mPref = CFApplication.getInstance().getPrefs();

        // With a selected project, the switch and notification settings work only if the agent can
        // manage support; with no project selected both stay enabled.
        if (CFProjectManager.getInstance().getSelectedProject() != null) {
            if (CFChatManager.getInstance().getManageSupportPermission()) {

                simpleSwitch.setClickable(true);
                tv_notification_setting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(CFUserProfileActivity.this, CFPushNotificationsActivity.class);
                        startActivity(intent);
                    }
                });
            } else {
                // setClickable(false) stops taps on the switch but does not stop setChecked from
                // code, so the status indicator still updates.
                simpleSwitch.setClickable(false);
                tv_notification_setting.setOnClickListener(null);
            }
        } else {
            simpleSwitch.setClickable(true);
            tv_notification_setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CFUserProfileActivity.this, CFPushNotificationsActivity.class);
                    startActivity(intent);
                }
            });
        }

        // Draws the cached status at once; getAgentDetails then fetches a fresh copy and redraws
        // when it arrives.
        CFLoginResponse agentStatusResponseData = CFUserManager.getInstance().getAgentStatusResponseData();
        if (agentStatusResponseData != null && agentStatusResponseData.getUser() != null && agentStatusResponseData.getUser().getAvailabilityStatus() != null) {
            agentStatus(agentStatusResponseData.getUser());
        }

        updateUserProfileDetails();
        getAgentDetails();
    }

    @Override
    protected void onStart() {
        super.onStart();
        CFLog.d(TAG, "onStart: called");
    }

    /**
     * Called from onCreate because AndroidX result launchers must be registered before the
     * activity reaches the started state.
     */
    private void registerActivityResult() {
        // Passes this activity, a CFPermissionSuccessCallback, so permissionGranted can open the
        // picker once access is given.
        registerPermissionHandle(this);

        // Gallery
        galleryLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), result -> {
            // GetContent gives a null Uri when the user leaves the gallery without choosing, so
            // nothing is done then.
            if (result != null) {
                try {
                    // Loads the chosen image and rotates it by the angle read from the Uri, so the
                    // upload is upright; any failure shows a short toast.
                    Bitmap bitmap = CFImageRotation.rotate(CFImageRotation.getImageBitmap(getBaseContext(), result), CFImageRotation.getRotation(getApplicationContext(), result, false));
                    generateBitmapForFile(bitmap, result);
                } catch (Exception e) {
                    Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
                    Log.e("Gallery", e.toString());
                }
            }
        });

        // Camera
        cameraLauncher = registerForActivityResult(new ActivityResultContracts.TakePicture(), result -> {
            // TakePicture reports only success, so the image is read back from imageCaptureUri;
            // camera failures are logged only, with no toast.
            if (result && imageCaptureUri != null) {
                try {
                    // Unlike the gallery path, camera images are sampled while loading, and
                    // getRotation is called with true for camera input.
                    Bitmap bitmap = CFImageRotation.rotate(CFImageRotation.handleSamplingAndRotationBitmap(getBaseContext(), imageCaptureUri), CFImageRotation.getRotation(getApplicationContext(), imageCaptureUri, true));
                    generateBitmapForFile(bitmap, imageCaptureUri);
                } catch (Exception e) {
                    Log.e("Camera", e.toString());
                }
            }
        });
    }


    /**
     * On a successful response with an availability status, the user is saved to preferences as
     * JSON before the views are redrawn, so updateUserProfileDetails reads the new data.
     */
    private void getAgentDetails() {
        CFUserManager.getInstance().getAgentStatus(new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> response) {
                // Failed responses only log a message, and the no-network callback does nothing,
                // so the cached values stay on screen.
                if (response.isSuccessful()) {
                    CFLoginResponse agentStatusResponseData = CFUserManager.getInstance().getAgentStatusResponseData();
                    if (agentStatusResponseData != null && agentStatusResponseData.getUser() != null && agentStatusResponseData.getUser().getAvailabilityStatus() != null) {
                        String userObj = new Gson().toJson(agentStatusResponseData.getUser());
                        mPref.setUser(userObj);
                        agentStatus(agentStatusResponseData.getUser());
                        updateUserProfileDetails();
                    }
                } else {
                    CFLog.d(TAG, "Agent Status api response not successfull");
                }
            }

            @Override
            public void ProjectManagerErrorHandler(Throwable t) {
                CFLog.e(TAG, "onFailure: error: " + t.getMessage(), t);
            }

            @Override
            public void noNetworkErrorHandler() {

            }
        });
    }

    /**
     * Sends status "online" or "offline", cancelling any earlier request first so only the latest
     * choice is in flight.
     */
    private void updateAgentStatusAPI(final String status) {

        if (apiRequest != null) {
            apiRequest.cancel();
        }

        // The indicator changes before the request goes out, so the screen reflects the choice
        // straight away; no callback below changes it back.
        updateIndicator(status);

        apiRequest = CFUserManager.getInstance().updateAgentStatusAPI(new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> response) {
                // Every callback clears apiRequest so the next change does not cancel a request
                // that has already finished.
                apiRequest = null;
            }

            @Override
            public void ProjectManagerErrorHandler(Throwable t) {
                CFLog.e(TAG, "onFailure: error: " + t.getMessage(), t);
                apiRequest = null;
            }

            @Override
            public void noNetworkErrorHandler() {
                noNetworkAlert();
                apiRequest = null;
            }
        }, status);
    }

    /**
     * A sticky subscription also receives a status posted before this screen subscribed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAgentStatusSetEvent(final CFAgentStatusEvent statusEvent) {
        updateIndicator(statusEvent.getAgentStatus());
        // Removing the sticky event after use keeps it from being delivered again to later
        // subscribers.
        EventBus.getDefault().removeStickyEvent(statusEvent);
    }

    private void updateIndicator(String status) {
        if (status != null) {
            updateViews(status);
        }
    }

    /**
     * "online" and "inactive" both leave the switch unchecked and differ only in the indicator
     * background.
     */
    private void setUserStatusActive() {
        simpleSwitch.setChecked(false);
        userStatus.setBackgroundResource(R.drawable.circle_availability_background);
    }

    private void setUserStatusInactive() {
        simpleSwitch.setChecked(false);
        userStatus.setBackgroundResource(R.drawable.circle_offline_background);
    }

    /**
     * Only the "offline" status checks the switch, shown as away.
     */
    private void setUserStatusAway() {
        simpleSwitch.setChecked(true);
        userStatus.setBackgroundResource(R.drawable.circle_away_background);
    }

    public void agentStatus(CFUser user) {
        if (user != null && user.getAvailabilityStatus() != null) {
            updateViews(user.getAvailabilityStatus());
        }
    }

    /**
     * The finally block resets the flag even if a view update throws, so the switch listener is
     * never left switched off.
     */
    private void updateViews(String status) {
        isUpdatingSwitch = true;
        try {
            updateSwitchViews(status);
        } finally {
            isUpdatingSwitch = false;
        }
    }

    /**
     * Matching ignores case; a status other than online, inactive or offline leaves the views
     * unchanged.
     */
    private void updateSwitchViews(String status) {
        if ("online".equalsIgnoreCase(status)) {
            setUserStatusActive();
        } else if ("inactive".equalsIgnoreCase(status)) {
            setUserStatusInactive();
        } else if ("offline".equalsIgnoreCase(status)) {
            setUserStatusAway();
        }
    }

    /**
     * Bottom sheet with camera and gallery choices; the PDF choice in the shared layout is hidden
     * because only images make sense here.
     */
    private void selectPicker() {
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.choose_options_upload))
                .setExpanded(false)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();
        dialog.show();
        View view = dialog.getHolderView();
        ImageView takeSelfiEImageView = view.findViewById(R.id.iv_camera);
        takeSelfiEImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // CAMERA
                takePhoto();
                dialog.dismiss();
            }
        });
        ImageView selectGalleryImageView = view.findViewById(R.id.iv_gallery);
        selectGalleryImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // GALLERY
                choosePhoto();
                dialog.dismiss();
            }
        });
        LinearLayout layout = view.findViewById(R.id.ll_pdf);
        layout.setVisibility(View.GONE);

    }

    /**
     * Creates a dated file for the camera to write into and keeps its content Uri in
     * imageCaptureUri for the result callback.
     */
    private void takePhoto() {
        photo = CFStorageHandler.getPhotoFileUri(getBaseContext(), CFImageRotation.getPhotoFileNameWithDate());
        imageCaptureUri = CFStorageHandler.getUriForFile(photo);
        cameraLauncher.launch(imageCaptureUri);
    }

    private void choosePhoto() {
        galleryLauncher.launch("image/*");
    }

    @Override
    public void permissionGranted() {
        selectPicker();
    }

    /**
     * Writes the bitmap to a file named after the source Uri, maps its extension to a MIME type,
     * and uploads it only when a project with a secret key is selected; otherwise nothing is sent.
     */
    private void generateBitmapForFile(Bitmap bitmap, Uri uri) {

        File file = CFStorageHandler.bitmapToFile(bitmap, CFStorageHandler.getFileName(uri, getApplicationContext()));

        if (bitmap != null) {
            try {
                String extension = CFUtilities.getFileExtension(file);
                String mimeType = CFUtilities.getProfileContentType(extension);

                CFProject selectedProject = CFProjectManager.getInstance().getSelectedProject();
                if (selectedProject != null && selectedProject.getSecretKey() != null) {
                    String secretKey = selectedProject.getSecretKey();
                    // Logs size in whole kilobytes, for example a 250000-byte file gives 244 KB.
                    CFLog.d("ProfilePicSize", String.valueOf(file.length() / 1024) + " KB");

                    uploadfile(secretKey, file, mimeType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    /**
     * Update user profile api
     */

    public void uploadfile(String secretKey, File profileImage, String mime_type) {
        // Builds the upload body from the file using the MIME type derived from its extension.
        RequestBody reqFile = RequestBody.create(profileImage, MediaType.parse(mime_type));

        // The server receives the image in the multipart field "profile_photo" under the file's
        // own name.
        MultipartBody.Part profilePhotoPart = MultipartBody.Part.createFormData("profile_photo", profileImage.getName(), reqFile);
        showProgress();

        CFUserManager.getInstance().updateAgentProfile(new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> response) {
                // Any response, successful or not, redraws the profile from the user stored in
                // preferences and closes the progress dialog.
                updateUserProfileDetails();
                dismissProgress();
            }

            @Override
            public void ProjectManagerErrorHandler(Throwable t) {
                dismissProgress();
            }

            @Override
            public void noNetworkErrorHandler() {
                dismissProgress();
                noNetworkAlert();
            }
        }, secretKey, profilePhotoPart);

    }

    /**
     * update user details
     */

    private void updateUserProfileDetails() {
        // Gson returns null for a missing user string, so nothing is drawn until a user has been
        // saved.
        String user = mPref.getUser();
        // The avatar view gets both the image URL and the letter so it has something to show when
        // there is no image.
        CFUser cfUser = new Gson().fromJson(user, CFUser.class);
        if (cfUser != null) {
            tvUserName.setText(cfUser.getFullName());
            String profileImage = cfUser.getAvatarUrl();
            String avatarLatter = cfUser.getAvatarLetter();
            circlerImageViewLayout.setView(profileImage, avatarLatter, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkInternetEvent(final CFCheckOnlineEvent event) {
        // Shows or hides the no-internet banner from the connectivity status in the event.
        tvInternetConnection.isShowTextview(event.getStatus());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile_settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.m_privacy_policy) {
            Intent intent = new Intent(this, CFPrivacyPolicyActivity.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Logs out on the server with the saved refresh token and this device's Android ID; local data
     * is cleared only after a successful response.
     */
    private void signOut() {
        showProgress();
        CFUserManager.getInstance().signOut(new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> response) {
                dismissProgress();
                if (response.isSuccessful()) {
                    // Posts a sticky ping event with false, then deletes the database in the
                    // background, clears saved history and chat preferences, and signs out
                    // locally.
                    EventBus.getDefault().postSticky(new CFPingEvent(false));
                    CFAsyncDeleteDataBase deleteDataBaseTask = new CFAsyncDeleteDataBase();
                    deleteDataBaseTask.execute();
                    CFApplication.getInstance().getPrefs().clearSavedHistory();
                    CFChatManager.getInstance().deleteSavedPreference(getApplicationContext());
                    CFUserManager.getInstance().signOutLocally();
                    Intent intent = new Intent(CFUserProfileActivity.this, CFLoginActivity.class);
                    // NEW_TASK with CLEAR_TASK removes every earlier activity, so Back from the
                    // login screen cannot return to signed-in screens.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    showAlertDialog(CFConstants.DIALOG_ERROR, getString(R.string.logout_failure));
                }
            }

            @Override
            public void ProjectManagerErrorHandler(Throwable t) {
                dismissProgress();
                // The error message is used as both the title and the body of the dialog.
                showAlertDialog(CFConstants.DIALOG_ERROR, t.getMessage(), t.getMessage(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        removeExistingDialog();
                    }
                });
                CFLog.e(TAG, "onFailure: error: " + t.getMessage(), t);
            }

            @Override
            public void noNetworkErrorHandler() {
                dismissProgress();
                noNetworkAlert();
                CFLog.e(TAG, "No network: error: ");
            }
        }, CFApplication.getInstance().getPrefs().getRefreshToken(), getAndroidId());
    }

    /**
     * Any such event closes this screen; being sticky, one posted before this subscriber
     * registered also closes it on registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateViewPager(final CFUpdateViewPagerEvent event) {
        finish();
    }

    /**
     * Closes the profile only when the manage-support permission changes to false, for example old
     * true and new false; a change from false to true keeps it open.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUserPermissionChange(CFPermission cfPermission) {
        CFUserPermission oldPermission = cfPermission.getOldPermission();
        CFUserPermission newPermission = cfPermission.getNewPermission();

        // Objects.equals compares the two values, so only an actual change in the manage-support
        // flag is handled.
        if (!Objects.equals(newPermission.isCanManageSupport(), oldPermission.isCanManageSupport())) {
            if (!newPermission.isCanManageSupport()) {
                finish();
            }
        }
    }
}
