/*
 * Shows the system splash screen while waiting three seconds, then opens the home screen if a user
 * is logged in or the login screen otherwise, and finishes itself.
 */
package com.teltetec.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.splashscreen.SplashScreen;

import com.teltetec.android.CFApplication;
import com.teltetec.android.CFPreference;

public class CFSplashActivity extends CFBaseActivity {

    private CFPreference mPref;
    private SplashScreen splashScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The splash screen must be installed before super.onCreate. Its keep condition stays true
        // until the delayed task switches it off.
        splashScreen = SplashScreen.installSplashScreen(this);
        splashScreen.setKeepOnScreenCondition(() -> true);
        super.onCreate(savedInstanceState);
        navigateToNextScreen();
    }

    private void navigateToNextScreen() {
        mPref = CFApplication.getInstance().getPrefs();
        // The search state is cleared on every launch before any navigation.
        mPref.setSearchActive(false);
        // The no-argument Handler posts to the current thread's looper, here the main thread,
        // after 3000 ms.
        new Handler().postDelayed(() -> {
            if (mPref.getUserLoggedInStatus()) {
                startActivity(new Intent(CFSplashActivity.this, CFHomeActivity.class));
            } else {
                startActivity(new Intent(CFSplashActivity.this, CFLoginActivity.class));
            }
            finish();
            splashScreen.setKeepOnScreenCondition(() -> false);
        }, 3000);
    }
}
