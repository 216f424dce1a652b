/*
 * Shows the push notification settings for five assignment categories in a list. onCreate builds
 * the category titles from string resources. Every onResume requests the settings from the chat
 * manager, or loads stored settings when there is no network. The list is filled in
 * onNotificationSettingsEvent, which reads the settings back from the chat manager, pairs each one
 * with a title by position, and creates or refreshes the adapter. Connectivity events toggle the
 * offline banner, refetch when online and switch the adapter to offline mode when offline.
 */
package com.teltetec.android.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetec.android.CFLog;
import com.teltetec.android.R;
import com.teltetec.android.adapters.CFNotificatonAdapter;
import com.teltetec.android.callbacks.CFProjectManagerCallback;
import com.teltetec.android.events.CFCheckOnlineEvent;
import com.teltetec.android.events.CFNotificationSettingDBEvent;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.retrofit.response.CFNotification;
import com.teltetec.android.retrofit.response.CFNotificationSetting;
import com.teltetec.android.retrofit.response.CFPushNotificationSettings;
import com.teltetec.android.utils.CFTextView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class CFPushNotificationsActivity extends CFBaseActivity {
    private RecyclerView mRecyclerView;
    CFNotificatonAdapter adapter;
    /**
     * Holds the latest request so onDestroy can cancel it; each fetch overwrites it, so only the
     * last call is cancelled.
     */
    private Call<CFNotificationSetting> notificationSettingApiRequest;
    /**
     * Set to true by an offline event and handed to the adapter only when the adapter is created.
     */
    private boolean internetStatus;
    private CFTextView tvInternetConnection;
    /**
     * Its order must match the settings array in onNotificationSettingsEvent, because the two are
     * paired by index.
     */
    String[] title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_notifications);
        final Context applicationContext = getApplicationContext();
        ((TextView) findViewById(R.id.toolbar_title)).setText("Notification settings");
        tvInternetConnection = findViewById(R.id.tv_no_internet);
        ((ImageView) findViewById(R.id.back_arrow)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_push_notifications);
        configureRecyclerView();
        title = new String[]{
                applicationContext.getString(R.string.assigned_to_me),
                applicationContext.getString(R.string.assigned_to_related_teams),
                applicationContext.getString(R.string.unassigned),
                applicationContext.getString(R.string.assigned_to_others),
                applicationContext.getString(R.string.mentioned)
        };
    }
    private void configureRecyclerView() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume reloads the settings each time the screen comes back to the
        // front.
        getNotificationSettings();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (notificationSettingApiRequest != null) {
            // Cancels a pending settings call so its callback does not run after the screen is
            // gone.
            notificationSettingApiRequest.cancel();
        }
    }
    public void getNotificationSettings() {
        // The success path only logs; the list is filled when onNotificationSettingsEvent runs.
        notificationSettingApiRequest = CFChatManager.getInstance().getNotificationSetting(new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> response) {
                if (response.isSuccessful()) {
                    CFLog.d(TAG, "api response is successfull");
                }
            }

            @Override
            public void ProjectManagerErrorHandler(Throwable throwable) {

            }

            @Override
            public void noNetworkErrorHandler() {
                // Without a network the settings come from storage rather than from the server.
                CFChatManager.getInstance().getOfflineNotificationSettings();
            }
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationSettingsEvent(final CFNotificationSettingDBEvent mCFNotificationSettingDBEvent){
        // The settings are read from the chat manager, not from the event, which acts only as a
        // signal.
        CFNotification notificationSettings = CFChatManager.getInstance().getNotificationSettingResponse();
        final CFPushNotificationSettings[] cfPushNotificationSettings = new CFPushNotificationSettings[]{notificationSettings.getAssignedToMe(),
                notificationSettings.getAssignedToRelatedTeams(),
                notificationSettings.getUnassigned(),
                notificationSettings.getAssignedToOthers(),
                notificationSettings.getMentioned()
        };
        Map<String, CFPushNotificationSettings> stringCFPushNotificationSettingsMap = new HashMap<>();
        // Both arrays hold five entries in the same order, so index i pairs a title with its
        // setting; for example, index 4 pairs "mentioned" with getMentioned().
        for (int i = 0; i < title.length; i++) {
            stringCFPushNotificationSettingsMap.put(title[i], cfPushNotificationSettings[i]);
        }
        List<String> titleList = Arrays.asList(title);
        // The first event creates the adapter with the titles and the offline flag. Later events
        // pass only the new map, so the offline state afterwards is applied through
        // offlineAdapter.
        if (adapter == null) {
            adapter = new CFNotificatonAdapter(this, stringCFPushNotificationSettingsMap, titleList,internetStatus);
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.updateAdapter(stringCFPushNotificationSettingsMap);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkInternetEvent(final CFCheckOnlineEvent mCFCheckOnlineEvent) {
        tvInternetConnection.isShowTextview(mCFCheckOnlineEvent.getStatus());
        // Status strings are compared ignoring case; any value other than online or offline only
        // updates the banner.
        if (mCFCheckOnlineEvent.getStatus().equalsIgnoreCase("online"))
        getNotificationSettings();
        else if(mCFCheckOnlineEvent.getStatus().equalsIgnoreCase("offline")){
          internetStatus = true;
          if (adapter != null) {
              adapter.offlineAdapter();
          }
        }
    }
}
