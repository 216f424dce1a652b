/*
 * Builds a two-tab pager, then calls getProfile on every onResume, on a return from editing with
 * RESULT_CODE_BACK and on each "online" event; getProfile starts two CFProfileManager requests.
 * Results arrive as EventBus events on the main thread. The handlers cache the profile data and
 * notes in fields and push them to whichever tab listeners are set. A tab may register before or
 * after data arrives, so each setter replays the cached data or the no-profile state at once.
 */
package com.teltetec.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.teltetec.android.CFConstants;
import com.teltetec.android.CFLog;
import com.teltetec.android.R;
import com.teltetec.android.adapters.CFConversationsViewPagerAdapter;
import com.teltetec.android.callbacks.CFProjectManagerCallback;
import com.teltetec.android.events.CFCheckOnlineEvent;
import com.teltetec.android.events.CFDBPeopleNotesEvent;
import com.teltetec.android.events.CFDBProfileEvent;
import com.teltetec.android.events.CFEditProfileEvent;
import com.teltetec.android.fragments.CFLeadFragment;
import com.teltetec.android.fragments.CFPreviousConversationFragment;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.helper.CFProfileManager;
import com.teltetec.android.helper.CFProjectManager;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.retrofit.response.CFPersonNotes;
import com.teltetec.android.retrofit.response.CFProfile;
import com.teltetec.android.retrofit.response.CFProfileData;
import com.teltetec.android.retrofit.response.CFProject;
import com.teltetec.android.utils.CFCirclerImageViewLayout;
import com.teltetec.android.utils.CFTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * Profile of the person given by the "PersonId" extra, in the context of the parent (else the
 * selected) conversation. CFProfileManager posts the stored profile and notes first and the
 * server's copy after; each arrival is handed to the Details tab (CFLeadFragment) and the
 * Previous Conversations tab through the listeners they set. "Edit Profile" opens
 * CFEditProfileActivity, and its result RESULT_CODE_BACK reloads the profile.
 */
public class CFProfilePropertiesActivity extends CFBaseActivity {

    public interface ProfileFragmentRefreshListener {
        void onProfileUpdate(CFProfileData profileData, List<CFPersonNotes> personNotes);
    }

    public interface PreviousConversationFragmentListener {
        void onRefresh(CFProfileData profileData);
    }

