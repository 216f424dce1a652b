/*
 * Change-password form with three password fields, live validation that the new password has at
 * least 8 characters and matches its confirmation, and a button that stays disabled until all
 * three are filled and valid. Each field's TextWatcher stores its trimmed text in a field and
 * reruns enableUpdatePasswordButton, which decides from all three values together. Clicking sends
 * them through CFUserManager; on success the tokens from the response headers are saved in
 * preferences and a success dialog closes the screen.
 */
package com.teltetec.android.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltetec.android.CFApplication;
import com.teltetec.android.CFConstants;
import com.teltetec.android.CFPreference;
import com.teltetec.android.R;
import com.teltetec.android.callbacks.CFProjectManagerCallback;
import com.teltetec.android.events.CFCheckOnlineEvent;
import com.teltetec.android.helper.CFUserManager;
import com.teltetec.android.retrofit.request.CFChangePassword;
import com.teltetec.android.retrofit.request.CFChangePasswordRequest;
import com.teltetec.android.retrofit.response.CFSuccessMessageResponse;
import com.teltetec.android.utils.CFTextView;
import com.teltetec.android.utils.CFUtilities;

import okhttp3.Headers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class CFChangePasswordActivity extends CFBaseActivity {

    /**
     * Each stays null until its field is first edited; TextUtils.isEmpty treats null and "" alike,
     * so validation works before any typing.
     */
    private String oldPassword, newPassword, confirmPassword;
    private Button btnChangePassword;
    private TextView tvErrorNewPassword, tvErrorConfirmPassword;
    private CFTextView tvInternetConnection;
    private CFPreference mPref;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        mPref = CFApplication.getInstance().getPrefs();
        TextView tvTitle = findViewById(R.id.toolbar_title);
        tvTitle.setText(R.string.change_password);

        ImageView ivBack = findViewById(R.id.back_arrow);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        final EditText etCurrentPassword = findViewById(R.id.et_current_password);
        final EditText etNewPassword = findViewById(R.id.et_new_password);
        final EditText etConfirmPassword = findViewById(R.id.et_confirm_password);
        // Stored values are trimmed, so validation and the request see the text without leading or
        // trailing whitespace.
        etCurrentPassword.setFilters(new InputFilter[]{CFUtilities.ignoreWhiteSpace()});
        etNewPassword.setFilters(new InputFilter[]{CFUtilities.ignoreWhiteSpace()});
        etConfirmPassword.setFilters(new InputFilter[]{CFUtilities.ignoreWhiteSpace()});
        tvInternetConnection = findViewById(R.id.tv_no_internet);
        tvErrorNewPassword = findViewById(R.id.tv_error_new_password);
        tvErrorConfirmPassword = findViewById(R.id.tv_error_confirm_password);
        btnChangePassword = findViewById(R.id.btn_change_password);
        // Starts disabled; only the valid-and-matching case in enableUpdatePasswordButton enables
        // it.
        btnChangePassword.setEnabled(false);
        etCurrentPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                oldPassword = s.toString().trim();
                enableUpdatePasswordButton();
            }
        });

        etNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                newPassword = s.toString().trim();
                enableUpdatePasswordButton();
            }
        });

        etConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                confirmPassword = s.toString().trim();
                enableUpdatePasswordButton();
            }
        });


        btnChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The constructor takes new, confirm, then old password, which differs from the
                // field order in this class.
                CFChangePassword mModel = new CFChangePassword(newPassword, confirmPassword, oldPassword);
                updatePasswordAPICall(mModel);
            }
        });

    }

    /**
     * Three cases: all empty hides both errors and disables; all filled enables only when the new
     * password is at least 8 characters and equals the confirmation; partly filled always disables
     * while still flagging a short or mismatched password. Example: old "a", new "abc", confirm
     * empty shows the short-password error and hides the confirmation error.
     */
    private void enableUpdatePasswordButton() {
        if (TextUtils.isEmpty(oldPassword) && TextUtils.isEmpty(newPassword) && TextUtils.isEmpty(confirmPassword)) {
            tvErrorNewPassword.setVisibility(View.GONE);
            tvErrorConfirmPassword.setVisibility(View.GONE);
            btnChangePassword.setEnabled(false);
        } else if (!TextUtils.isEmpty(oldPassword)
                && !TextUtils.isEmpty(newPassword)
                && !TextUtils.isEmpty(confirmPassword)) {
            // Length is counted after trimming: 7 characters shows the error, 8 passes.
            if (newPassword.length() < 8) {
                errorNewPassword();
                btnChangePassword.setEnabled(false);
                if (confirmPassword.equals(newPassword)) {
                    tvErrorConfirmPassword.setVisibility(View.GONE);
                } else {
                    tvErrorConfirmPassword.setVisibility(View.VISIBLE);
                }
            } else if (!confirmPassword.equals(newPassword)) {
                // Reached only after the length check passed, so the short-password error is
                // cleared while the mismatch error is shown.
                if (newPassword.length() >= 8) {
                    tvErrorNewPassword.setVisibility(View.GONE);
                }
                errorConfirmPassword();
                btnChangePassword.setEnabled(false);
            } else if (confirmPassword.equals(newPassword)) {
                tvErrorNewPassword.setVisibility(View.GONE);
                tvErrorConfirmPassword.setVisibility(View.GONE);
                btnChangePassword.setEnabled(true);
            }
        } else {
            btnChangePassword.setEnabled(false);
            // Partly filled form: the button stays disabled whatever the errors show.
            if (!TextUtils.isEmpty(newPassword) && newPassword.length() < 8) {
                errorNewPassword();
                if (!TextUtils.isEmpty(confirmPassword) &&
                        (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword) || !confirmPassword.equals(newPassword))) {
                    tvErrorConfirmPassword.setVisibility(View.VISIBLE);
                } else {
                    tvErrorConfirmPassword.setVisibility(View.GONE);
                }
            } else if (!TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(confirmPassword) && !confirmPassword.equals(newPassword)) {
                if (newPassword.length() >= 8) {
                    tvErrorNewPassword.setVisibility(View.GONE);
                }
                errorConfirmPassword();
            } else {
                // Errors are hidden only when their condition clearly no longer holds; otherwise
                // they keep their current visibility.
                if (TextUtils.isEmpty(newPassword) || newPassword.length() >= 8) {
                    tvErrorNewPassword.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(confirmPassword) ||
                        (!TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(confirmPassword) && confirmPassword.equals(newPassword))) {
                    tvErrorConfirmPassword.setVisibility(View.GONE);
                }
            }
        }
    }

    private void errorConfirmPassword() {
        tvErrorConfirmPassword.setVisibility(View.VISIBLE);
        tvErrorConfirmPassword.setText(getString(R.string.inconsistent_password));
    }

    private void errorNewPassword() {
        tvErrorNewPassword.setVisibility(View.VISIBLE);
        String shortPassword = getString(R.string.short_password);
        tvErrorNewPassword.setText(shortPassword);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkInternetEvent(final CFCheckOnlineEvent checkOnlineEvent) {
        // Only toggles the offline banner; no request is retried here.
        tvInternetConnection.isShowTextview(checkOnlineEvent.getStatus());
    }

    /**
     * A successful response with a body saves the new auth and refresh tokens from the headers,
     * then shows the server message; confirming it closes the screen. Unsuccessful responses go to
     * alertError, lost network shows its alert, and other failures only dismiss the progress
     * indicator.
     */
    public void updatePasswordAPICall(final CFChangePassword mModel) {
        showProgress();
        CFUserManager.getInstance().updatePassword(new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> response) {
                dismissProgress();
                if (response != null) {
                    if (response.isSuccessful() && response.body() != null) {
                        try {
                            Headers headers = response.headers();
                            // headers.get returns null for a missing header, and that value is
                            // stored as is.
                            mPref.setToken(headers.get("auth_token"));
                            mPref.setRefreshToken(headers.get("refresh_token"));
                            // A body of another type throws here and is caught below, so no dialog
                            // appears; a null message also skips the dialog.
                            CFSuccessMessageResponse mResponse = (CFSuccessMessageResponse) response.body();
                            if (mResponse != null && mResponse.getMessage() != null) {
                                showAlertDialog(CFConstants.DIALOG_SUCCESS, mResponse.getMessage(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        removeExistingDialog();
                                        finish();
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        alertError(response);
                    }
                }
            }

            @Override
            public void ProjectManagerErrorHandler(Throwable throwable) {
                dismissProgress();
            }

            @Override
            public void noNetworkErrorHandler() {
                dismissProgress();
                noNetworkAlert();
            }
        }, new CFChangePasswordRequest(mModel));
    }
}
