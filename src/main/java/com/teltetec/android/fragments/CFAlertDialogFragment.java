/*
 * Builds a non-cancelable AlertDialog inside a DialogFragment. Instances must come from
 * newInstance, because onCreateDialog reads the title, the message, both button captions and the
 * negative-button flag from the arguments bundle, while it takes the click listeners only from
 * fields that newInstance sets. A positive button is always added. A negative button is added only
 * when the flag is true. An empty or null caption falls back to the ok or cancel string resource.
 */
package com.teltetec.android.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.teltetec.android.R;

public class CFAlertDialogFragment extends DialogFragment {

    private static final String ALERT_DIALOG_TAG = "alert_dialog";

    private static final String BUNDLE_KEY_TITLE = "title";

    private static final String BUNDLE_KEY_MESSAGE = "message";

    private static final String BUNDLE_KEY_POSITIVE_TITLE = "positive_title";

    private static final String BUNDLE_KEY_NEGATIVE_TITLE = "negative_title";

    private static final String BUNDLE_KEY_NEGATIVE_REQUIRED = "negative_required";
    /**
     * Button titles and the negative flag live in the arguments bundle. The listeners live in
     * instance fields of each fragment and are not saved with the fragment's state.
     */
    private String positiveButtonTitle,negativeButtonTitle;
    private boolean isNegativeRequired;
   private DialogInterface.OnClickListener positiveButtonClickListener, negativeButtonClickListener;


    /**
     * Titles, message and the negative flag go into the arguments bundle. The listeners go into
     * the fragment's own fields.
     */
    public static CFAlertDialogFragment newInstance(String title, String message, boolean isNegativeVisible,
                                                    DialogInterface.OnClickListener onPositiveClickListener,
                                                    DialogInterface.OnClickListener onNegativeClickListener,
                                                    String negativeButtonTitle, String positiveButtonTitle) {
        CFAlertDialogFragment fragment = new CFAlertDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_TITLE, title);
        bundle.putString(BUNDLE_KEY_MESSAGE, message);
        bundle.putString(BUNDLE_KEY_POSITIVE_TITLE, positiveButtonTitle);
        bundle.putString(BUNDLE_KEY_NEGATIVE_TITLE, negativeButtonTitle);
        bundle.putBoolean(BUNDLE_KEY_NEGATIVE_REQUIRED, isNegativeVisible);
        fragment.positiveButtonClickListener = onPositiveClickListener;
        fragment.negativeButtonClickListener = onNegativeClickListener;
        // The arguments are attached before the fragment is returned, so onCreateDialog can
        // rebuild every text from them even when the system recreates the fragment.
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Relies on newInstance having set arguments: a fragment created with the bare constructor
        // gets null here, and the next line would throw NullPointerException.
        Bundle bundle = this.getArguments();
        String title = bundle.getString(BUNDLE_KEY_TITLE);
        String message = bundle.getString(BUNDLE_KEY_MESSAGE);
        positiveButtonTitle = bundle.getString(BUNDLE_KEY_POSITIVE_TITLE);
        negativeButtonTitle = bundle.getString(BUNDLE_KEY_NEGATIVE_TITLE);
        isNegativeRequired = bundle.getBoolean(BUNDLE_KEY_NEGATIVE_REQUIRED);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        // Both flags are set to false: the fragment's flag governs the dialog that DialogFragment
        // hosts, and the builder's flag governs the dialog itself. With both off, the back key and
        // touches outside the dialog do not dismiss it.
        this.setCancelable(false);
        alertDialogBuilder.setCancelable(false);

        final AlertDialog dialog = alertDialogBuilder.create();
        // TextUtils.isEmpty treats null and "" alike, so a caption that was never passed also gets
        // the ok resource; for example, newInstance(..., null, null) yields a positive button
        // labelled with R.string.ok.
        if (!TextUtils.isEmpty(positiveButtonTitle)) {
            // The listener can be null, for instance after the fragment is recreated, because only
            // the arguments survive; the button then just dismisses the dialog.
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveButtonTitle, positiveButtonClickListener);
        } else {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, String.valueOf(getString(R.string.ok)), positiveButtonClickListener);
        }

        // When the flag is false, no negative button is created, even if a negative caption or
        // listener was supplied.
        if (isNegativeRequired) {
            if (!TextUtils.isEmpty(negativeButtonTitle)) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButtonTitle, negativeButtonClickListener);
            } else {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, String.valueOf(getString(R.string.cancel)), negativeButtonClickListener);
            }
        }

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialogInterface) {
                Button btnPo = ((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_POSITIVE);
                Button btnNe = ((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_NEGATIVE);
            }
        });

        return dialog;
    }
}
