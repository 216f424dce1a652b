/*
 * Shows a modal message dialog with an icon, title, message and up to two buttons, styled by a
 * dialog type. newInstance puts the type and texts into the arguments, which onCreate reads back,
 * while the click listeners go straight onto fields. onCreateView then runs initializeView,
 * setValues, setClickListeners and handleButtons in that order. The first fills the view fields
 * the others use, and handleButtons must come last because, with no listeners, it replaces the
 * null okay handler that setClickListeners set. The dialog cannot be cancelled by back press or
 * outside touch.
 */
package com.teltetec.android.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.teltetec.android.CFConstants;
import com.teltetec.android.R;

public class CFPopupDialogFragment extends DialogFragment {

    private static final String BUNDLE_KEY_DIALOG_TYPE = "dialog_type";
    private static final String BUNDLE_KEY_MESSAGE = "message";
    private static final String BUNDLE_KEY_TITLE = "title";
    private static final String BUNDLE_KEY_POSITIVE = "positive_button";
    private static final String BUNDLE_KEY_NEGATIVE = "negative_button";
    /**
     * The listeners belong to each instance and are not in the arguments. They are not restored
     * when the fragment is recreated.
     */
    private View.OnClickListener positiveButtonClickListener;
    private View.OnClickListener negativeButtonClickListener;
    private ImageView ivIcon;
    private TextView tvTitle, tvMessage, btnCancel, btnOkay;
    private RelativeLayout rlOkay, rlCancel;

    /**
     * Set in onAttach and used for colors and for the theme in getDrawable, so the views can be
     * filled only after attach.
     */
    private Context context;
    /**
     * Keeps its default of 0 when no arguments were set.
     */
    private int type;
    private String title, message, positiveButton, negativeButton;

    public CFPopupDialogFragment() {
    }

    /**
     * The labels come in negative-then-positive order, the reverse of the listeners, so callers
     * must not swap them.
     */
    public static CFPopupDialogFragment newInstance(int type, String title, String message,
                                                              View.OnClickListener positiveClickListener,
                                                              View.OnClickListener negativeClickListener,
                                                              String negativeButton, String positiveButton) {

        CFPopupDialogFragment f = new CFPopupDialogFragment();
        Bundle args = new Bundle();
        args.putInt(BUNDLE_KEY_DIALOG_TYPE, type);
        args.putString(BUNDLE_KEY_TITLE, title);
        args.putString(BUNDLE_KEY_MESSAGE, message);
        args.putString(BUNDLE_KEY_POSITIVE, positiveButton);
        args.putString(BUNDLE_KEY_NEGATIVE, negativeButton);
        f.positiveButtonClickListener = positiveClickListener;
        f.negativeButtonClickListener = negativeClickListener;
        f.setArguments(args);
        return f;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt(BUNDLE_KEY_DIALOG_TYPE);
            message = bundle.getString(BUNDLE_KEY_MESSAGE);
            title = bundle.getString(BUNDLE_KEY_TITLE);
            positiveButton = bundle.getString(BUNDLE_KEY_POSITIVE);
            negativeButton = bundle.getString(BUNDLE_KEY_NEGATIVE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cf_fragment_popup_dialog, container, false);
        initializeView(rootView);
        setValues();
        setClickListeners();
        handleButtons();
        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds the framework dialog, then removes its title bar and blocks cancelling by back
        // press and outside touch. Cancelling is turned off on both the fragment and the dialog.
        Dialog externalDialog = super.onCreateDialog(savedInstanceState);
        externalDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        externalDialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        externalDialog.setCancelable(false);
        // Replaces the window background with background_white.
        externalDialog.getWindow().setBackgroundDrawable(getDrawable(R.drawable.background_white));
        return externalDialog;
    }

    //view
    private void initializeView(View rootView) {
        ivIcon = (ImageView) rootView.findViewById(R.id.iv_popup_icon);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_popup_title);
        tvMessage = (TextView) rootView.findViewById(R.id.tv_popup_message);
        btnCancel = (TextView) rootView.findViewById(R.id.btn_popup_cancel);
        btnOkay = (TextView) rootView.findViewById(R.id.btn_popup_okay);
        rlOkay = (RelativeLayout) rootView.findViewById(R.id.rl_btn_okay);
        rlCancel = (RelativeLayout) rootView.findViewById(R.id.rl_btn_cancel);
    }

    private void setValues() {
        // A type matching no case leaves the icon, the title and the okay button color as the
        // layout defines them.
        switch (type) {
            // The okay and cancel backgrounds must be GradientDrawable shapes, or these casts
            // throw ClassCastException.
            case CFConstants.DIALOG_ERROR:
                ivIcon.setImageDrawable(getDrawable(R.drawable.alert_danger));
                tvTitle.setText(R.string.alert_error);
                ((GradientDrawable) btnOkay.getBackground()).setColor(ContextCompat.getColor(context, R.color.failure_dark_20));
                break;
            case CFConstants.DIALOG_WARNING:
                ivIcon.setImageDrawable(getDrawable(R.drawable.alert_warning));
                tvTitle.setText(getString(R.string.alert_warning));
                ((GradientDrawable) btnOkay.getBackground()).setColor(ContextCompat.getColor(context, R.color.secondary_lighter));
                break;
            case CFConstants.DIALOG_SUCCESS:
                ivIcon.setImageDrawable(getDrawable(R.drawable.alert_success));
                tvTitle.setText(R.string.alert_success);
                ((GradientDrawable) btnOkay.getBackground()).setColor(ContextCompat.getColor(context, R.color.success_20));
                break;
            case CFConstants.DIALOG_INFORMATION:
                ivIcon.setImageDrawable(getDrawable(R.drawable.alert_info));
                tvTitle.setText(R.string.alert_information);
                ((GradientDrawable) btnOkay.getBackground()).setColor(ContextCompat.getColor(context, R.color.primary_20));
        }
        ((GradientDrawable) btnCancel.getBackground()).setColor(ContextCompat.getColor(context, R.color.grey_lighter));
        // A null message shows as empty text.
        tvMessage.setText(message);
        // A null label keeps the layout's own button text.
        if (positiveButton != null)
            btnOkay.setText(positiveButton);
        if (negativeButton != null)
            btnCancel.setText(negativeButton);
        // An explicit title replaces the one picked from the type.
        if (title != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * Loads through the attached context's theme, so themed attributes inside the drawable
     * resolve.
     */
    private Drawable getDrawable(int id) {
        return getResources().getDrawable(id, context.getTheme());
    }

    /**
     * Either listener may be null here; handleButtons adjusts the layout for that afterwards.
     */
    private void setClickListeners() {
        btnOkay.setOnClickListener(positiveButtonClickListener);
        btnCancel.setOnClickListener(negativeButtonClickListener);
    }

    /**
     * Covers four cases. With neither listener, only okay stays and it cancels the dialog. With
     * only a positive listener, cancel is hidden; with only a negative one, okay is hidden; with
     * both, both stay. A supplied listener gets no closing step from this class.
     */
    private void handleButtons() {
        if (positiveButtonClickListener == null && negativeButtonClickListener == null) {
            rlCancel.setVisibility(View.GONE);
            btnOkay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getDialog().cancel();
                }
            });
        } else if (negativeButtonClickListener == null) {
            rlCancel.setVisibility(View.GONE);
        } else if (positiveButtonClickListener == null) {
            rlOkay.setVisibility(View.GONE);
        }
    }
}
