/*
 * Runs the login screen. The login button is enabled only while both fields hold text, and a click
 * checks the trimmed email and then posts the credentials through the application's API manager. A
 * successful reply stores the auth and refresh tokens from the response headers. When the reply
 * carries a user, it also stores the user's secret, the user's JSON and a logged-in flag in the
 * shared preferences, then opens the home screen and posts a sticky ping event. The
 * forgot-password link swaps in another fragment and takes back a reset email through a fragment
 * result, which onStart puts into the email field.
 */
package com.teltetec.android.fragments;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;

import com.teltetec.android.CFApplication;
import com.teltetec.android.CFConstants;
import com.teltetec.android.CFLog;
import com.teltetec.android.CFPreference;
import com.teltetec.android.R;
import com.teltetec.android.analytics.CFMixpanelManager;
import com.teltetec.android.events.CFPingEvent;
import com.teltetec.android.retrofit.callbacks.CFRetrofitCallback;
import com.teltetec.android.retrofit.request.CFLoginCredentials;
import com.teltetec.android.retrofit.request.CFLoginRequest;
import com.teltetec.android.retrofit.response.CFLoginResponse;
import com.teltetec.android.retrofit.response.CFUser;
import com.teltetec.android.utils.CFUtilities;
import com.google.gson.Gson;

