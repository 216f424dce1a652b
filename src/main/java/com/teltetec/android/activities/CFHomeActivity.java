/*
 * Runs the main inbox screen: a three-tab pager of open, pending and closed conversations, a
 * navigation drawer of inbox, team and teammate filters, a sort picker, and a bulk-selection mode
 * for conversations. Most state lives in the CFChatManager and CFProjectManager singletons. The
 * activity reads that state, issues their network calls, and redraws when EventBus events arrive
 * on the main thread. Project selection flows through onSelectedProjectSetEvent into setViewPager
 * and updateViewPager, which rebuild the pager and register the device. The drawer's child lists
 * are rebuilt by permission, then filled with counts by onFilterUpdate and updateTeamAndTeammates.
 * A long press switches the toolbar into multi-select; setDefaultView is the single path back out.
 */
package com.teltetec.android.activities;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.teltetec.android.CFApplication;
import com.teltetec.android.CFConstants;
import com.teltetec.android.CFLog;
import com.teltetec.android.CFPreference;
import com.teltetec.android.R;
import com.teltetec.android.adapters.CFConversationsViewPagerAdapter;
import com.teltetec.android.adapters.CFNavigationDrawerAdapter;
import com.teltetec.android.callbacks.CFClosedFragmentCallback;
import com.teltetec.android.callbacks.CFOpenFragmentCallback;
import com.teltetec.android.callbacks.CFPendingFragmentCallback;
import com.teltetec.android.callbacks.CFProjectManagerCallback;
import com.teltetec.android.events.CFAssignConversationEvent;
import com.teltetec.android.events.CFBackPressedEvent;
import com.teltetec.android.events.CFCheckOnlineEvent;
import com.teltetec.android.events.CFConversationCountUpdateEvent;
import com.teltetec.android.events.CFDBFilterCountEvent;
import com.teltetec.android.events.CFFragmentVisibleEvent;
import com.teltetec.android.events.CFHideBannerEvent;
import com.teltetec.android.events.CFReloadEvent;
import com.teltetec.android.events.CFResetToDefaultEvent;
import com.teltetec.android.events.CFSelectedProjectEvent;
import com.teltetec.android.events.CFSetConversationsCountEvent;
import com.teltetec.android.events.CFSetDefaultProjectEvent;
import com.teltetec.android.events.CFTabSelectionEvent;
import com.teltetec.android.events.CFTeamDetailsDBEvent;
import com.teltetec.android.events.CFUpdateAdapterEvent;
import com.teltetec.android.events.CFUpdateViewPagerEvent;
import com.teltetec.android.fragments.CFClosedFragment;
import com.teltetec.android.fragments.CFOpenFragment;
import com.teltetec.android.fragments.CFPendingFragment;
import com.teltetec.android.helper.CFAppLifeCycleManager;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.helper.CFChatMessageManager;
import com.teltetec.android.helper.CFCustomViewPager;
import com.teltetec.android.helper.CFProjectManager;
import com.teltetec.android.helper.CFUserManager;
import com.teltetec.android.retrofit.request.CFDevice;
import com.teltetec.android.retrofit.request.CFDeviceTokenRequest;
import com.teltetec.android.retrofit.request.CFStatusChange;
import com.teltetec.android.retrofit.response.CFChatMessageUser;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.retrofit.response.CFFilterData;
import com.teltetec.android.retrofit.response.CFLoginResponse;
import com.teltetec.android.retrofit.response.CFMyInbox;
import com.teltetec.android.retrofit.response.CFPermission;
import com.teltetec.android.retrofit.response.CFProject;
import com.teltetec.android.retrofit.response.CFTeamDetails;
import com.teltetec.android.retrofit.response.CFTeamDetailsResponse;
import com.teltetec.android.retrofit.response.CFUser;
import com.teltetec.android.retrofit.response.CFUserPermission;
import com.teltetec.android.utils.CFCirclerImageViewLayout;
import com.teltetec.android.utils.CFFilterState;
import com.teltetec.android.utils.CFTextView;
import com.teltetec.android.utils.CFUtilities;
import com.teltetec.android.utils.ConversationStatus;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class CFHomeActivity extends CFBaseActivity {

    /**
     * Assigned the simple class name in onCreate, so log calls made before that point pass null as
     * the tag.
     */
    protected static String TAG;
    private ActionBarDrawerToggle abdToggle;
    private CFNavigationDrawerAdapter drawerAdapter;
    private ExpandableListView expandableListView;
    private DrawerLayout drawerLayout;
    private CFPreference mPref;
    private Menu mNavigationMenu;
    private LinearLayout llCount;
    private AppBarLayout defaultToolbar;
    private TextView tvConversationCount, tvSortConversation;
    private TextView tvUserName, tvEmail;
    private Toolbar toolbar;
    private LinearLayout noProjectsView;
    private CFCirclerImageViewLayout circlerImageViewLayout;
    private ImageView ivStatus1, ivStatus2, ivMultiSelect;
    private TextView tvStatus1, tvStatus2, tvTitle, tvSelectTitle;
    private View toolBarView;
    private DialogPlus dialogPlus;
    private CFCustomViewPager viewPager;
    private TabLayout tabLayout;
    private CFTextView tvMainInternetConnection;
    private TextView tvUpdatingConversation;
    /**
     * Status name of the tab currently shown ("open", "pending" or "closed"), read from
     * CFChatManager in onCreate and changed through updateVisibleFragment; the bulk action buttons
     * and the sort dialog branch on it.
     */
    private String visibleFragment;
    /**
     * Id of the project the pager was last built for; setViewPager compares against it so that
     * reselecting the same project does not rebuild the fragments.
     */
    private Integer previousSelectedProjectId;
    /**
     * Refreshed from CFProjectManager in onCreate and setViewPager; null means no project is
     * selected, which blocks delete, status change and search.
     */
    private CFProject currentDefaultProject;

    private LinearLayout bulkActionLayout;
    /**
     * Drawer child lists keyed by the header strings in listDataHeader, so "My Inbox", "Teams" and
     * "Teammates" must match those headers exactly; onFilterUpdate looks up "My Inbox" by literal.
     */
    private HashMap<String, List<?>> listDataChild;
    private List<String> listDataHeader;
    private Gson gson;
    private CFOpenFragmentCallback openFragmentCallback;
    private CFClosedFragmentCallback closedFragmentCallback;
    private CFPendingFragmentCallback pendingFragmentCallback;

    /**
     * In-flight team details call, kept so a newer request or onDestroy can cancel it; each
     * callback clears it once the call finishes.
     */
    private Call<CFTeamDetailsResponse> teamDetailsApiRequest;

    public CFOpenFragmentCallback getOpenFragmentCallback() {
        return openFragmentCallback;
    }

    public void setOpenFragmentCallback(CFOpenFragmentCallback openFragmentCallback) {
        this.openFragmentCallback = openFragmentCallback;
    }

    public CFClosedFragmentCallback getClosedFragmentCallback() {
        return closedFragmentCallback;
    }

    public void setClosedFragmentCallback(CFClosedFragmentCallback closedFragmentCallback) {
        this.closedFragmentCallback = closedFragmentCallback;
    }

    public CFPendingFragmentCallback getPendingFragmentCallback() {
        return pendingFragmentCallback;
    }

    public void setPendingFragmentCallback(CFPendingFragmentCallback pendingFragmentCallback) {
        this.pendingFragmentCallback = pendingFragmentCallback;
    }

    /**
     * When the app returns to the foreground, each fragment callback that has been set gets
     * onForegroundListener. This is skipped while CFUtilities.isNotification is set or a search is
     * active.
     */
    CFAppLifeCycleManager.Listener lifeCycleListener = new CFAppLifeCycleManager.Listener() {
        @Override
        public void onBecameForeground() {
            // Preferences are fetched again here because this listener can fire before onCreate
            // assigns mPref.
            mPref = CFApplication.getInstance().getPrefs();
            if (!CFUtilities.isNotification) {
                if (!mPref.isSearchActive()) {
                    if (getOpenFragmentCallback() != null)
                        getOpenFragmentCallback().onForegroundListener();
                    if (getPendingFragmentCallback() != null)
                        getPendingFragmentCallback().onForegroundListener();
                    if (getClosedFragmentCallback() != null)
                        getClosedFragmentCallback().onForegroundListener();
                }
            }
        }

        @Override
        public void onBecameBackground() {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout is set; onDestroy removes the same listener instance.
        CFAppLifeCycleManager.get(this).addListener(lifeCycleListener);
        setContentView(R.layout.cf_activity_home);

        // The spinner stays up until a later step dismisses it: the project list callbacks,
        // setViewPager with no project, the end of onSelectedProjectSetEvent, the drawer
        // callbacks, or onPause.
        showProgress();
        TAG = getClass().getSimpleName();
        gson = new Gson();
        toolbar = findViewById(R.id.toolbar);
        noProjectsView = findViewById(R.id.ll_no_projects);
        drawerLayout = findViewById(R.id.drawer_layout);
        tvMainInternetConnection = findViewById(R.id.tv_internet);
        tvUpdatingConversation = findViewById(R.id.tv_updating_conversation);
        mPref = CFApplication.getInstance().getPrefs();

        NavigationView navigationView = findViewById(R.id.nv_container);
        mNavigationMenu = navigationView.getMenu();
        View convertView = navigationView.getHeaderView(0);
        View linearLayout = convertView.findViewById(R.id.ll_nav_header);
        tvUserName = linearLayout.findViewById(R.id.tv_user_name);
        tvEmail = linearLayout.findViewById(R.id.tv_email);
        circlerImageViewLayout = linearLayout.findViewById(R.id.circler_iv_layout);

        // Tapping the drawer header opens the user profile screen.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), CFUserProfileActivity.class);
                startActivity(intent);
            }
        });

        // The toggle is created before setSupportActionBar but after toolbar and drawerLayout are
        // assigned, because getActionBarDrawerToggle passes both fields to the constructor.
        abdToggle = getActionBarDrawerToggle();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("All");
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.bright));
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.primary));
        drawerLayout.addDrawerListener(abdToggle);
        // Syncs the hamburger icon with the drawer's current open or closed state after the
        // listener is attached.
        abdToggle.syncState();
        updateUserProfileDetails();

        toolBarView = findViewById(R.id.assign_toolbar);
        defaultToolbar = findViewById(R.id.default_layout);
        llCount = findViewById(R.id.ll_count_layout);
        tvTitle = toolBarView.findViewById(R.id.toolbar_title);
        tvTitle.setText(R.string.select_conversations);
        tvSelectTitle = toolBarView.findViewById(R.id.tv_new_toolbar_title);
        tvSelectTitle.setText("All");
        ivMultiSelect = findViewById(R.id.iv_select);
        RelativeLayout rlSelect = findViewById(R.id.rl_select);
        bulkActionLayout = findViewById(R.id.bulk_action);
        LinearLayout llStatus1 = findViewById(R.id.ll_status_1);
        LinearLayout llStatus2 = findViewById(R.id.ll_status_2);
        ivStatus1 = findViewById(R.id.iv_status_1);
        ivStatus2 = findViewById(R.id.iv_status_2);
        tvStatus1 = findViewById(R.id.tv_status_1);
        tvStatus2 = findViewById(R.id.tv_status_2);
        ImageView ivAssign = findViewById(R.id.iv_assign);
        ImageView ivDelete = findViewById(R.id.iv_delete);
        ImageView ivBackArrow = toolBarView.findViewById(R.id.back_arrow);
        ivBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow on the selection toolbar leaves multi-select mode.
                setDefaultView();
            }
        });
        ivAssign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CFHomeActivity.this, CFAssignActivity.class);
                // The assign screen gets the current tab's status so it knows which conversation
                // list the selection came from.
                intent.putExtra("ConversationStatus", visibleFragment);
                startActivity(intent);
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirms before deleting. In the confirm handler, a selection that covers the
                // whole visible list is sent as an "all" flag with an empty id list; otherwise
                // each selected conversation identifier is sent. Example: 5 conversations shown
                // and 5 selected gives selectedAll true and no ids, while 3 of 5 selected gives
                // three ids and false. Nothing is sent when there is no project or either list is
                // null, but the dialog is still closed.
                showAlertDialog(CFConstants.DIALOG_WARNING, null, getString(R.string.delete_multiple_conversation_message), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<CFConversations> assignConversationList = CFChatManager.getInstance().getAssignConversationList();
                        List<CFConversations> conversationsList = CFChatManager.getInstance().getConversations(visibleFragment);
                        List<String> conversationIds = new ArrayList<>();
                        boolean selectedAll = false;
                        if (currentDefaultProject != null && assignConversationList != null && conversationsList != null) {
                            if (assignConversationList.size() == conversationsList.size()) {
                                selectedAll = true;
                            } else {
                                for (int i = 0; i < assignConversationList.size(); i++) {
                                    conversationIds.add(assignConversationList.get(i).getConversationIdentifier());
                                }
                            }
                            deleteConversations(conversationIds, currentDefaultProject.getSecretKey(), selectedAll);
                        }
                        removeExistingDialog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeExistingDialog();
                    }
                }, getString(R.string.cancel), getString(R.string.delete));
            }
        });
        // The first bulk button means snooze on the Open tab, which opens the snooze screen, and
        // reopen on Pending and Closed, which sets status "open". This matches the labels that
        // onLongClickEvent puts on the button.
        llStatus1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("open".equalsIgnoreCase(visibleFragment)) {
                    Intent intent = new Intent(CFHomeActivity.this, CFSnoozeActivity.class);
                    intent.putExtra("ConversationStatus", visibleFragment);
                    startActivity(intent);
                } else if ("pending".equalsIgnoreCase(visibleFragment)) {
                    coversationStatusUpdate("open");
                } else if ("closed".equalsIgnoreCase(visibleFragment)) {
                    coversationStatusUpdate("open");
                }
            }
        });
        // The second bulk button closes conversations on Open and Pending, and opens the snooze
        // screen on Closed, matching the labels set in onLongClickEvent.
        llStatus2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("open".equalsIgnoreCase(visibleFragment)) {
                    coversationStatusUpdate("closed");
                } else if ("pending".equalsIgnoreCase(visibleFragment)) {
                    coversationStatusUpdate("closed");
                } else if ("closed".equalsIgnoreCase(visibleFragment)) {
                    Intent intent = new Intent(CFHomeActivity.this, CFSnoozeActivity.class);
                    intent.putExtra("ConversationStatus", visibleFragment);
                    startActivity(intent);
                }
            }
        });
        rlSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all is a toggle decided by size: when the selected count equals the
                // visible list size, everything is deselected.
                List<CFConversations> assignConversationList = CFChatManager.getInstance().getAssignConversationList();
                List<CFConversations> conversationsList = CFChatManager.getInstance().getConversations(visibleFragment);
                if (assignConversationList != null && conversationsList != null) {
                    // Everything selected: unselect all
                    if (assignConversationList.size() == conversationsList.size()) {
                        CFChatManager.getInstance().selectConversations(conversationsList, false);
                    } else {
                        // Otherwise select all
                        CFChatManager.getInstance().selectConversations(conversationsList, true);
                    }
                }
            }
        });

        viewPager = findViewById(R.id.v_message_pager);
        // With three pages, a limit of 2 keeps all three fragments alive whichever tab is shown,
        // so switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(2);
        tabLayout = findViewById(R.id.tabs);
        expandableListView = findViewById(R.id.expandableListView);

        // Extras on the launching intent select the stored project. On first creation they are
        // also forwarded to CFChatActivity, so a chat opened from those extras appears on top. The
        // savedInstanceState check stops the chat from being opened again when the activity is
        // recreated.
        if (getIntent().getExtras() != null) {
            updateDefaultProject(CFProjectManager.getInstance().getSelectedProject(), true);
            if (savedInstanceState == null) {
                Intent starterIntent = new Intent(this, CFChatActivity.class);
                starterIntent.putExtras(getIntent().getExtras());
                startActivity(starterIntent);
            }
        }
        tvConversationCount = findViewById(R.id.tv_conversation_count);
        tvSortConversation = findViewById(R.id.tv_sort);
        tvSortConversation.setText(R.string.newest_first);

        tvSortConversation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseSortConversation();
            }
        });

        // These listeners persist which drawer groups are expanded. They are attached before
        // updatingDefaultExpandableView, so the expansions restored in updateNavigationDrawerMenu
        // are also written back through CFFilterState.
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                CFFilterState.updateFilterState(groupPosition, true);
            }
        });
        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                CFFilterState.updateFilterState(groupPosition, false);
            }
        });
        // Header order fixes the group indexes used elsewhere: 0 is My Inbox, 1 is Teams, 2 is
        // Teammates. The list must be filled before updatingDefaultExpandableView, which reads
        // these entries by index.
        listDataHeader = new ArrayList<>();
        listDataHeader.add("My Inbox");
        listDataHeader.add("Teams");
        listDataHeader.add("Teammates");

        listDataChild = new HashMap<>();

        updatingDefaultExpandableView();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab change is announced so subscribers can react to the newly visible
                // fragment.
                EventBus.getDefault().post(new CFFragmentVisibleEvent());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        visibleFragment = CFChatManager.getInstance().getVisibleFragment();
        boolean isNeedUpdate = false;
        // Cached projects are loaded first with no update flag, then fetchProjects asks the
        // server; when there is no network, the cache is loaded again with the flag set.
        CFProjectManager.getInstance().getStoredProjects(isNeedUpdate);
        fetchProjects();
        currentDefaultProject = CFProjectManager.getInstance().getSelectedProject();
        handleNotificationRunTimePermission();
    }

    /**
     * Rebuilds the My Inbox children from permissions, with every count at zero, then empties
     * Teams and Teammates and refreshes the drawer. Any permission other than "no_access" gets
     * Assigned to me, Mentioned and All. Unassigned is added for "all", or for any non-"no_access"
     * permission when the stored permission JSON allows managing the unassigned inbox. Example:
     * "assigned_teams_only" with that flag gives four entries, without it three, and "no_access"
     * gives none.
     */
    private void updatingDefaultExpandableView() {
        List<CFMyInbox> myInboxList = new ArrayList<>();
        String userPermission = CFChatManager.getInstance().getUserPermission();
        Integer count = 0;
        boolean canManageUnAssignedInbox = false;
        String userPermissions = CFApplication.getInstance().getPrefs().getUserPermission();
        // Missing permission JSON leaves canManageUnAssignedInbox false, so Unassigned then
        // appears only for "all".
        if (userPermissions != null) {
            CFUserPermission userPermissionResponse = new Gson().fromJson(userPermissions, CFUserPermission.class);
            if (userPermissionResponse != null)
                canManageUnAssignedInbox = userPermissionResponse.isCanManageUnAssignedInbox();
        }
        if (!"no_access".equalsIgnoreCase(userPermission)) {
            CFMyInbox assignedInbox = new CFMyInbox("Assigned to me", count);
            myInboxList.add(assignedInbox);
            CFMyInbox mentionedInbox = new CFMyInbox("Mentioned", count);
            myInboxList.add(mentionedInbox);
            CFMyInbox allInbox = new CFMyInbox("All", count);
            myInboxList.add(allInbox);
        }
        if ("all".equalsIgnoreCase(userPermission) || (canManageUnAssignedInbox && !"no_access".equalsIgnoreCase(userPermission))) {
            CFMyInbox notInbox = new CFMyInbox("Unassigned", count);
            myInboxList.add(notInbox);
        }
        listDataChild.put(listDataHeader.get(0), myInboxList);
        emptyTeamAndTeammatesView();
    }

    /**
     * Clears every drawer child list, which is used when the user lacks support permission.
     */
    private void emptyChilds() {
        List<CFMyInbox> myInboxList = new ArrayList<>();
        listDataChild.put(listDataHeader.get(0), myInboxList);
        emptyTeamAndTeammatesView();
    }

    private void emptyTeamAndTeammatesView() {
        List<CFTeamDetails> teamDetailsList = new ArrayList<>();
        List<CFChatMessageUser> agentDetailsList = new ArrayList<>();
        listDataChild.put(listDataHeader.get(1), teamDetailsList);
        listDataChild.put(listDataHeader.get(2), agentDetailsList);
        updateNavigationDrawerMenu();
    }

    /**
     * Leaves multi-select mode: it restores the default toolbar, tabs, paging and count bar, and
     * clears the global selection flag. The sticky CFUpdateAdapterEvent tells the visible
     * fragment's adapter to redraw, and the chat manager's selection is then emptied.
     */
    private void setDefaultView() {
        defaultToolbar.setVisibility(View.VISIBLE);
        CFUtilities.disableEnableControls(llCount, true);
        toolbar.setVisibility(View.VISIBLE);
        llCount.setAlpha(1);
        enableTabs(true);
        viewPager.setPagingEnabled(true);
        toolBarView.setVisibility(View.GONE);
        CFUtilities.isMultipleAssignerSelected = false;
        tabLayout.setVisibility(View.VISIBLE);
        bulkActionLayout.setVisibility(View.GONE);
        EventBus.getDefault().postSticky(new CFUpdateAdapterEvent(visibleFragment));
        CFChatManager.getInstance().setAssignConversationEmpty(null);
    }

    /**
     * Each start refreshes the agent profile, the drawer filter counts and the attachment size
     * setting.
     */
    @Override
    protected void onStart() {
        super.onStart();
        CFLog.d(TAG, "onStart: called");
        getAgentDetails();
        getFilterCount();
        callAttachmentSize();
    }

    /**
     * Shows the pager or the no-projects view for the selected project. The fragments are rebuilt
     * only when there is no adapter yet, the argument is null, or the selected project's id
     * differs from previousSelectedProjectId. Example: reselecting project 7 while the pager
     * already shows 7 changes only visibility. On the first pass previousSelectedProjectId is
     * null, so equals is false and the pager is built.
     */
    private void setViewPager(CFProject project) {
        currentDefaultProject = CFProjectManager.getInstance().getSelectedProject();
        if (currentDefaultProject != null) {
            viewPager.setVisibility(View.VISIBLE);
            noProjectsView.setVisibility(View.GONE);
            // While multi-select is active, the bulk action bar replaces the tabs.
            if (!CFUtilities.isMultipleAssignerSelected) {
                tabLayout.setVisibility(View.VISIBLE);
                bulkActionLayout.setVisibility(View.GONE);
            } else {
                tabLayout.setVisibility(View.GONE);
                bulkActionLayout.setVisibility(View.VISIBLE);
            }
            Integer projectId = CFProjectManager.getInstance().getSelectedProject().getId();
            if (viewPager.getAdapter() == null || project == null || !projectId.equals(previousSelectedProjectId)) {
                previousSelectedProjectId = projectId;
                getAgentDetails();
                // When the activity was opened with extras, the filter and title are kept;
                // otherwise they are reset to All.
                if (getIntent().getExtras() != null) {
                    updateViewPager(false);
                } else {
                    updateViewPager(true);
                }
            }
        } else {
            viewPager.setVisibility(View.GONE);
            noProjectsView.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            dismissProgress();
        }
    }

    /**
     * Rebuilds the pager fragments and tabs, syncs the sort label with the stored sorting order,
     * and registers the device token for the selected project. With isFilterReset, the drawer
     * inbox list, the chat manager's conversation filters and both titles are reset to All first.
     */
    private void updateViewPager(boolean isFilterReset) {
        if (isFilterReset) {
            updatingDefaultExpandableView();
            CFChatManager.getInstance().setConversationsDefault();
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle("All");
                tvSelectTitle.setText("All");
            }
        }
        // The label follows the stored order: "" shows newest first, "oldest_unreplied" shows
        // waiting longest, and other values such as "ASC" show oldest first.
        if ("".equalsIgnoreCase(CFChatManager.getInstance().getSortingOrder())) {
            tvSortConversation.setText(R.string.newest_first);
        } else if ("oldest_unreplied".equalsIgnoreCase(CFChatManager.getInstance().getSortingOrder())) {
            tvSortConversation.setText(R.string.waiting_longest);
        } else {
            tvSortConversation.setText(R.string.oldest_first);
        }
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        CFProject defaultProject = CFProjectManager.getInstance().getSelectedProject();
        // With no selected project, the device is registered with a blank project id.
        String projectId = "";
        if (defaultProject != null) {
            projectId = defaultProject.getId().toString();
        }
        CFDevice device = new CFDevice("android", CFApplication.getInstance().getPrefs().getDeviceToken(), projectId, "2.7.2");
        callDeviceTokenAPI(new CFDeviceTokenRequest(device));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissed here so a spinner started by an async call does not stay up when the user
        // leaves the screen.
        dismissProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming to the screen removes every notification this app has posted, since the inbox now
        // shows them.
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (manager != null)
            manager.cancelAll();
        CFProject project = CFProjectManager.getInstance().getSelectedProject();
        // Team details are refetched on each resume when a project with a secret key is selected.
        if (project != null && project.getSecretKey() != null) {
            getTeamDetails(project.getSecretKey());
        }
        CFChatManager.getInstance().checkStatusToShowBanner();
    }

    @Override
    protected void onStop() {
        super.onStop();
        CFLog.d(TAG, "onStop: called");
        // Closed on stop so the drawer is shut when the user returns.
        drawerLayout.closeDrawers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addListener in onCreate. The in-flight team request is cancelled so its
        // callback does not run after the activity is gone.
        CFAppLifeCycleManager.get(this).removeListener(lifeCycleListener);
        if (teamDetailsApiRequest != null)
            teamDetailsApiRequest.cancel();
    }

    /**
     * Creates new fragment instances on each call, each given its status through the
     * "ConversationStatus" argument. They are added in the order Open, Pending, Closed, which
     * fixes the tab positions 0, 1 and 2 that setConversationCount and onCountUpdate rely on.
     */
    private void setupViewPager(ViewPager viewPager) {
        CFConversationsViewPagerAdapter adapter = new CFConversationsViewPagerAdapter(getSupportFragmentManager());

        // Pass arguments to fragments
        Bundle openFragmentBundle = new Bundle();
        Bundle closedFragmentBundle = new Bundle();
        Bundle pendingFragmentBundle = new Bundle();

        // Initialise Fragments
        CFOpenFragment openFragment = new CFOpenFragment();
        CFClosedFragment closedFragment = new CFClosedFragment();
        CFPendingFragment pendingFragment = new CFPendingFragment();

        // Put Extras to fragments
        openFragmentBundle.putString("ConversationStatus", ConversationStatus.open.toString());
        openFragment.setArguments(openFragmentBundle);
        closedFragmentBundle.putString("ConversationStatus", ConversationStatus.closed.toString());
        closedFragment.setArguments(closedFragmentBundle);
        pendingFragmentBundle.putString("ConversationStatus", ConversationStatus.pending.toString());
        pendingFragment.setArguments(pendingFragmentBundle);

        //Add Fragment for the view pager
        adapter.addFragment(openFragment, getResources().getString(R.string.open));
        adapter.addFragment(pendingFragment, getResources().getString(R.string.pending));
        adapter.addFragment(closedFragment, getResources().getString(R.string.closed));
        viewPager.setAdapter(adapter);
    }

    /**
     * Hands the project to CFProjectManager as selected and shows the drawer's filter list in
     * place of the menu.
     */
    private void updateDefaultProject(final CFProject project, final boolean hasUnBlockedProject) {
        CFProjectManager.getInstance().setSelectedProject(project, true, hasUnBlockedProject);
        showMessages();
    }

    /**
     * Re-reads the latest counts from the chat manager and shows the one for the selected tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateConversationCount(CFConversationCountUpdateEvent event) {
        CFSetConversationsCountEvent projectSetEvent = CFChatManager.getInstance().getConversationsCountEvent();
        setConversationCount(projectSetEvent, tabLayout.getSelectedTabPosition());
    }

    /**
     * Handles a project selection. A blocked project, when an unblocked one is reported to exist,
     * is swapped for the first unblocked project in the list. If none is found, the blocked one is
     * selected again with hasUnBlockedProject false, so the next delivery takes the else branch
     * instead of looping. An empty or null project list does neither.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSelectedProjectSetEvent(final CFSelectedProjectEvent selectedProjectSetEvent) {
        if (selectedProjectSetEvent.getProject().isBlocked() &&
                selectedProjectSetEvent.getHasUnBlockedProject()) {
            List<CFProject> projects = CFProjectManager.getInstance().getProjects();
            boolean updateDefaultProject = false;
            if (projects != null && !projects.isEmpty()) {
                for (CFProject project : projects) {
                    if (!project.isBlocked()) {
                        updateDefaultProject(project, true);
                        updateDefaultProject = true;
                        break;
                    }
                }
                if (!updateDefaultProject) {
                    updateDefaultProject(selectedProjectSetEvent.getProject(), false);
                }
            }
        } else {
            CFProject project = selectedProjectSetEvent.getProject();
            // For a usable project, the pager is built or refreshed. A change of secret key from
            // the previously selected project posts CFSetDefaultProjectEvent and closes the
            // drawer.
            setViewPager(project);
            if (CFProjectManager.getInstance().getPrevioudSelectedProject() != null) {
                if (!CFProjectManager.getInstance().getPrevioudSelectedProject().getSecretKey().equalsIgnoreCase(project.getSecretKey())) {
                    EventBus.getDefault().post(new CFSetDefaultProjectEvent());
                    drawerLayout.closeDrawers();

                }
            }
            dismissProgress();
        }
        // This runs on both branches: it refreshes team data and attachment size for the event's
        // project, drops the sticky event so it is not delivered again on re-registration, and
        // rebuilds the inbox list for the current permissions.
        getTeamDetails(selectedProjectSetEvent.getProject().getSecretKey());
        callAttachmentSize();
        EventBus.getDefault().removeStickyEvent(selectedProjectSetEvent);
        updatingDefaultExpandableView();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCountUpdate(final CFSetConversationsCountEvent setConversationsCountEvent) {
        // Tab titles are reset to their plain names before the count line for the selected tab is
        // written.
        tabLayout.getTabAt(0).setText(getResources().getString(R.string.open));
        tabLayout.getTabAt(1).setText(getResources().getString(R.string.pending));
        tabLayout.getTabAt(2).setText(getResources().getString(R.string.closed));
        setConversationCount(setConversationsCountEvent, tabLayout.getSelectedTabPosition());
        EventBus.getDefault().removeStickyEvent(setConversationsCountEvent);
    }

    /**
     * Writes the count line for the selected tab: position 0 uses the open count, 1 pending and 2
     * closed. Without manage-support permission the count shown is 0, which also disables the
     * count bar. A null event or any other position changes nothing.
     */
    private void setConversationCount(CFSetConversationsCountEvent setConversationsCountEvent, int selectedTabPosition) {
        if (setConversationsCountEvent != null) {
            boolean accessSupportPermission = CFChatManager.getInstance().getManageSupportPermission();
            int count = 0;
            if (selectedTabPosition == 0) {
                if (accessSupportPermission) {
                    count = setConversationsCountEvent.getOpenCount();
                }
                tvConversationCount.setText(getString(R.string.conversation_count, String.valueOf(count)));
                emptyConversationEnabling(count);
            } else if (selectedTabPosition == 1) {
                if (accessSupportPermission) {
                    count = setConversationsCountEvent.getPendingCount();
                }
                tvConversationCount.setText(getString(R.string.conversation_count, String.valueOf(count)));
                emptyConversationEnabling(count);
            } else if (selectedTabPosition == 2) {
                if (accessSupportPermission) {
                    count = setConversationsCountEvent.getClosedCount();
                }
                tvConversationCount.setText(getString(R.string.conversation_count, String.valueOf(count)));
                emptyConversationEnabling(count);
            }
        }
    }

    /**
     * A count of zero dims the count bar to 0.4 alpha and disables its controls. A nonzero count
     * re-enables it only outside multi-select, so the dimming applied by onLongClickEvent stays
     * while selecting.
     */
    private void emptyConversationEnabling(int conversationCount) {
        if (conversationCount == 0) {
            CFUtilities.disableEnableControls(llCount, false);
            llCount.setAlpha((float) 0.4);
        } else if (!CFUtilities.isMultipleAssignerSelected) {
            if (conversationCount != 0) {
                CFUtilities.disableEnableControls(llCount, true);
                llCount.setAlpha(1);
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onTabSelectionEvent(final CFTabSelectionEvent tabSelectionEvent) {
        // A status change jumps back to the first tab (Open), and the flag on the event object is
        // cleared before the sticky copy is removed.
        if (tabSelectionEvent.isStatusChanged()) {
            TabLayout.Tab firstTab = tabLayout.getTabAt(0);
            if (firstTab != null) {
                firstTab.select();
            }
            tabSelectionEvent.setStatusChanged(false);
        }
        EventBus.getDefault().removeStickyEvent(tabSelectionEvent);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves multi-select mode; otherwise the task is sent to the background rather
        // than finishing this activity.
        if (CFUtilities.isMultipleAssignerSelected) {
            setDefaultView();
        } else {
            moveTaskToBack(true);
        }
    }

    /**
     * Calling projects from project manager
     **/
    private void fetchProjects() {
        // Every outcome dismisses the spinner started in onCreate; an error shows its message in
        // an alert.
        CFProjectManager.getInstance().getProjectList(new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> response) {
                dismissProgress();
                if (response.isSuccessful()) {
                    CFLog.d(TAG, "project list api response is successfull");
                } else {
                    CFLog.d(TAG, "project list api response not successfull");
                }
            }

            @Override
            public void ProjectManagerErrorHandler(Throwable throwable) {
                dismissProgress();
                showAlertDialog(CFConstants.DIALOG_ERROR, throwable.getMessage());
                CFLog.e(TAG, "onFailure: error: " + throwable.getMessage(), throwable);
            }

            @Override
            public void noNetworkErrorHandler() {
                // Offline, cached projects are loaded again, this time with the update flag set.
                boolean isNeedUpdate = true;
                CFProjectManager.getInstance().getStoredProjects(isNeedUpdate);
                dismissProgress();
            }
        });
    }

    /**
     * The drawer's own menu is cleared so only the expandable filter list is shown.
     */
    public void showMessages() {
        mNavigationMenu.clear();
        expandableListView.setVisibility(View.VISIBLE);
    }

    private ActionBarDrawerToggle getActionBarDrawerToggle() {

        // The two zeros are the content description resources for the open and close actions.
        // Opening the drawer refreshes the agent profile and filter counts, so the drawer shows
        // current numbers.
        return new ActionBarDrawerToggle(this, drawerLayout, toolbar, 0, 0) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                showMessages();
                dismissProgress();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                dismissProgress();
                showMessages();
                getAgentDetails();
                getFilterCount();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                CFLog.d(TAG, "onDrawerSlide: ");
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                CFLog.d(TAG, "onDrawerStateChanged: " + newState);
            }
        };
    }

    /**
     * Fills the drawer header from the user JSON stored in preferences. Gson returns null for a
     * null string, so with no stored user the header is left as it is.
     */
    private void updateUserProfileDetails() {
        String user = mPref.getUser();
        CFUser userResponse = gson.fromJson(user, CFUser.class);
        if (userResponse != null) {
            tvUserName.setText(userResponse.getFullName());
            tvEmail.setText(userResponse.getEmail());
            String avatarUrl = userResponse.getAvatarUrl();
            String hexCode = userResponse.getAvatarBackground();
            String name = userResponse.getAvatarLetter();
            circlerImageViewLayout.setView(avatarUrl, name, hexCode);
        }
    }

    private void getFilterCount() {
        CFChatManager.getInstance().getFilterCount(new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> response) {
                if (response.isSuccessful()) {
                    CFLog.d(TAG, "Getting filter count is successfull");
                } else {
                    CFLog.d(TAG, "Getting filter count is not successfull");
                }
            }

            @Override
            public void ProjectManagerErrorHandler(Throwable throwable) {

            }

            @Override
            public void noNetworkErrorHandler() {

            }
        });
    }

    /**
     * A successful agent status call stores the returned user as JSON in preferences and redraws
     * the header from it; failures are only logged.
     */
    private void getAgentDetails() {
        CFUserManager.getInstance().getAgentStatus(new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> response) {
                if (response.isSuccessful()) {
                    CFLoginResponse loginResponse = CFUserManager.getInstance().getAgentStatusResponseData();
                    if (loginResponse != null && loginResponse.getUser() != null) {
                        String user = gson.toJson(loginResponse.getUser());
                        mPref.setUser(user);
                        updateUserProfileDetails();
                    }
                } else {
                    CFLog.d(TAG, "Agent Status api response not successfull");
                }
            }

            @Override
            public void ProjectManagerErrorHandler(Throwable throwable) {
                CFLog.e(TAG, "onFailure: error: " + throwable.getMessage(), throwable);
            }

            @Override
            public void noNetworkErrorHandler() {

            }
        });
    }

    /**
     * Asks the chat manager to refresh the attachment size; the outcome is only logged here.
     */
    private void callAttachmentSize() {
        CFChatManager.getInstance().getAttachmentSize(new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> response) {
                if (response.isSuccessful()) {
                    CFLog.d(TAG, "Attachment api size is successfull");
                } else {
                    CFLog.d(TAG, "Attachment api response not successfull");
                }
            }

            @Override
            public void ProjectManagerErrorHandler(Throwable throwable) {
                CFLog.e(TAG, "onFailure: error: " + throwable.getMessage(), throwable);
            }

            @Override
            public void noNetworkErrorHandler() {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_actionbar_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the first chance, so the hamburger button opens the drawer
        // instead of reaching the search branch.
        if (abdToggle.onOptionsItemSelected(item)) {
            return true;
        }
        // Search is consumed without action for "no_access". Otherwise it opens only when a
        // project is selected and support permission is granted, passing the current filter title
        // and sort label so the search screen matches this view.
        if (item.getItemId() == R.id.action_search) {
            String userPermissionString = CFApplication.getInstance().getPrefs().getUserPermission();
            if (userPermissionString != null) {
                CFUserPermission permission = new Gson().fromJson(userPermissionString, CFUserPermission.class);
                if ("no_access".equalsIgnoreCase(permission.getCanManageInbox())) {
                    return true;
                }
                if (currentDefaultProject != null && CFChatManager.getInstance().getManageSupportPermission()) {
                    Intent intent = new Intent(this, CFSearchActivity.class);
                    intent.putExtra("Filter title", "" + getSupportActionBar().getTitle());
                    intent.putExtra("Sorting title", "" + tvSortConversation.getText());
                    startActivity(intent);
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkInternetEvent(final CFCheckOnlineEvent checkOnlineEvent) {
        // Online refetches team details and shows the count line; offline hides it. Any other
        // status only updates the connection banner.
        tvMainInternetConnection.isShowTextview(checkOnlineEvent.getStatus());
        if ("online".equalsIgnoreCase(checkOnlineEvent.getStatus())) {
            CFProject project = CFProjectManager.getInstance().getSelectedProject();
            if (project != null && project.getSecretKey() != null) {
                getTeamDetails(project.getSecretKey());
            }
            tvConversationCount.setVisibility(View.VISIBLE);
        } else if ("offline".equalsIgnoreCase(checkOnlineEvent.getStatus())) {
            tvConversationCount.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bannerEvent(final CFHideBannerEvent bannerEvent) {
        tvUpdatingConversation.setVisibility(View.GONE);
    }

    /**
     * While conversations are selected, the header and icon switch to "unselect" when every
     * visible conversation is selected, and to "select" otherwise. An event with no selection left
     * ends multi-select mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void assignEvent(final CFAssignConversationEvent assignEvent) {
        if (assignEvent.isHasAssignConversation()) {
            List<CFConversations> assignConversationList = CFChatManager.getInstance().getAssignConversationList();
            List<CFConversations> conversationsList = CFChatManager.getInstance().getConversations(visibleFragment);
            if (assignConversationList != null && conversationsList != null) {
                if (assignConversationList.size() == conversationsList.size()) {
                    tvTitle.setText(R.string.unselect_conversations);
                    ivMultiSelect.setImageResource(R.drawable.un_select_all);
                } else {
                    tvTitle.setText(R.string.select_conversations);
                    ivMultiSelect.setImageResource(R.drawable.select_all);
                }
            }
        } else {
            setDefaultView();
        }
    }

    /**
     * Starts a 500 ms slide down by the view's height, then hides the view and swaps the main
     * toolbar for the selection toolbar.
     */
    public void slideFromUp(View view) {
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, view.getHeight());
        animate.setDuration(500);
        animate.setFillAfter(false);
        view.startAnimation(animate);
        view.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);
        toolBarView.setVisibility(View.VISIBLE);
    }

    /**
     * Only clears the sticky back-pressed event so it is not delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void insertMessageEvent(final CFBackPressedEvent backPressedEvent) {
        EventBus.getDefault().removeStickyEvent(backPressedEvent);
    }

    /**
     * Cancels any earlier request before starting a new one, so only the latest call for the given
     * secret key is tracked. The field is cleared when that call succeeds, fails or finds no
     * network.
     */
    public void getTeamDetails(String secretKey) {
        if (teamDetailsApiRequest != null)
            teamDetailsApiRequest.cancel();
        teamDetailsApiRequest = CFChatManager.getInstance().getTeamDetails(secretKey, new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> response) {
                teamDetailsApiRequest = null;
                if (response.isSuccessful()) {
                    CFLog.d(TAG, "getting team details api is success");
                }
            }

            @Override
            public void ProjectManagerErrorHandler(Throwable throwable) {
                teamDetailsApiRequest = null;
                CFLog.d(TAG, "Api failure in update message Status");
            }

            @Override
            public void noNetworkErrorHandler() {
                teamDetailsApiRequest = null;
            }
        });
    }

    /**
     * Team data has changed, so the team and teammate lists are rebuilt, the drawer is refreshed
     * under the permission rules, and counts are requested again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onTeamDetailsEvent(final CFTeamDetailsDBEvent teamDetailsDBEvent) {
        CFFilterData filterData = CFChatManager.getInstance().getFilterData();
        updateTeamAndTeammates(filterData);
        updateFilterMenu();
        getFilterCount();
        EventBus.getDefault().removeStickyEvent(teamDetailsDBEvent);
    }


    private void collapseAllGroups() {
        if (drawerAdapter != null) {
            int len = drawerAdapter.getGroupCount();
            for (int i = 0; i < len; i++) {
                expandableListView.collapseGroup(i);
            }
        }
    }

    /**
     * Sets a count on each team and each teammate from filterData.assigned, keyed by id as a
     * string, using 0 when a key or the data is missing. The current user is left out of the
     * teammate list. Teams are published only for "all" or "assigned_teams_only" permission, and
     * teammates only for "all"; otherwise the lists already in listDataChild stay in place.
     */
    private void updateTeamAndTeammates(CFFilterData filterData) {
        List<CFTeamDetails> teamDetailsList = CFChatManager.getInstance().getTeamDetails();
        List<CFChatMessageUser> agentDetailsList = CFChatManager.getInstance().getAgentDetails();
        List<CFChatMessageUser> sortAgentList = new ArrayList<>();

        if (agentDetailsList != null && agentDetailsList.size() > 0) {
            for (int i = 0; i < agentDetailsList.size(); i++) {
                CFUser userDetails = CFChatManager.getInstance().getUserDetails();
                // An agent is kept only when the current user's id is known and differs from it,
                // so with no user details the teammate list stays empty.
                if (userDetails != null && userDetails.getId() != null && !userDetails.getId().equals(agentDetailsList.get(i).getId())) {
                    if (filterData != null && filterData.getAssigned() != null && filterData.getAssigned().getTeammates() != null && filterData.getAssigned().getTeammates().has(String.valueOf(agentDetailsList.get(i).getId()))) {
                        agentDetailsList.get(i).setCount(filterData.getAssigned().getTeammates().get(String.valueOf(agentDetailsList.get(i).getId())).getAsInt());
                    } else {
                        agentDetailsList.get(i).setCount(0);
                    }
                    // A null display name becomes empty so the name comparator below can call
                    // compareToIgnoreCase without a null receiver.
                    if (agentDetailsList.get(i).getDisplayName() == null) {
                        agentDetailsList.get(i).setDisplayName("");
                    }
                    sortAgentList.add(agentDetailsList.get(i));
                }
            }
            // Collections.sort is stable, so sorting by name and then by count descending leaves
            // ties in name order. Example: Bo 3, al 3, Cy 5 ends as Cy 5, al 3, Bo 3.
            Collections.sort(sortAgentList, new Comparator<CFChatMessageUser>() {
                @Override
                public int compare(final CFChatMessageUser object1, final CFChatMessageUser object2) {
                    return object1.getDisplayName().compareToIgnoreCase(object2.getDisplayName());
                }
            });
            Collections.sort(sortAgentList, new Comparator<CFChatMessageUser>() {
                @Override
                public int compare(final CFChatMessageUser object1, final CFChatMessageUser object2) {
                    return object2.getCount().compareTo(object1.getCount());
                }
            });
        }
        if (teamDetailsList != null && teamDetailsList.size() > 0) {
            for (int i = 0; i < teamDetailsList.size(); i++) {
                if (filterData != null && filterData.getAssigned() != null && filterData.getAssigned().getTeams() != null && filterData.getAssigned().getTeams().has(String.valueOf(teamDetailsList.get(i).getId()))) {
                    teamDetailsList.get(i).setCount(filterData.getAssigned().getTeams().get(String.valueOf(teamDetailsList.get(i).getId())).getAsInt());
                } else {
                    teamDetailsList.get(i).setCount(0);
                }
            }

            // Same two-pass stable sort as the teammates: highest count first, with ties in
            // case-insensitive team name order.
            Collections.sort(teamDetailsList, new Comparator<CFTeamDetails>() {
                @Override
                public int compare(final CFTeamDetails object1, final CFTeamDetails object2) {
                    return object1.getTeamName().compareToIgnoreCase(object2.getTeamName());
                }
            });
            Collections.sort(teamDetailsList, new Comparator<CFTeamDetails>() {
                @Override
                public int compare(final CFTeamDetails object1, final CFTeamDetails object2) {
                    return object2.getCount().compareTo(object1.getCount());
                }
            });
        }
        String userPermission = CFChatManager.getInstance().getUserPermission();
        if ("all".equalsIgnoreCase(userPermission) || "assigned_teams_only".equalsIgnoreCase(userPermission)) {
            listDataChild.put(listDataHeader.get(1), teamDetailsList);
        }
        if ("all".equalsIgnoreCase(userPermission)) {
            listDataChild.put(listDataHeader.get(2), sortAgentList);
        }
    }

    /**
     * The first call creates the adapter and restores the saved expanded groups from the filter
     * state JSON. When no state is saved, or no group is expanded, it falls back to expanding My
     * Inbox. Later calls only push the current headers and children into the existing adapter.
     */
    private void updateNavigationDrawerMenu() {
        if (drawerAdapter == null) {
            drawerAdapter = new CFNavigationDrawerAdapter(this, listDataHeader, listDataChild);
            expandableListView.setAdapter(drawerAdapter);
            String filterState = mPref.getFilterState();
            CFFilterState filterState1 = gson.fromJson(filterState, CFFilterState.class);
            if (filterState1 != null) {
                if (filterState1.isMyInboxExpand()) {
                    expandableListView.expandGroup(0);
                }
                if (filterState1.isTeamExpand()) {
                    expandableListView.expandGroup(1);
                }
                if (filterState1.isTeammateExpand()) {
                    expandableListView.expandGroup(2);
                }
                if (!filterState1.isMyInboxExpand() && !filterState1.isTeamExpand() && !filterState1.isTeammateExpand()) {
                    setToDefault();
                }
            } else {
                setToDefault();
            }
        } else {
            drawerAdapter.update(listDataHeader, listDataChild);
        }
    }

    /**
     * Expands My Inbox and stores the default expansion state.
     */
    private void setToDefault() {
        expandableListView.expandGroup(0);
        CFFilterState.defaultExpandState();
    }

    /**
     * Fills the My Inbox counts from the chat manager's filter data. Mentioned and Assigned to me
     * are looked up under the current user's id, and Unassigned and All are taken directly. The
     * list is then ordered by count, highest first. Any exception while filling is printed and the
     * remaining entries keep their earlier counts. The team lists and drawer are refreshed even
     * when filter data is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterUpdate(final CFDBFilterCountEvent dbFilterCountEvent) {
        CFFilterData filterData = CFChatManager.getInstance().getFilterData();
        CFUser user = CFChatManager.getInstance().getUserDetails();
        if (filterData != null) {
            try {
                // The key must match listDataHeader.get(0). The cast holds because
                // updatingDefaultExpandableView and emptyChilds store CFMyInbox lists under it.
                List<CFMyInbox> myInboxList = (List<CFMyInbox>) listDataChild.get("My Inbox");
                if (myInboxList != null && myInboxList.size() > 0) {

                    for (int i = 0; i < myInboxList.size(); i++) {
                        if ("Mentioned".equalsIgnoreCase(myInboxList.get(i).getName())) {
                            if (user != null && filterData.getMentioned().has(String.valueOf(user.getId()))) {
                                myInboxList.get(i).setCount(filterData.getMentioned().get(String.valueOf(user.getId())).getAsInt());
                            }
                        } else if ("Unassigned".equalsIgnoreCase(myInboxList.get(i).getName())) {
                            myInboxList.get(i).setCount(filterData.getUnassigned());
                        } else if ("All".equalsIgnoreCase(myInboxList.get(i).getName())) {
                            myInboxList.get(i).setCount(filterData.getAll());
                        } else if ("Assigned to me".equalsIgnoreCase(myInboxList.get(i).getName())) {
                            // Assigned to me is set only when the current user appears in the
                            // agent list and the teammates count map has their id; the first match
                            // ends the search.
                            List<CFChatMessageUser> agentDetails = CFChatManager.getInstance().getAgentDetails();
                            if (agentDetails != null && agentDetails.size() > 0) {
                                for (int j = 0; j < agentDetails.size(); j++) {
                                    if (user != null && user.getId() != null && user.getId().equals(agentDetails.get(j).getId())) {
                                        if (filterData.getAssigned().getTeammates().has(String.valueOf(user.getId()))) {
                                            myInboxList.get(i).setCount(filterData.getAssigned().getTeammates().get(String.valueOf(user.getId())).getAsInt());
                                            break;
                                        }
                                    }
                                }

                            }
                        }
                    }
                    // Example: All 9, Unassigned 4, Mentioned 1 and Assigned to me 2 are reordered
                    // as All, Unassigned, Assigned to me, Mentioned.
                    Collections.sort(myInboxList, new Comparator<CFMyInbox>() {
                        @Override
                        public int compare(final CFMyInbox object1, final CFMyInbox object2) {
                            return object2.getCount().compareTo(object1.getCount());
                        }
                    });
                    listDataChild.put("My Inbox", myInboxList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        updateTeamAndTeammates(filterData);
        updateFilterMenu();
    }

    /**
     * Support permission is assumed when no project is selected. Without it, the drawer lists are
     * emptied and collapsed and zero counts are posted for all three tabs; with it, the drawer is
     * redrawn.
     */
    private void updateFilterMenu() {
        boolean accessSupportPermission = true;
        if (currentDefaultProject != null) {
            accessSupportPermission = CFChatManager.getInstance().getManageSupportPermission();
        }
        if (!accessSupportPermission) {
            emptyChilds();
            collapseAllGroups();
            EventBus.getDefault().post(new CFSetConversationsCountEvent(0, 0, 0));
        } else {
            updateNavigationDrawerMenu();
        }
    }

    /**
     * Shows the sort choices in a bottom sheet. Waiting longest is offered only on the Open tab,
     * and the check mark sits on the order stored in the chat manager, falling back to newest
     * first for an unmatched value. Each row calls onClickSorting with its label and sort key.
     */
    private void chooseSortConversation() {
        dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.choose_sorting_conversations))
                .setExpanded(false)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();
        dialogPlus.show();
        View holderView = dialogPlus.getHolderView();
        LinearLayout llLongestWaiting = holderView.findViewById(R.id.ll_longest_waiting);
        if ("open".equalsIgnoreCase(visibleFragment)) {
            llLongestWaiting.setVisibility(View.VISIBLE);
        } else {
            llLongestWaiting.setVisibility(View.GONE);
        }
        ImageView ivNewest = holderView.findViewById(R.id.iv_newest);
        ImageView ivOldest = holderView.findViewById(R.id.iv_oldest);
        ImageView iveLongestWaiting = holderView.findViewById(R.id.iv_longest_waiting);
        ImageView iveHighestPriority = holderView.findViewById(R.id.iv_priority_first);
        if ("ASC".equalsIgnoreCase(CFChatManager.getInstance().getSortingOrder())) {
            ivNewest.setVisibility(View.GONE);
            ivOldest.setVisibility(View.VISIBLE);
            iveLongestWaiting.setVisibility(View.GONE);
            iveHighestPriority.setVisibility(View.GONE);
        } else if ("oldest_unreplied".equalsIgnoreCase(CFChatManager.getInstance().getSortingOrder())) {
            ivNewest.setVisibility(View.GONE);
            ivOldest.setVisibility(View.GONE);
            iveLongestWaiting.setVisibility(View.VISIBLE);
            iveHighestPriority.setVisibility(View.GONE);
        } else if ("priority".equalsIgnoreCase(CFChatManager.getInstance().getSortingOrder())) {
            ivNewest.setVisibility(View.GONE);
            ivOldest.setVisibility(View.GONE);
            iveLongestWaiting.setVisibility(View.GONE);
            iveHighestPriority.setVisibility(View.VISIBLE);
        } else {
            ivNewest.setVisibility(View.VISIBLE);
            ivOldest.setVisibility(View.GONE);
            iveLongestWaiting.setVisibility(View.GONE);
            iveHighestPriority.setVisibility(View.GONE);
        }
        ((TextView) holderView.findViewById(R.id.tv_newest)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSorting(R.string.newest_first, "");
            }
        });
        ((TextView) holderView.findViewById(R.id.tv_oldest)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSorting(R.string.oldest_first, "ASC");
            }
        });
        ((TextView) holderView.findViewById(R.id.tv_longest_waiting)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSorting(R.string.waiting_longest, "oldest_unreplied");
            }
        });
        ((TextView) holderView.findViewById(R.id.tv_priority_first)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSorting(R.string.priority_first, "priority");
            }
        });
    }

    /**
     * Stores the new order, updates the label, and posts CFSetDefaultProjectEvent for subscribers
     * to act on before closing the sheet.
     */
    private void onClickSorting(int text, String sortBy) {
        tvSortConversation.setText(text);
        CFChatManager.getInstance().setSortingOrder(sortBy);
        EventBus.getDefault().post(new CFSetDefaultProjectEvent());
        dialogPlus.dismiss();
    }

    /**
     * Enters multi-select mode: it hides the default toolbar behind the selection toolbar, locks
     * paging and tabs, dims the count bar, and sets the global flag that other methods check. The
     * two bulk buttons are labelled for the visible tab, matching the click handlers set in
     * onCreate.
     */
    public void onLongClickEvent() {
        slideFromUp(defaultToolbar);
        viewPager.setPagingEnabled(false);
        llCount.setAlpha((float) 0.4);
        enableTabs(false);
        CFUtilities.disableEnableControls(llCount, false);
        CFUtilities.isMultipleAssignerSelected = true;
        tabLayout.setVisibility(View.GONE);
        bulkActionLayout.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.select_conversations);
        ivMultiSelect.setImageResource(R.drawable.select_all);
        if (visibleFragment.equalsIgnoreCase("open")) {
            ivStatus1.setImageResource(R.drawable.nav_snooze);
            tvStatus1.setText(R.string.snooze);
            ivStatus2.setImageResource(R.drawable.nav_close);
            tvStatus2.setText(R.string.close);
        } else if (visibleFragment.equalsIgnoreCase("pending")) {
            ivStatus1.setImageResource(R.drawable.nav_re_open);
            tvStatus1.setText(R.string.reopen);
            ivStatus2.setImageResource(R.drawable.nav_close);
            tvStatus2.setText(R.string.close);
        } else {
            ivStatus1.setImageResource(R.drawable.nav_re_open);
            tvStatus1.setText(R.string.reopen);
            ivStatus2.setImageResource(R.drawable.nav_snooze);
            tvStatus2.setText(R.string.snooze);
        }

    }

    /**
     * The first child of the TabLayout is the tab strip; toggling clickability on each tab view
     * blocks tab switching while selecting.
     */
    public void enableTabs(Boolean isActive) {
        LinearLayout tabStrip = ((LinearLayout) tabLayout.getChildAt(0));
        tabStrip.setEnabled(isActive);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setClickable(isActive);
        }
    }

    /**
     * The count line reads zero until counts for the new filter arrive. Both toolbar titles take
     * the filter name, and the posted event lets subscribers reload.
     */
    public void applyFilter(String title) {
        tvConversationCount.setText(getString(R.string.conversation_count, String.valueOf(0)));
        drawerLayout.closeDrawers();
        getSupportActionBar().setTitle(title);
        tvSelectTitle.setText(title);
        EventBus.getDefault().post(new CFSetDefaultProjectEvent());
    }

    /**
     * EventBus dispatches by parameter type, so this overload and the CFReloadEvent one do not
     * clash with the private updateViewPager(boolean).
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateViewPager(final CFUpdateViewPagerEvent updateViewPagerEvent) {
        setViewPager(CFProjectManager.getInstance().getSelectedProject());
        EventBus.getDefault().removeStickyEvent(updateViewPagerEvent);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateViewPager(final CFReloadEvent reloadEvent) {
        // A reload keeps the current filter and title, unlike a project change without extras.
        updateViewPager(false);
        EventBus.getDefault().removeStickyEvent(reloadEvent);
    }

    /**
     * Records the visible tab both here and in the chat manager. The "oldest_unreplied" order is
     * offered only on Open, so leaving Open with it set reverts to newest first.
     */
    public void updateVisibleFragment(String status) {
        CFChatManager.getInstance().setVisibleFragment(status);
        visibleFragment = status;
        if (!"open".equalsIgnoreCase(status) && "oldest_unreplied".equalsIgnoreCase(CFChatManager.getInstance().getSortingOrder())) {
            tvSortConversation.setText(R.string.newest_first);
            CFChatManager.getInstance().setSortingOrder("");
        }
    }

    /**
     * Shows progress while the chat manager deletes, for the visible tab, either the given ids or
     * all of them when isAll is set. A response ends multi-select mode and alerts when it is
     * unsuccessful. Failure and no-network only dismiss progress, so selection mode stays active.
     */
    private void deleteConversations(List<String> conversationIds, String secretKey, boolean isAll) {
        showProgress();
        CFChatManager.getInstance().deleteConversation(new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> response) {
                dismissProgress();
                setDefaultView();
                if (response != null && !response.isSuccessful()) {
                    alertError(response);
                }
            }

            @Override
            public void ProjectManagerErrorHandler(Throwable throwable) {
                dismissProgress();
            }

            @Override
            public void noNetworkErrorHandler() {
                dismissProgress();
            }
        }, conversationIds, secretKey, visibleFragment, isAll);
    }

    /**
     * Moves the selected conversations to the given status. The all-or-subset rule is the same as
     * for delete: a selection matching the whole visible list is sent as an empty id list with the
     * all flag set. Without a project or either list, nothing is sent and no spinner appears.
     */
    public void coversationStatusUpdate(final String status) {
        List<CFConversations> purgeDeleteValue = CFChatManager.getInstance().getAssignConversationList();
        List<CFConversations> conversationsList = CFChatManager.getInstance().getConversations(visibleFragment);
        List<String> conversationIds = new ArrayList<>();
        CFStatusChange statusChange;
        if (currentDefaultProject != null && purgeDeleteValue != null && conversationsList != null) {
            if (purgeDeleteValue.size() != conversationsList.size()) {
                for (int i = 0; i < purgeDeleteValue.size(); i++) {
                    conversationIds.add(purgeDeleteValue.get(i).getConversationIdentifier());
                }
                statusChange = new CFStatusChange(conversationIds, status, false);
            } else {
                statusChange = new CFStatusChange(conversationIds, status, true);
            }
            showProgress();
            CFChatMessageManager.getInstance().updateStatus(new CFProjectManagerCallback() {
                @Override
                public void ProjectManagerResponseHandler(Response<?> response) {
                    dismissProgress();
                    setDefaultView();
                    if (response != null && !response.isSuccessful()) {
                        alertError(response);
                    }
                }

                @Override
                public void ProjectManagerErrorHandler(Throwable throwable) {
                    dismissProgress();
                }

                @Override
                public void noNetworkErrorHandler() {
                    dismissProgress();
                }
            }, currentDefaultProject.getSecretKey(), statusChange, visibleFragment, status);
        }

    }

    /**
     * Leaves multi-select mode when asked from elsewhere and clears the sticky event.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void resetToDeafault(final CFResetToDefaultEvent event) {
        setDefaultView();
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Acts only when there is no old permission, or when the inbox access, unassigned access or
     * support access differs. It then refetches team data, rebuilds the drawer lists, resets the
     * pager and filter to All, posts zero counts when support access is gone, and asks subscribers
     * to reload.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUserPermissionChange(CFPermission permissionEvent) {
        CFUserPermission oldPermission = permissionEvent.getOldPermission();
        CFUserPermission newPermession = permissionEvent.getNewPermission();
        if (oldPermission == null ||
                !Objects.equals(newPermession.getCanManageInbox(), oldPermission.getCanManageInbox()) ||
                !Objects.equals(newPermession.isCanManageUnAssignedInbox(), oldPermission.isCanManageUnAssignedInbox()) ||
                !Objects.equals(newPermession.isCanManageSupport(), oldPermission.isCanManageSupport())) {
            CFProject project = CFProjectManager.getInstance().getSelectedProject();
            if (project != null && project.getSecretKey() != null) {
                getTeamDetails(project.getSecretKey());
            }
            CFFilterData filterData = CFChatManager.getInstance().getFilterData();
            updateTeamAndTeammates(filterData);
            updateViewPager(true);
            if (!newPermession.isCanManageSupport()) {
                EventBus.getDefault().postSticky(new CFSetConversationsCountEvent(0, 0, 0));
            }
            EventBus.getDefault().post(new CFSetDefaultProjectEvent());
        }
        EventBus.getDefault().removeStickyEvent(permissionEvent);
    }
}
