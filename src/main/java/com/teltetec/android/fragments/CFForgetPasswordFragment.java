/*
 * Screen for requesting a password reset. It pre-fills an email field from the "email" argument,
 * checks the address locally, and sends a reset request through the application's API manager. The
 * answer arrives in a CFRetrofitCallback, which hides progress and shows success or error alerts
 * through the inherited CFBaseFragment helpers. On success, tapping the alert's positive button
 * publishes the address as a fragment result under "Reset_key" and pops this fragment.
 */
package com.teltetec.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.teltetec.android.CFApplication;
import com.teltetec.android.CFConstants;
import com.teltetec.android.R;
import com.teltetec.android.retrofit.callbacks.CFRetrofitCallback;
import com.teltetec.android.retrofit.request.CFResetPassword;
import com.teltetec.android.retrofit.request.CFResetPasswordRequest;
import com.teltetec.android.retrofit.response.CFResetPasswordResponse;
import com.teltetec.android.utils.CFTextView;
import com.teltetec.android.utils.CFUtilities;

import retrofit2.Call;
import retrofit2.Response;

public class CFForgetPasswordFragment extends CFBaseFragment implements View.OnClickListener{

    private AppCompatEditText etEmail;
    private Bundle bundle;
    private CFTextView tvInternetConnection;

    /**
     * Sets no arguments, yet onCreateView reads them, so callers must attach a bundle before the
     * view is created.
     */
    public static CFForgetPasswordFragment newInstance() {
        return new CFForgetPasswordFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_forget_password, container, false);

        // A missing bundle makes the next line throw NullPointerException; a missing "email" key
        // gives null, which setText shows as an empty field.
        bundle = getArguments();
        String email = bundle.getString("email");
        etEmail = contentView.findViewById(R.id.et_forgot_password);
        etEmail.setText(email);
        TextView toolbarTitle = contentView.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.reset_password);
        tvInternetConnection = contentView.findViewById(R.id.tv_no_internet);
        ImageView back = contentView.findViewById(R.id.back_arrow);
        back.setOnClickListener(this);

        Button btnSendCode = contentView.findViewById(R.id.btn_send_code);
        btnSendCode.setOnClickListener(this);

        return contentView;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_arrow) {
            // Pops the activity's back stack, which returns to whatever screen added this
            // fragment.
            getActivity().getSupportFragmentManager().popBackStack();
        } else if (id == R.id.btn_send_code) {
            // The keyboard is hidden before any progress indicator or alert appears over the
            // field.
            dismissKeyboard(etEmail);
            final String resetMailId = etEmail.getText().toString();
            // Only an address that passes CFUtilities.isEmailValid reaches the server; any other
            // input gets the enter_valid_email_id alert at once.
            if (CFUtilities.isEmailValid(resetMailId)) {
                showProgress();
                CFApplication application = CFApplication.getInstance();
                CFResetPassword cfResetPassword = new CFResetPassword(resetMailId);
                CFResetPasswordRequest resetPasswordRequest = new CFResetPasswordRequest(cfResetPassword);
                // The request runs asynchronously, and exactly one of the three callbacks below
                // reports the outcome.
                application.getAPIManager().resetPassword(resetPasswordRequest, new CFRetrofitCallback<CFResetPasswordResponse>() {
                    @Override
                    public void onResponse(Call<CFResetPasswordResponse> call, Response<CFResetPasswordResponse> response) {
                        // Progress is dismissed before the attachment check; getBaseActivity
                        // returns null when detached, so the progress helper skips its work in
                        // that case.
                        dismissProgress();
                        // A fragment left (the screen turned or closed) before the answer has no
                        // resources or fragment manager.
                        if (!isAdded()) return;
                        if(response.isSuccessful()) {
                            // The server's message is the dialog text. The positive click sends
                            // "reset_email" through the parent manager, then pops this fragment
                            // and removes the dialog.
                            showAlertDialog(CFConstants.DIALOG_SUCCESS, response.body().getMessage(), view -> {
                                // A new local bundle, separate from the field that holds this
                                // fragment's arguments.
                                Bundle bundle = new Bundle();
                                bundle.putString("reset_email", resetMailId);
                                getParentFragmentManager().setFragmentResult("Reset_key", bundle);
                                getParentFragmentManager().popBackStack();
                                removeExistingDialog();
                            });
                        } else {
                            // Any unsuccessful status, whatever its code, is reported as
                            // email_not_found.
                            showAlertDialog(CFConstants.DIALOG_ERROR, getResources().getString(R.string.email_not_found));
                        }
                    }

                    @Override
                    public void onFailure(Call<CFResetPasswordResponse> call, Throwable t) {
                        dismissProgress();
                        // The throwable's own message becomes the alert text.
                        showAlertDialog(CFConstants.DIALOG_ERROR, t.getMessage());
                    }

                    @Override
                    public void onNoNetwork() {
                        dismissProgress();
                        if (!isAdded()) return;
                        // Shows the offline string resource as the error alert.
                        showAlertDialog(CFConstants.DIALOG_ERROR, getResources().getString(R.string.offline));
                    }
                });
            } else {
                showAlertDialog(CFConstants.DIALOG_ERROR, getString(R.string.enter_valid_email_id));
            }
        }
    }
}