import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class CFLoginFragment extends CFBaseFragment implements View.OnClickListener {

    public final static int CODE_RESET_FRAGMENT = 11;
    private AppCompatEditText etEmailId, etPassword;
    private Button btnLogin;
    private ProgressBar pbLoginProgress;
    private TextView tvErrorMessage;
    private CFPreference mPref;
    /**
     * Email handed back by the forgot-password screen. It lives on the fragment rather than the
     * view, so onStart can refill the field after the view is rebuilt.
     */
    private String forgotEmailId;

    public static CFLoginFragment newInstance() {
        return new CFLoginFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cflogin, container, false);

        mPref = CFApplication.getInstance().getPrefs();

        // A stored logged-in flag sends the user straight home, but the view is still built and
        // returned below.
        if (mPref.getUserLoggedInStatus()) {
            getBaseActivity().goToHomeScreen();
        }

        etEmailId = (AppCompatEditText) view.findViewById(R.id.et_email_id);
        etPassword = (AppCompatEditText) view.findViewById(R.id.et_password);
        btnLogin = (Button) view.findViewById(R.id.btn_login);
        // Starts disabled because the text watchers run only on edits, and an untouched empty form
        // never fires them.
        btnLogin.setEnabled(false);
        pbLoginProgress = (ProgressBar) view.findViewById(R.id.pb_login_progress);
        tvErrorMessage = (TextView) view.findViewById(R.id.tv_error_message);
        TextView tvForgetPassword = (TextView) view.findViewById(R.id.tv_forget_password);



        // Both watchers call enableLoginButton after every edit, so the button always follows the
        // current contents of both fields.
        etEmailId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                enableLoginButton();
            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                enableLoginButton();
            }
        });

        btnLogin.setOnClickListener(this);
        tvForgetPassword.setOnClickListener(this);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Returning from the forgot-password screen rebuilds this view empty, so the saved reset
        // email is written back. The setText also fires the email watcher, which re-evaluates the
        // button.
        if (!TextUtils.isEmpty(forgotEmailId)) {
            etEmailId.setText(forgotEmailId);
        }
    }

    private void callLoginAPI() {


        // Hides the message of any earlier attempt before this one starts.
        tvErrorMessage.setVisibility(View.GONE);
        // Both values are trimmed here, while enableLoginButton tests the untrimmed text. A field
        // holding only spaces therefore enables the button yet yields an empty value here.
        String email = etEmailId.getText().toString().trim();
        String password = etPassword.getText().toString().trim();


        if (CFUtilities.isEmailValid(email)) {
            pbLoginProgress.setVisibility(View.VISIBLE);
            // Tints the spinner drawable with the bright color, using MULTIPLY, on every attempt.
            Drawable drawable = pbLoginProgress.getIndeterminateDrawable();
            drawable.setColorFilter(ContextCompat.getColor(getActivity(), R.color.bright),
                    PorterDuff.Mode.MULTIPLY);

            CFLoginCredentials credentials = new CFLoginCredentials(email, password);
            // Each of the three callback outcomes first hides the spinner, so it does not stay
            // visible once the call has ended.
            CFApplication.getInstance().getAPIManager().loginEvent(new CFLoginRequest(credentials),
                    new CFRetrofitCallback<CFLoginResponse>() {
                        @Override
                        public void onResponse(Call<CFLoginResponse> call, Response<CFLoginResponse> response) {
                            pbLoginProgress.setVisibility(View.GONE);
                            // Any unsuccessful status, whatever its code, is reported as a wrong
                            // email or password.
                            if (response.isSuccessful()) {
                                CFLoginResponse loginResponse = response.body();
                                // With an empty body nothing is stored and no navigation happens,
                                // yet the ping event below is still posted.
                                if (loginResponse != null) {

                                    Headers headers = response.headers();

                                    // The tokens come from the response headers, not the body. A
                                    // header that is missing gives null, and that null is passed
                                    // to the preferences.
                                    mPref.setToken(headers.get("auth_token"));
                                    mPref.setRefreshToken(headers.get("refresh_token"));

                                    Gson gson = new Gson();
                                    CFUser user = loginResponse.getUser();
                                    // Tokens are kept even without a user object, but the
                                    // logged-in flag, secret and user JSON are set only when one
                                    // is present.
                                    if (user != null) {
                                        String userJson = gson.toJson(user);
                                        mPref.setUserSecretKey(user.getUserSecret());
                                        mPref.setUserLoggedInStatus(true);
                                        mPref.setUser(userJson);
                                    }

                                    CFLog.d(TAG, "onResponse: login response: " + loginResponse.toString());
                                    // Analytics tracking needs a user id, so it is skipped when
                                    // either the user or its id is missing.
                                    if (user != null && user.getId() != null) {
                                        CFMixpanelManager.trackSuperUser(user.getId());
                                    }
                                    getBaseActivity().goToHomeScreen();
                                }
                                // Posted sticky, so subscribers that register after this point
                                // still receive the event.
                                EventBus.getDefault().postSticky(new CFPingEvent(true));

                            } else {
                                tvErrorMessage.setText(R.string.invalid_email_or_password);
                                tvErrorMessage.setVisibility(View.VISIBLE);
                                CFLog.d(TAG, "Login api response not successfull");
                            }
                        }

                        @Override
                        public void onFailure(Call<CFLoginResponse> call, Throwable throwable) {
                            pbLoginProgress.setVisibility(View.GONE);
                            // Shows the throwable's own message to the user; a null message leaves
                            // the text empty.
                            tvErrorMessage.setText(throwable.getMessage());
                            tvErrorMessage.setVisibility(View.VISIBLE);
                            CFLog.e(TAG, "onFailure: error: " + throwable.getMessage(), throwable);
                        }

                        @Override
                        public void onNoNetwork() {
                            pbLoginProgress.setVisibility(View.GONE);
                            tvErrorMessage.setText(R.string.offline);
                            tvErrorMessage.setVisibility(View.VISIBLE);
                        }
                    }
            );
        } else {
            // For an email that fails validation, no request is made and a warning dialog is shown
            // instead.
            pbLoginProgress.setVisibility(View.GONE);
            showAlertDialog(CFConstants.DIALOG_WARNING, getString(R.string.enter_valid_email_id));

        }
    }

    /**
     * Uses the raw text, so only a truly empty field keeps the button off. The text color follows
     * the state: bright when enabled, primary_medium when disabled.
     */
    private void enableLoginButton() {
        String email = etEmailId.getText().toString();
        String password = etPassword.getText().toString();
        if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(password)) {
            btnLogin.setEnabled(true);
            btnLogin.setTextColor(ContextCompat.getColor(getActivity(), R.color.bright));
        } else {
            btnLogin.setEnabled(false);
            btnLogin.setTextColor(ContextCompat.getColor(getActivity(), R.color.primary_medium));
        }
    }

    /**
     * Passes the current email text, untrimmed and possibly empty, under "email" to the
     * forgot-password screen. A "reset_email" result goes into the email field when it comes, and
     * is kept in forgotEmailId for onStart to copy back. The listener is registered with this
     * fragment, which outlives the view that the replace destroys.
     */
    private void forgotPassword() {
        String email = etEmailId.getText().toString();

        Bundle bundle = new Bundle();
        bundle.putString("email", email);

        Fragment fragment = CFForgetPasswordFragment.newInstance();
        fragment.setArguments(bundle);

        replaceFragment(getActivity(), fragment, true, R.id.login_container);

        fragment.getParentFragmentManager().setFragmentResultListener("Reset_key", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(String requestKey, Bundle result) {
                String resetEmail = result.getString("reset_email");
                forgotEmailId = resetEmail;
                etEmailId.setText(resetEmail);
            }
        });
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.btn_login:
                // The keyboard is dismissed from both fields, since either one may hold focus when
                // the button is tapped.
                dismissKeyboard(etEmailId);
                dismissKeyboard(etPassword);
                callLoginAPI();
                break;
            // As the last case, it needs no break.
            case R.id.tv_forget_password:
                forgotPassword();

        }
    }

}
