/*
 * Loads the privacy policy address into a WebView and shows a progress bar from each page's start
 * callback to its finish callback. The back arrow and the system back key both go through
 * onBackPressed, which walks the WebView history before leaving. The screen receives
 * CFCheckOnlineEvent on the main thread: the banner follows each status, and an "online" status
 * reloads the current page, so a load that failed while offline is tried again.
 */
package com.teltetec.android.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teltetec.android.CFConstants;
import com.teltetec.android.R;
import com.teltetec.android.events.CFCheckOnlineEvent;
import com.teltetec.android.utils.CFTextView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the privacy policy page inside the app. Links on the page open in the same view.
 */
public class CFPrivacyPolicyActivity extends CFBaseActivity {

    private WebView webView;
    private ProgressBar pbLoading;
    private CFTextView tvInternetConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cfprivacy_policy);
        ((TextView) findViewById(R.id.toolbar_title)).setText(CFConstants.PRIVATE_POLICY);
        ((ImageView) findViewById(R.id.back_arrow)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the activity's onBackPressed, so the arrow also steps back through
                // the web history first.
                onBackPressed();
            }
        });
        tvInternetConnection = findViewById(R.id.tv_no_internet);
        pbLoading = findViewById(R.id.pb_privacy_policy);
        webView = findViewById(R.id.wv_privacy_policy);
        // Setting a WebViewClient keeps followed links inside this view, and its two callbacks
        // below drive the progress bar for each page.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pbLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pbLoading.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(CFConstants.PRIVATE_POLICY_URL);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the pages opened from the policy before leaving the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkInternetEvent(final CFCheckOnlineEvent checkOnlineEvent) {
        // The banner gets the raw status string, while the check below ignores case.
        tvInternetConnection.isShowTextview(checkOnlineEvent.getStatus());
        // The literal is the receiver of equalsIgnoreCase, so a null status counts as not online
        // and raises no exception.
        if ("online".equalsIgnoreCase(checkOnlineEvent.getStatus())) {
            webView.reload();
        }
    }
}