    /**
     * Set by the Details tab through setProfileFragmentRefreshListener; each event handler checks
     * it for null before using it.
     */
    private ProfileFragmentRefreshListener profileFragmentRefreshListener;
    private PreviousConversationFragmentListener previousConversationFragmentListener;
    private CFProfileData profileData;
    /**
     * Starts as the blank leading row alone, so a tab that gets notes before any notes event still
     * has the row that holds "Add note".
     */
    private List<CFPersonNotes> personNotes = notesRows(null);
    /**
     * Set by showNoProfile when a request failed with no profile held; it lets a tab that
     * registers later still be told there is nothing to show.
     */
    private boolean noProfile;
    private Integer personId;
    private String secretKey;
    private String conversationIdentifier;
    private CFCirclerImageViewLayout civProfile;
    private TextView tvProfileName;
    private CFTextView tvInternetConnection;
    private ActivityResultLauncher<Intent> editProfileLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cfprofile_properties);
        ((TextView) findViewById(R.id.toolbar_title)).setText(CFConstants.PROFILE);
        ((ImageView) findViewById(R.id.back_arrow)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvInternetConnection = findViewById(R.id.tv_no_internet);
        civProfile = findViewById(R.id.civ_profile);
        tvProfileName = findViewById(R.id.tv_profile_name);

        // 0 when the extra is missing; that 0 is passed unchanged to the profile and notes
        // requests.
        personId = getIntent().getIntExtra(CFConstants.PERSONID, 0);
        CFProject project = CFProjectManager.getInstance().getSelectedProject();
        if (project != null) {
            secretKey = project.getSecretKey();
        }
        // A parent conversation held by the chat manager takes priority over the selected one;
        // with neither, conversationIdentifier stays null for the requests.
        CFConversations conversation = CFChatManager.getInstance().getParentConversation();
        if (conversation == null) {
            conversation = CFChatManager.getInstance().getSelectedConversations();
        }
        if (conversation != null) {
            conversationIdentifier = conversation.getConversationIdentifier();
        }

        // Registered in onCreate because the Activity Result API requires registration before the
        // activity is started; registering later throws.
        editProfileLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // Other result codes change nothing here. A return from the edit screen also passes
            // through onResume, which calls getProfile as well.
            if (result.getResultCode() == CFConstants.RESULT_CODE_BACK) {
                getProfile();
            }
        });
        TextView tvEditProfile = findViewById(R.id.tv_edit_profile);
        tvEditProfile.setText(CFConstants.EDIT_PROFILE);
        tvEditProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CFProfilePropertiesActivity.this, CFEditProfileActivity.class);
                intent.putExtra(CFConstants.PERSONID, personId);
                editProfileLauncher.launch(intent);
            }
        });

        // Built after secretKey is read, because the Details fragment gets the key in its
        // arguments when it is created.
        setupViewPager();
    }

    /**
     * Loads the person each time the screen comes to the front, so what the tag and details
     * screens saved shows on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getProfile();
    }

    private void setupViewPager() {
        // Tabs appear in the order they are added: Details at position 0 and Previous
        // Conversations at position 1.
        CFConversationsViewPagerAdapter adapter = new CFConversationsViewPagerAdapter(getSupportFragmentManager());
        CFLeadFragment leadFragment = CFLeadFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString(CFConstants.PROJECT_SECRET_KEY, secretKey);
        leadFragment.setArguments(bundle);
        adapter.addFragment(leadFragment, CFConstants.PROFILE_PROPERTIES);
        adapter.addFragment(CFPreviousConversationFragment.newInstance(), CFConstants.PREVIOUS_CONVERSATIONS);
        ViewPager viewPager = findViewById(R.id.vp_profile);
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tl_profile)).setupWithViewPager(viewPager);
    }

    /**
     * Asks for the profile and the notes; the results come back as CFDBProfileEvent and
     * CFDBPeopleNotesEvent.
     */
    private void getProfile() {
        // Only a failed HTTP status is handled here; successful data reaches the screen through
        // CFDBProfileEvent.
        CFProfileManager.getInstance().getPerson(new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> response) {
                if (!response.isSuccessful()) {
                    alertError(response);
                }
            }

            @Override
            public void ProjectManagerErrorHandler(Throwable t) {
                CFLog.e(TAG, "getPerson: " + t.getMessage());
                // A network failure switches to the empty views only if no profile was loaded
                // earlier, because showNoProfile checks for that.
                showNoProfile();
            }

            @Override
            public void noNetworkErrorHandler() {
                noNetworkAlert();
            }
        }, personId, secretKey, conversationIdentifier);

        // Failures of the notes request are only logged, and the tabs keep the notes list they
        // already hold.
        CFProfileManager.getInstance().getPeopleNotes(new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> response) {
            }

            @Override
            public void ProjectManagerErrorHandler(Throwable t) {
                CFLog.e(TAG, "getPeopleNotes: " + t.getMessage());
            }

            @Override
            public void noNetworkErrorHandler() {
            }
        }, personId, secretKey, conversationIdentifier);
    }

    public void setProfileFragmentRefreshListener(ProfileFragmentRefreshListener listener) {
        profileFragmentRefreshListener = listener;
        // Replays the current state to a tab that registers late: the cached data, or null once
        // the no-profile state has been reached. With neither, the tab waits for the next event.
        if (profileData != null || noProfile) {
            listener.onProfileUpdate(profileData, personNotes);
        }
    }

    public void setFragmentRefreshListener(PreviousConversationFragmentListener listener) {
        previousConversationFragmentListener = listener;
        if (profileData != null || noProfile) {
            listener.onRefresh(profileData);
        }
    }

    /**
     * Without any profile yet, both tabs show their empty views, also a tab that registers later.
     */
    private void showNoProfile() {
        // Once any profile has arrived, a later failure leaves it on screen instead of blanking
        // the tabs.
        if (profileData == null) {
            noProfile = true;
            if (profileFragmentRefreshListener != null) {
                profileFragmentRefreshListener.onProfileUpdate(null, personNotes);
            }
            if (previousConversationFragmentListener != null) {
                previousConversationFragmentListener.onRefresh(null);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileEvent(final CFDBProfileEvent profileEvent) {
        // The cache is replaced before the listeners run, so a tab that registers afterwards gets
        // the same data through the setters.
        profileData = profileEvent.getData();
        CFProfile profile = profileData.getProfile();
        // The header name and avatar change only when the data holds a profile; the tabs are
        // updated either way.
        if (profile != null) {
            tvProfileName.setText(profile.getPersonChatName());
            civProfile.setView(profile.getAvatarUrl(), profile.getAvatarLetter(), profile.getAvatarBackground());
        }
        if (profileFragmentRefreshListener != null) {
            profileFragmentRefreshListener.onProfileUpdate(profileData, personNotes);
        }
        if (previousConversationFragmentListener != null) {
            previousConversationFragmentListener.onRefresh(profileData);
        }
    }

    /**
     * The Notes group draws its first entry as the row holding "Add note", so the notes follow a
     * blank one.
     */
    private static List<CFPersonNotes> notesRows(List<CFPersonNotes> notes) {
        // Example: two stored notes give a three-element list with the blank row first, and a null
        // list gives the blank row alone.
        List<CFPersonNotes> rows = new ArrayList<>();
        rows.add(new CFPersonNotes());
        if (notes != null) {
            rows.addAll(notes);
        }
        return rows;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPeopleNotesEvent(final CFDBPeopleNotesEvent peopleNotesEvent) {
        // Notes are cached every time. Without profile data they wait in the field and go out with
        // the next profile event or setter call.
        personNotes = notesRows(peopleNotesEvent.getPersonNotes());
        if (profileFragmentRefreshListener != null && profileData != null) {
            profileFragmentRefreshListener.onProfileUpdate(profileData, personNotes);
        }
    }

    /**
     * The server answered; a reply without a profile leaves nothing to show unless one is stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditProfileEvent(final CFEditProfileEvent editProfileEvent) {
        // Only a reply with no data or no profile is acted on here; it goes to showNoProfile,
        // which does nothing if a profile is already held.
        if (editProfileEvent.getData() == null || editProfileEvent.getData().getProfile() == null) {
            showNoProfile();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkInternetEvent(final CFCheckOnlineEvent checkOnlineEvent) {
        tvInternetConnection.isShowTextview(checkOnlineEvent.getStatus());
        // Coming back online repeats both requests, so data missed while offline is fetched.
        if ("online".equalsIgnoreCase(checkOnlineEvent.getStatus())) {
            getProfile();
        }
    }
}
