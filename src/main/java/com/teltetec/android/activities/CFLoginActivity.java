/*
 * Hosts the login flow by placing CFLoginFragment in its container on first creation.
 */
package com.teltetec.android.activities;

import android.os.Bundle;

import com.teltetec.android.R;
import com.teltetec.android.fragments.CFLoginFragment;

public class CFLoginActivity extends CFBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_login);
        // On recreation the saved state restores the fragment, so it is only added when there is
        // no saved state.
        if (savedInstanceState == null) {
            loadInitialFragment();
        }
    }

    private void loadInitialFragment() {
        replaceFragment(this, CFLoginFragment.newInstance(), false, R.id.login_container);
    }

    @Override
    public void onBackPressed() {
        popFragment(this);
    }
}
