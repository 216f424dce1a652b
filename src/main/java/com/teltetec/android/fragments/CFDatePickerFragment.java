package com.teltetec.android.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * DatePickerDialog starting at the year, month (zero-based) and day from the arguments. Days
 * before today cannot be picked, as a snooze lies in the future.
 */
public class CFDatePickerFragment extends DialogFragment {

    public static final String BUNDLE_KEY_YEAR = "year";
    public static final String BUNDLE_KEY_MONTH = "month";
    public static final String BUNDLE_KEY_DAY = "day";
    private DatePickerDialog.OnDateSetListener onDateSet;
    private int year, month, day;

    public CFDatePickerFragment() {
    }

    public static CFDatePickerFragment newInstance() {
        return new CFDatePickerFragment();
    }

    @Override
    public void setArguments(Bundle extras) {
        super.setArguments(extras);
        this.year = extras.getInt(BUNDLE_KEY_YEAR);
        this.month = extras.getInt(BUNDLE_KEY_MONTH);
        this.day = extras.getInt(BUNDLE_KEY_DAY);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A picker that the system restores, as after a turn of the screen, has lost the listener
        // of the screen that opened it, so a value picked in it would be dropped: it is closed.
        if (onDateSet == null) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), onDateSet, year, month, day);
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        return datePickerDialog;
    }

    public void setDateSetListener(DatePickerDialog.OnDateSetListener onDateSet) {
        this.onDateSet = onDateSet;
    }
}
