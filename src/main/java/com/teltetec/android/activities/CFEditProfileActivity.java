/*
 * Lets the user link a name and email to the person given by the "PersonId" extra. onCreate
 * prefills both fields from the cached profile in CFProfileManager and only afterwards adds text
 * watchers. Each valid email the user types starts a lookup, keyed by the selected project's
 * secret key, that fills the name field from the result CFProfileManager stores. Save checks the
 * email and then the name and sends both with the person id. A successful save or the back arrow
 * returns result code 11 with a "back" extra. The screen also closes when support-management
 * permission is revoked.
 */
package com.teltetec.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltetec.android.CFConstants;
import com.teltetec.android.CFLog;
import com.teltetec.android.R;
import com.teltetec.android.callbacks.CFProjectManagerCallback;
import com.teltetec.android.helper.CFProfileManager;
import com.teltetec.android.helper.CFProjectManager;
import com.teltetec.android.retrofit.response.CFAssociateVisitor;
import com.teltetec.android.retrofit.response.CFPermission;
import com.teltetec.android.retrofit.response.CFPersonNameResponse;
import com.teltetec.android.retrofit.response.CFProfile;
import com.teltetec.android.retrofit.response.CFUserPermission;
import com.teltetec.android.utils.CFUtilities;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class CFEditProfileActivity extends CFBaseActivity {

    private EditText etName;
    private EditText etEmail;
    /**
     * Falls back to 0 when the intent carries no "PersonId" extra.
     */
    private Integer personId;
    private Button btnSave;
    private TextView tvErrorEmail;
    /**
     * Stays null when no project is selected or it has no secret key; passed as is to the name
     * lookup.
     */
    private String secretKey;
    private TextView tvFetchStatus;
    /**
     * The name lookup in flight, or null; a new lookup or onDestroy cancels it.
     */
    private Call<CFPersonNameResponse> getPersonNameCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_associate_visitor);
        TextView toolBarTitle = findViewById(R.id.toolbar_title);
        toolBarTitle.setText(R.string.associate_visitor);
        ImageView backArrow = findViewById(R.id.back_arrow);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        personId = getIntent().getIntExtra("PersonId", 0);

        if (CFProjectManager.getInstance().getSelectedProject() != null && CFProjectManager.getInstance().getSelectedProject().getSecretKey() != null) {
            secretKey = CFProjectManager.getInstance().getSelectedProject().getSecretKey();
        }
        btnSave = findViewById(R.id.btn_update_contact);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are unfocused from the keyboard before validation may show a dialog.
                dismissKeyboard(etName);
                dismissKeyboard(etEmail);
                saveChanges();
            }
        });

        // Disabled at first; the prefill below enables it if either stored email or stored name is
        // non-empty, and afterwards only enableSaveButton decides.
        btnSave.setEnabled(false);
        etName = findViewById(R.id.et_name);
        etEmail = findViewById(R.id.et_email);
        tvErrorEmail = findViewById(R.id.tv_error_email);
        tvFetchStatus = findViewById(R.id.tv_fetch_status);
        if (CFProfileManager.getInstance().getprofileDataResponse() != null
                && CFProfileManager.getInstance().getprofileDataResponse().getProfile() != null) {
            CFProfile profile = CFProfileManager.getInstance().getprofileDataResponse().getProfile();
            if (profile.getPersonInfo().has("email")) {
                // toString on a JSON string element yields the value wrapped in quotes, so the
                // quotes are stripped before display.
                String email = CFUtilities.removeDoubleQoutes(profile.getPersonInfo().get("email").toString());
                if (!TextUtils.isEmpty(email)) {
                    etEmail.setText(email);
                    etEmail.requestFocus();
                    // Puts the cursor at the end of the prefilled text.
                    etEmail.setSelection(etEmail.getText().length());
                    btnSave.setEnabled(true);
                } else {
                    etEmail.setText("");
                }
            }
            if (!TextUtils.isEmpty(profile.getPersonChatName())) {
                etName.setText(profile.getPersonChatName());
                etName.requestFocus();
                etName.setSelection(etName.getText().length());
                btnSave.setEnabled(true);
            } else {
                etName.setText("");
            }
        }
        // The keyboard stays hidden on entry even though a prefilled field has requested focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The watchers are added after the prefill, so the setText calls above neither trigger a
        // lookup nor re-run enableSaveButton.
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                enableSaveButton();
            }
        });

        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String email = s.toString().trim();
                if (CFUtilities.isEmailValid(email)) {
                    tvErrorEmail.setVisibility(View.GONE);
                    getPersonName(email);
                } else {
                    tvErrorEmail.setVisibility(View.VISIBLE);
                }
                enableSaveButton();
            }
        });


    }

    /**
     * The found name is read from CFProfileManager's stored data rather than from the response
     * body, and it replaces whatever the user typed in the name field, but only when it is
     * non-empty.
     */
    private void getPersonName(String email) {
        if (getPersonNameCall != null)
            getPersonNameCall.cancel();
        // Shown while the lookup runs; hidden again when any response arrives.
        tvFetchStatus.setVisibility(View.VISIBLE);
        getPersonNameCall = CFProfileManager.getInstance().fetchPersonName(new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> response) {
                getPersonNameCall = null;
                tvFetchStatus.setVisibility(View.GONE);
                if (response != null && response.isSuccessful()) {
                    CFAssociateVisitor visitorData = CFProfileManager.getInstance().getData();
                    if (visitorData != null && visitorData.getPersonName() != null && !TextUtils.isEmpty(visitorData.getPersonName())) {
                        etName.setText(visitorData.getPersonName());
                        etName.requestFocus();
                        etName.setSelection(etName.getText().length());
                    }
                }
            }

            @Override
            public void ProjectManagerErrorHandler(Throwable error) {
                CFLog.e(TAG, "onFailure: " + "error: " + error.getMessage(), error);
                getPersonNameCall = null;
            }

            @Override
            public void noNetworkErrorHandler() {
                getPersonNameCall = null;
            }
        }, secretKey, email);

    }

    /**
     * Here the email is validated untrimmed, unlike in the watcher. Email is checked before name:
     * a valid email with an empty name shows the enter-valid-name warning, while an invalid email
     * shows its warning whatever the name is.
     */
    private void saveChanges() {
        String name = etName.getText().toString();
        String personEmail = etEmail.getText().toString();

        if (CFUtilities.isEmailValid(personEmail)) {

            if (!TextUtils.isEmpty(name)) {
                CFProfileManager.getInstance().updateChanges(new CFProjectManagerCallback() {
                    @Override
                    public void ProjectManagerResponseHandler(Response<?> response) {
                        // Success leaves through onBackPressed, so a saved edit returns the same
                        // result code 11 as pressing back.
                        if (response.isSuccessful())
                            onBackPressed();
                        else
                            alertError(response);
                    }

                    @Override
                    public void ProjectManagerErrorHandler(Throwable error) {
                    }

                    @Override
                    public void noNetworkErrorHandler() {
                        // Only a lack of network produces a dialog here.
                        showAlertDialog(CFConstants.DIALOG_ERROR, getString(R.string.offline));
                    }

                }, name, personEmail, personId);
            } else {
                showAlertDialog(CFConstants.DIALOG_WARNING, getString(R.string.enter_valid_name));
            }
        } else {
            showAlertDialog(CFConstants.DIALOG_WARNING, getString(R.string.enter_valid_email_id));
        }
    }

    /**
     * Requires both fields to be non-empty without trimming, and does not check email validity. A
     * name of " " therefore counts as filled.
     */
    private void enableSaveButton() {
        String name = etName.getText().toString();
        String email = etEmail.getText().toString();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(email)) {
            btnSave.setEnabled(false);
        } else {
            btnSave.setEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Reuses the launching intent as the result data, so its original extras, such as
        // "PersonId", go back to the caller together with back=true.
        Intent returnIntent = getIntent();
        returnIntent.putExtra("back", true);
        setResult(11, returnIntent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending name lookup once the screen is gone.
        if (getPersonNameCall != null) {
            getPersonNameCall.cancel();
        }
    }

    /**
     * Finishes only when canManageSupport changes from true to false; any other pair of old and
     * new values leaves the screen open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onUserPermissionChange(CFPermission userPermission) {
        CFUserPermission oldPermission = userPermission.getOldPermission();
        CFUserPermission newPermission = userPermission.getNewPermission();
        if (!Objects.equals(newPermission.isCanManageSupport(), oldPermission.isCanManageSupport())) {
            if (!newPermission.isCanManageSupport()) {
                finish();
            }
        }


    }


}
