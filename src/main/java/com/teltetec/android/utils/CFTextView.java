/*
 * Banner view driven by isShowTextview. Each call first cancels any pending hide, then picks the
 * text, a fixed background colour and the visibility from the status. Only the online branch
 * schedules hideRunnable, on the view's own message queue.
 */
package com.teltetec.android.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.teltetec.android.CFConstants;

/**
 * Connection banner. "offline" shows "No Internet Connection" until the next status, "online"
 * shows "Connected" for two seconds, and any other status hides it.
 */
public class CFTextView extends AppCompatTextView {

    /**
     * Milliseconds the online banner stays up before hideRunnable runs.
     */
    private static final long ONLINE_SHOW_TIME = 2000;

    /**
     * A single shared Runnable instance, so removeCallbacks cancels exactly the hide that
     * postDelayed scheduled.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(View.GONE);
        }
    };

    public CFTextView(Context context) {
        super(context);
    }

    public CFTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CFTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void isShowTextview(String status) {
        // Cancelling first stops an earlier hide from removing a newer banner. For example, online
        // then offline 500 ms later: without this, the offline banner would vanish about 1500 ms
        // after that.
        removeCallbacks(hideRunnable);
        if (CFConstants.OFFLINE.equalsIgnoreCase(status)) {
            setText(CFConstants.INTERNET_NOT_CONNECTED);
            setBackgroundColor(Color.parseColor("#C0392B"));
            setVisibility(View.VISIBLE);
        } else if (CFConstants.ONLINE.equalsIgnoreCase(status)) {
            setText(CFConstants.INTERNET_CONNECTED);
            setBackgroundColor(Color.parseColor("#27AE60"));
            setVisibility(View.VISIBLE);
            postDelayed(hideRunnable, ONLINE_SHOW_TIME);
        } else {
            setVisibility(View.GONE);
        }
    }
}
