/*
 * Wraps a 24-hour TimePickerDialog in a dialog fragment. Before showing it, the caller sets a
 * Bundle with hour and minutes, the time listener through setCallBack and, optionally, a cancel
 * listener through setDismissCallback. onCreateDialog then builds the picker from these fields.
 */
package com.teltetec.android.fragments;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class CFTimePickerFragment extends DialogFragment {

    public static final String BUNDLE_KEY_HOUR = "hour";
    public static final String BUNDLE_KEY_MINUTES = "minutes";
    private TimePickerDialog.OnTimeSetListener onTimeSet;
    private DialogInterface.OnDismissListener onDismissListener;
    private DialogInterface.OnClickListener onTimePickerCancelListener;
    private int hours, minutes;

    public CFTimePickerFragment() {
    }

    public static CFTimePickerFragment newInstance() {
        return new CFTimePickerFragment();
    }

    @Override
    public void setArguments(Bundle extras) {
        super.setArguments(extras);
        // Read as soon as the arguments are set; a missing key gives 0.
        this.hours = extras.getInt(BUNDLE_KEY_HOUR);
        this.minutes = extras.getInt(BUNDLE_KEY_MINUTES);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A picker that the system restores, as after a turn of the screen, has lost the listener
        // of the screen that opened it, so a value picked in it would be dropped: it is closed.
        if (onTimeSet == null) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The final true selects the 24-hour layout.
        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), onTimeSet, hours, minutes, true);
        // With a cancel listener, back press and outside touch no longer close the dialog, and the
        // added cancel button calls that listener.
        if (onTimePickerCancelListener != null) {
            timePickerDialog.setCanceledOnTouchOutside(false);
            setCancelable(false);
            timePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                    getString(android.R.string.cancel), onTimePickerCancelListener);
        }
        return timePickerDialog;
    }

    public void setCallBack(TimePickerDialog.OnTimeSetListener onTime) {
        onTimeSet = onTime;
    }

    public void setDismissCallback(DialogInterface.OnClickListener onCancel) {
        onTimePickerCancelListener = onCancel;
    }
}
