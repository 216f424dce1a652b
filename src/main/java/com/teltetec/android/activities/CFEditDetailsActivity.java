/*
 * Shows one editable row for each profile field key passed in the launching intent, prefilled from
 * the person's JSON profile, and saves only the fields the user changed. onCreate builds hashMap
 * (key to current value) and hands it with the key order to CFTEditDetailsAdapter. updateHashMap
 * and removeFromHashMap keep alteredHashMap in step with the edits and rebuild the options menu,
 * so onPrepareOptionsMenu shows the save item only while alteredHashMap has entries. Pressing save
 * sends alteredHashMap for the profile's person id through CFProfileManager and closes the screen
 * on success. The screen also closes itself when the support-management permission is revoked.
 */
package com.teltetec.android.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetec.android.R;
import com.teltetec.android.adapters.CFTEditDetailsAdapter;
import com.teltetec.android.callbacks.CFProjectManagerCallback;
import com.teltetec.android.events.CFCheckOnlineEvent;
import com.teltetec.android.helper.CFProfileManager;
import com.teltetec.android.retrofit.request.CFEditDetailsRequest;
import com.teltetec.android.retrofit.response.CFPermission;
import com.teltetec.android.retrofit.response.CFProfileData;
import com.teltetec.android.retrofit.response.CFSuccessMessageResponse;
import com.teltetec.android.retrofit.response.CFUserPermission;
import com.teltetec.android.utils.CFTextView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class CFEditDetailsActivity extends CFBaseActivity {

    private RecyclerView mRecyclerView;
    private Gson gson;
    private CFProfileData profileData;
    /**
     * Holds only the keys the user has changed, mapped to their new text; its size alone decides
     * whether the save item is visible, and it is the whole body of the save request.
     */
    private HashMap<String, Object> alteredHashMap;
    /**
     * Original value for every editable key, with "" where the profile had no readable value;
     * given to the adapter as the starting state of the rows.
     */
    private HashMap<String, Object> hashMap;
    private CFTEditDetailsAdapter editDetailsAdapter;
    private ArrayList<String> editableKeys;
    private CFTextView tvInternetConnection;
    /**
     * The save request in flight, or null; each callback clears it so a later save does not cancel
     * a call that has already finished.
     */
    private Call<CFSuccessMessageResponse> updateDetailsApiCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snooze);
        Toolbar toolbar = findViewById(R.id.m_toolbar);
        setSupportActionBar(toolbar);
        TextView tvTitle = findViewById(R.id.toolbar_title);
        tvTitle.setText("Edit details");
        tvInternetConnection = findViewById(R.id.tv_no_internet);
        ImageView mBackArrow = findViewById(R.id.back_arrow);
        mBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        mRecyclerView = findViewById(R.id.rv_push_notifications);
        configureRecyclerView();
        gson = new Gson();
        Bundle extras = getIntent().getExtras();
        // Without extras, no adapter is set and alteredHashMap stays null, so onPrepareOptionsMenu
        // keeps the save item hidden.
        if (extras != null) {
            editableKeys = extras.getStringArrayList("editable_key_list");
            profileData = gson.fromJson(extras.getString("person_info"),CFProfileData.class);
            hashMap = new HashMap<>();
            // Any exception while reading a key (absent key or a value that is not a plain string)
            // leaves that key mapped to "". Example: keys ["name","phone"] with only name in
            // person info gives {name: its value, phone: ""}.
            for (int i = 0; i < editableKeys.size(); i++) {
                String matchingKeyValue = "";
                try {
                    matchingKeyValue = profileData.getProfile().getPersonInfo().get(editableKeys.get(i)).getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hashMap.put(editableKeys.get(i), matchingKeyValue);
            }
            // Starts empty, so the save item stays hidden until the first edit is reported.
            alteredHashMap = new HashMap<>();
            editDetailsAdapter = new CFTEditDetailsAdapter(this, hashMap, editableKeys);
            mRecyclerView.setAdapter(editDetailsAdapter);

        }
    }

    private void configureRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getBaseContext());;
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(manager);

    }

    /**
     * Delivered on the main thread so the no-internet banner can be toggled directly from the
     * event's status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkInternetEvent(final CFCheckOnlineEvent checkOnlineEvent) {
        tvInternetConnection.isShowTextview(checkOnlineEvent.getStatus());
    }

    /**
     * A later edit of the same key overwrites the earlier value; rebuilding the menu lets
     * onPrepareOptionsMenu reveal the save item.
     */
    public void updateHashMap(String editableKeyName, String editTextValue) {
        alteredHashMap.put(editableKeyName,editTextValue);
        if(alteredHashMap != null && alteredHashMap.size()>0){
            invalidateOptionsMenu();
        }
    }

    /**
     * Dropping the last changed key empties the map, and the rebuilt menu then hides the save item
     * again.
     */
    public void removeFromHashMap(String editableKeyName) {
        if(alteredHashMap != null && alteredHashMap.size()>0){
            alteredHashMap.remove(editableKeyName);
            invalidateOptionsMenu();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
            if (id == R.id.menu_save_details) {
                // The request carries only the changed fields, never the untouched values in
                // hashMap.
                CFEditDetailsRequest request = new CFEditDetailsRequest(alteredHashMap);
                // Cancelling any earlier save keeps at most one save request in flight.
                if (updateDetailsApiCall != null)
                    updateDetailsApiCall.cancel();
                updateDetailsApiCall = CFProfileManager.getInstance().saveProfileDetails(new CFProjectManagerCallback() {
                    @Override
                    public void ProjectManagerResponseHandler(Response<?> response) {
                        updateDetailsApiCall = null;
                        if (response.isSuccessful()) {
                            // On success the screen closes; a non-successful response is shown
                            // through alertError, while network failures only clear the call
                            // reference.
                            onBackPressed();
                        } else {
                            alertError(response);
                        }

                    }

                    @Override
                    public void ProjectManagerErrorHandler(Throwable error) {
                        updateDetailsApiCall = null;
                    }

                    @Override
                    public void noNetworkErrorHandler() {
                        updateDetailsApiCall = null;
                    }
                },profileData.getPersonId(),request);
            }

        // Every selected item, including save, is also passed on to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem saveDetailsMenuItem = menu.findItem(R.id.menu_save_details);
        if(alteredHashMap != null && alteredHashMap.size()>0){
            saveDetailsMenuItem.setVisible(true);
        } else {
            saveDetailsMenuItem.setVisible(false);
        }
        return true;
    }

    /**
     * Sticky delivery means an event posted before this screen registered is still received. The
     * screen finishes only when canManageSupport changes to false: old true and new false closes
     * it, old false and new false does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onUserPermissionChange(CFPermission userPermission) {
        CFUserPermission oldPermission = userPermission.getOldPermission();
        CFUserPermission newPermission = userPermission.getNewPermission();
        if (!Objects.equals(newPermission.isCanManageSupport(), oldPermission.isCanManageSupport())) {
            if (!newPermission.isCanManageSupport()) {
                finish();
            }
        }


    }
}
