package com.teltetec.android.utils;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * LinkMovementMethod that opens a link on a tap only: a touch held for the long-press time is
 * left to the view's long-click handling.
 */
public class CFNoLongClickMovementMethod extends LinkMovementMethod {

    private static CFNoLongClickMovementMethod instance;

    public static CFNoLongClickMovementMethod getInstance() {
        if (instance == null) {
            instance = new CFNoLongClickMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP
                && event.getEventTime() - event.getDownTime() >= ViewConfiguration.getLongPressTimeout()) {
            return true;
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
