/*
 * Lets the user snooze the selected conversation, or a group of conversations, by picking a preset
 * delay or a custom date and time, and sends the result as a "pending" status update. onCreate
 * builds eight fixed rows for the adapter and reads the selected project and the origin status
 * from the intent. A preset row reaches onClickCalled. The custom row follows the order
 * onChooseClicked, date picker, time picker, and only then conversationStatusUpdate.
 * selectedCalendar, mDate and adapterPosition carry state between those callbacks.
 */
package com.teltetec.android.activities;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetec.android.CFConstants;
import com.teltetec.android.R;
import com.teltetec.android.adapters.CFSnoozeAdapter;
import com.teltetec.android.callbacks.CFProjectManagerCallback;
import com.teltetec.android.events.CFCheckOnlineEvent;
import com.teltetec.android.events.CFResetToDefaultEvent;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.helper.CFChatMessageManager;
import com.teltetec.android.helper.CFDateHelper;
import com.teltetec.android.helper.CFProjectManager;
import com.teltetec.android.retrofit.request.CFSnoozeRequest;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.retrofit.response.CFPermission;
import com.teltetec.android.retrofit.response.CFProject;
import com.teltetec.android.retrofit.response.CFSnoozeTime;
import com.teltetec.android.retrofit.response.CFUserPermission;
import com.teltetec.android.utils.CFTextView;
import com.teltetec.android.utils.CFUtilities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class CFSnoozeActivity extends CFBaseActivity {

    private CFTextView tvInternetConnection;
    List<CFSnoozeTime> snoozeArrayList;
    private CFProject project;
    private String fromConversationStatus;
    private Calendar selectedCalendar ;
    private String mTime,mDate;
    private int adapterPosition;
    private boolean internetStatus;
    CFSnoozeAdapter adapter;
    private RecyclerView mRecyclerView;


    /**
     * Runs only after dateSetListener, which creates selectedCalendar and mDate, so the calendar's
     * date is already the picked one and only hour and minute are applied here.
     */
    private final TimePickerDialog.OnTimeSetListener pickupTimeListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            Calendar currentCalendar = Calendar.getInstance();

            selectedCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            selectedCalendar.set(Calendar.MINUTE, minute);
            // The check compares against the moment the time is confirmed, so a time in the past,
            // including an earlier time on today's date, is rejected and nothing is sent.
            if (selectedCalendar.after(currentCalendar)) {

                SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss Z");
                mTime = sdfTime.format(selectedCalendar.getTime());
                // The timestamp combines the two patterns as "yyyy-MM-dd HH:mm:ss Z". The seconds
                // are those of the moment the date was picked.
                String timeStamp = (mDate+" "+mTime);
                // Replaces the tapped row with the chosen timestamp so the list shows it, then
                // sends the same timestamp as a "custom" snooze.
                snoozeArrayList.set(adapterPosition,  new CFSnoozeTime(timeStamp, "",timeStamp,"custom"));
                adapter.notifyItemChanged(adapterPosition);
                conversationStatusUpdate("pending", timeStamp,"custom");

            } else {
                showAlertDialog(CFConstants.DIALOG_WARNING, "Please select future time for snooze conversation");
            }

        }
    };

    private final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // This value is overwritten below by the formatted date. The month here is the
            // picker's zero-based month, which Calendar.set also expects.
            mDate = day + "/" + month + "/" + year;
            // Starting from the current instant keeps the current hour and minute, which become
            // the time picker's initial values.
            selectedCalendar = Calendar.getInstance();
            selectedCalendar.set(year, month, day);

            int cHour = selectedCalendar.get(Calendar.HOUR_OF_DAY);
            int cMinute = selectedCalendar.get(Calendar.MINUTE);
            // For today the suggested time is one minute ahead, so accepting the default passes
            // the future check. For example, at 14:30 the picker opens at 14:31. On other days it
            // opens at 14:30.
            if(CFDateHelper.isSameDay(selectedCalendar.getTime())) {
                cMinute = cMinute + 1;
            }
            SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
            mDate = sdfDate.format(selectedCalendar.getTime());
            showTimePicker(pickupTimeListener, cHour, cMinute);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_snooze);
        Context context = getApplicationContext();
        TextView toolbarTitle  = findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Snooze conversation");

        tvInternetConnection = findViewById(R.id.tv_no_internet);

        ImageView backArrow = findViewById(R.id.back_arrow);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /* Recyclerview initialization */
        mRecyclerView = findViewById(R.id.rv_push_notifications);
        configureRecyclerView();


        /* Snooze content static data */
        Date calendar = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("h:mm a");
        String formattedDate = sdf.format(calendar);
        int time4Hour = 4;
        int time8Hour = 8;
        int time12Hour = 12;

        snoozeArrayList = new ArrayList<>();
        int dateCount =1;
        // The first four rows are hour offsets of 1, 4, 8 and 12. The next three are one day, one
        // week and one month, each with count 1 and the current "h:mm a" time appended. The last
        // row is a placeholder with count 0 that is replaced once a custom time is picked.
        snoozeArrayList.add(new CFSnoozeTime(context.getString(R.string.later_today),
                "In " + dateCount + " hour", dateCount,"hour"));
        snoozeArrayList.add(new CFSnoozeTime(context.getString(R.string.later_today),
                "In " + time4Hour + " hour", time4Hour,"hour"));
        snoozeArrayList.add(new CFSnoozeTime(context.getString(R.string.later_today), "In " + time8Hour + " hour", time8Hour,"hour"));
        snoozeArrayList.add(new CFSnoozeTime(context.getString(R.string.later_today), "In " + time12Hour + " hour", time12Hour,"hour"));
        snoozeArrayList.add(new CFSnoozeTime(context.getString(R.string.one_day),
                CFUtilities.getMonthWithDate(6) + ", " + CFDateHelper.getDay(calendar, "day") + " " + formattedDate,  dateCount,"day"));
        snoozeArrayList.add(new CFSnoozeTime(context.getString(R.string.one_week),
                CFUtilities.getMonthWithDate(3) + ", " + CFDateHelper.getDay(calendar, "week") + " " + formattedDate,  dateCount,"week"));
        snoozeArrayList.add(new CFSnoozeTime(context.getString(R.string.one_month),
                CFUtilities.getMonthWithDate(2) + ", " + CFDateHelper.getDay(calendar, "month") + " " + formattedDate,  dateCount,"month"));
        snoozeArrayList.add(new CFSnoozeTime(context.getString(R.string.select_custom_date), "",  0,"custom"));

        adapter = new CFSnoozeAdapter(this, snoozeArrayList);
        mRecyclerView.setAdapter(adapter);

        // Both values are read once here and used by every later conversationStatusUpdate call. If
        // either is missing, the update is skipped.
        project = CFProjectManager.getInstance().getSelectedProject();
        fromConversationStatus = getIntent().getStringExtra("ConversationStatus");
    }

    private void configureRecyclerView() {
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getBaseContext());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * Remembers the tapped row so pickupTimeListener can replace it. The date picker opens on
     * today's date, passed as day, month and year.
     */
    public void onChooseClicked(int position)
    {
        adapterPosition = position;
        Calendar mCurrentDate = Calendar.getInstance();
        int mYear = mCurrentDate.get(Calendar.YEAR);
        int mMonth = mCurrentDate.get(Calendar.MONTH);
        int mDay = mCurrentDate.get(Calendar.DAY_OF_MONTH);
        showDatePicker(dateSetListener, mDay, mMonth, mYear);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkInternetEvent(final CFCheckOnlineEvent checkOnlineEvent) {
        tvInternetConnection.isShowTextview(checkOnlineEvent.getStatus());
    }

    /**
     * Chooses the target conversations in priority order. A single selected conversation is sent
     * alone with the flag false. Otherwise the assigned list is sent with the flag false when its
     * size differs from the list for the origin status; for example, 3 assigned out of 10 sends 3
     * ids. If the sizes match, as with 10 of 10, or either list is null, an empty id list is sent
     * with the flag true.
     */
    public void conversationStatusUpdate(String choosenStatus, Object snoozeTime,String snoozeType) {
        List<String> conversationIds = new ArrayList<>();
        CFSnoozeRequest createEventRequest;
        CFConversations conversations = CFChatManager.getInstance().getSelectedConversations();
        if (conversations != null) {
            conversationIds.add(conversations.getConversationIdentifier());
            createEventRequest = new CFSnoozeRequest(conversationIds, choosenStatus, false,snoozeType,snoozeTime);
        }
        else {
            List<CFConversations> cfConversations = CFChatManager.getInstance().getConversations(fromConversationStatus);
            List<CFConversations> assignList = CFChatManager.getInstance().getAssignConversationList();
            if (cfConversations != null && assignList != null && assignList.size() != cfConversations.size()) {
                for (int i = 0; i < assignList.size(); i++) {
                    conversationIds.add(assignList.get(i).getConversationIdentifier());
                }
                createEventRequest = new CFSnoozeRequest(conversationIds, choosenStatus, false,snoozeType,snoozeTime);
            }
            else {
                createEventRequest = new CFSnoozeRequest(conversationIds, choosenStatus, true,snoozeType,snoozeTime);
            }
        }

        if (project != null && project.getSecretKey() != null) {
            // The request is sent only when the origin status is known and differs from the chosen
            // one, ignoring case. Otherwise the method returns silently with no progress shown.
            if (fromConversationStatus != null && !choosenStatus.equalsIgnoreCase(fromConversationStatus)) {

                showProgress();
                CFChatMessageManager.getInstance().updateSnooze(new CFProjectManagerCallback() {
                    @Override
                    public void ProjectManagerResponseHandler(Response<?> response) {
                        dismissProgress();
                        // The reset event is posted sticky after every server response, successful
                        // or not, so listeners get it even if they register later.
                        EventBus.getDefault().postSticky(new CFResetToDefaultEvent());
                        // The screen closes only on success with a message in the response data.
                        // On failure the user stays here without a message.
                        if (response.isSuccessful() && CFChatMessageManager.getInstance().getResponseData().getMessage() != null) {
                            onBackPressed();
                        }
                    }

                    @Override
                    public void ProjectManagerErrorHandler(Throwable e) {
                        dismissProgress();
                    }

                    @Override
                    public void noNetworkErrorHandler() {

                        dismissProgress();
                        noNetworkAlert();
                    }
                }, project.getSecretKey(), createEventRequest, fromConversationStatus, choosenStatus);
            }
        }
    }

    /**
     * Every preset row snoozes with status "pending" and passes its own time value and type
     * through unchanged.
     */
    public void onClickCalled(Object snoozeTime,  String snoozeType)
    {
        conversationStatusUpdate("pending", snoozeTime, snoozeType);
    }

    /**
     * Because the subscription is sticky, the last permission change posted before this screen
     * registered is delivered at once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUserPermissionChange(CFPermission cfPermission) {
        CFUserPermission oldCFUserPermission = cfPermission.getOldPermission();
        CFUserPermission newCFUserPermission = cfPermission.getNewPermission();

        // The screen closes only when the support permission actually changed and is now off. A
        // change in any other permission leaves it open.
        if (!Objects.equals(newCFUserPermission.isCanManageSupport(), oldCFUserPermission.isCanManageSupport())) {
            if (!newCFUserPermission.isCanManageSupport()) {
                finish();
            }
        }
    }
}
