/*
 * Lets the user view, search, check, create and remove tags for either a person or a chat message,
 * chosen by the tag_type extra, and saves the changes through CFChatManager. Data arrives in two
 * EventBus steps: onCreate asks CFChatManager for the person or message, whose event supplies the
 * ids already assigned, and that handler then requests the project's tag list, whose event fills
 * the RecyclerView. Selection edits live in shared lists (baseline ids, working ids, new names,
 * newly picked names, ids to remove) that updateTags, the add button, the filters and the save
 * menu all read. Saving sends removals and additions, and the screen closes when the add call
 * responds.
 */
package com.teltetec.android.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetec.android.CFApplication;
import com.teltetec.android.CFLog;
import com.teltetec.android.R;
import com.teltetec.android.adapters.CFPeopleTagAdapter;
import com.teltetec.android.callbacks.CFProjectManagerCallback;
import com.teltetec.android.events.CFChatTagEvent;
import com.teltetec.android.events.CFCheckOnlineEvent;
import com.teltetec.android.events.CFDBFetchPerson;
import com.teltetec.android.events.CFDBMessageTagEvent;
import com.teltetec.android.events.CFPeopleTagEvent;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.helper.CFProjectManager;
import com.teltetec.android.retrofit.request.CFChatTagRequest;
import com.teltetec.android.retrofit.request.CFPeopleTagRequest;
import com.teltetec.android.retrofit.request.CFRemoveChatTagRequest;
import com.teltetec.android.retrofit.request.CFRemoveTagRequest;
import com.teltetec.android.retrofit.response.CFChatMessageDetails;
import com.teltetec.android.retrofit.response.CFChatTag;
import com.teltetec.android.retrofit.response.CFPeopleTag;
import com.teltetec.android.retrofit.response.CFPermission;
import com.teltetec.android.retrofit.response.CFProject;
import com.teltetec.android.retrofit.response.CFUserPermission;
import com.teltetec.android.utils.CFLinearLayoutManager;
import com.teltetec.android.utils.CFTextView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class CFTagActivity extends CFBaseActivity {

    private Toolbar mTopToolbar;
    private TextView tvTitle, tvHint;
    private CFTextView tvInternetConnection;
    private ImageView ivBackArrow;
    private RecyclerView rvTags;
    private CFPeopleTagAdapter mAdapter;
    private EditText etSearch;
    private Button btClearText;
    private LinearLayout llEmptyView, llAddTags;
    private List<CFPeopleTag> peopleTagList, filteredPeopleTagList;
    private List<CFChatTag> chatTagList, filteredChatTagList;
    /**
     * Ids assigned to the person or message when it was loaded; kept as the baseline that
     * removeTags, addTags and hasToPick compare against, and replaced only by the fetch events.
     */
    private List<Integer> tagIds;
    /**
     * createdTagList holds names typed in and added as new tags; addedTagList holds names of
     * existing, not previously assigned tags the user checked. Both are sent by name on save.
     */
    private List<String> createdTagList, addedTagList;
    /**
     * removableTagIdsList holds baseline ids the user unchecked; alteredTagIds is the working
     * selection handed to the adapter and sent on save.
     */
    private List<Integer> removableTagIdsList, alteredTagIds;
    /**
     * Stays 0 when the intent has no extras; Bundle.getInt also yields 0 for a missing key.
     */
    private Integer personId = 0;
    private Integer messageId = 0;
    private CFProject project;
    private String secretKey, type;
    private Button btnAddTags;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cfpeople_tag);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            personId = bundle.getInt("person_id");
            // A missing or unknown tag_type leaves type null or unmatched; onCreate then takes the
            // message branch, while the text watcher filters nothing.
            type = bundle.getString("tag_type");
            messageId = bundle.getInt("messageId");
        }

        initViews();
        configureRecyclerView();
        setSupportActionBar(mTopToolbar);
        tvTitle.setText(R.string.tags);
        ivBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty box hides both the clear button and the add row. For non-empty text the
                // add row starts hidden and is shown only if the stored permission JSON parses and
                // allows managing tags.
                if (TextUtils.isEmpty(editable.toString())) {
                    btClearText.setVisibility(View.GONE);
                    llAddTags.setVisibility(View.GONE);
                } else {
                    btClearText.setVisibility(View.VISIBLE);
                    String permissionPref = CFApplication.getInstance().getPrefs().getUserPermission();
                    llAddTags.setVisibility(View.GONE);
                    if (permissionPref != null) {
                        Gson gson = new Gson();
                        CFUserPermission userPermission = gson.fromJson(permissionPref, CFUserPermission.class);
                        if (userPermission != null) {
                            llAddTags.setVisibility(userPermission.isCanManageTags() ? View.VISIBLE : View.GONE);
                        }
                    }
                }
                // Filtering runs after the visibility step so that an exact name match found by
                // the filter can hide the add row again.
                if ("people_tag".equalsIgnoreCase(type))
                    filterPeopleTag(editable.toString());
                else if ("chat_tag".equalsIgnoreCase(type))
                    filterChatTag(editable.toString());

            }
        });

        btClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires the watcher, which hides the clear button and add row
                // and refilters so every tag shows.
                dismissKeyboard(etSearch);
                etSearch.setText("");
            }
        });

        etSearch.setOnEditorActionListener(new android.widget.TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(android.widget.TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action is consumed, and it just hides the keyboard, since
                // filtering already follows each keystroke.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    dismissKeyboard(etSearch);
                    return true;
                }
                return false;
            }
        });

        btnAddTags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding the same new name twice is ignored, so createdTagList holds no
                // duplicates.
                if (!createdTagList.contains(etSearch.getText().toString())) {
                    // The limit applies only to chat tags here, as in updateTags.
                    if ("people_tag".equalsIgnoreCase(type) || !hasToPick()) {
                        createdTagList.add(etSearch.getText().toString());
                        if ("people_tag".equalsIgnoreCase(type)) {
                            // New tags carry id 0 and go to the front of the full list; clearing
                            // the search box afterwards reruns the watcher, which hides the add
                            // row and refilters with empty text.
                            CFPeopleTag peopleTag = new CFPeopleTag();
                            peopleTag.setId(0);
                            peopleTag.setTags(etSearch.getText().toString());
                            peopleTagList.add(0, peopleTag);
                            updateAdapter(peopleTagList, alteredTagIds);
                        } else {
                            CFChatTag chatTag = new CFChatTag();
                            chatTag.setId(0);
                            chatTag.setTagName(etSearch.getText().toString());
                            chatTagList.add(0, chatTag);
                            updateAdapter(chatTagList, alteredTagIds);
                        }
                        etSearch.setText("");
                    } else {
                        Toast.makeText(CFTagActivity.this, R.string.limit_chat_tags, Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // Read here because the fetch handlers need its secret key to request the tag list.
        project = CFProjectManager.getInstance().getSelectedProject();
        // Only the request is made here; the result comes back as a CFDBFetchPerson or
        // CFDBMessageTagEvent on the main thread. Any type other than people_tag takes the message
        // route.
        if ("people_tag".equalsIgnoreCase(type))
            CFChatManager.getInstance().getPersonId(CFChatManager.getInstance().getSelectedConversations());
        else
            CFChatManager.getInstance().getTagsIdsFromMessage(messageId);

    }


    private void initViews() {
        mTopToolbar = findViewById(R.id.m_toolbar);
        tvTitle = findViewById(R.id.toolbar_title);
        ivBackArrow = findViewById(R.id.back_arrow);
        rvTags = findViewById(R.id.rv_people_tag);
        tvHint = findViewById(R.id.tv_hint);
        tvInternetConnection = findViewById(R.id.tv_no_internet);
        llEmptyView = findViewById(R.id.ll_empty_view);
        etSearch = findViewById(R.id.et_search);
        btClearText = findViewById(R.id.bt_clear_txt);
        llAddTags = findViewById(R.id.ll_add);
        btnAddTags = findViewById(R.id.btn_add_tags);

        tagIds = new ArrayList<>();
        createdTagList = new ArrayList<>();
        removableTagIdsList = new ArrayList<>();
        addedTagList = new ArrayList<>();
        alteredTagIds = new ArrayList<>();
    }

    private void configureRecyclerView() {
        CFLinearLayoutManager linearLayoutManager = new CFLinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        rvTags.setLayoutManager(linearLayoutManager);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void peopleTagEvent(final CFPeopleTagEvent peopleTagEvent) {
        // Replaces the full list; with search text present the list is refiltered so the shown
        // rows still match the query.
        peopleTagList = peopleTagEvent.getPeopleTagList();
        if (TextUtils.isEmpty(etSearch.getText().toString()))
            updateAdapter(peopleTagList, alteredTagIds);
        else
            filterPeopleTag(etSearch.getText().toString());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chatTagEvent(final CFChatTagEvent chatTagEvent) {
        chatTagList = chatTagEvent.getChatTags();
        if (TextUtils.isEmpty(etSearch.getText().toString()))
            updateAdapter(chatTagList, alteredTagIds);
        else
            filterChatTag(etSearch.getText().toString());
    }

    private void updateAdapter(List<?> tags, List<Integer> tagIdList) {
        // Makes onPrepareOptionsMenu run again so the save item tracks the pending-change lists.
        invalidateOptionsMenu();
        if (tags != null && tags.size() > 0) {
            isShowOrHideEmptyText(false);
            // The adapter is created once and then updated in place; an empty list detaches it, so
            // the next non-empty list builds a fresh adapter.
            if (rvTags.getAdapter() == null) {
                mAdapter = new CFPeopleTagAdapter(this, tags, tagIdList, type);
                rvTags.setAdapter(mAdapter);
            } else {
                mAdapter.update(tags, tagIdList, type);
            }
        } else {
            rvTags.setAdapter(null);
            isShowOrHideEmptyText(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPersonEvent(final CFDBFetchPerson cfDBFetchPerson) {
        if ("people_tag".equalsIgnoreCase(type)) {
            if (cfDBFetchPerson.getPerson() != null) {
                // tagIds shares the person's list while alteredTagIds is a separate copy, so edits
                // to the working selection leave the baseline intact. A person without tag ids
                // keeps the empty lists from initViews.
                if (cfDBFetchPerson.getPerson().getTagIds() != null)
                    tagIds = cfDBFetchPerson.getPerson().getTagIds();
                if (cfDBFetchPerson.getPerson().getTagIds() != null)
                    alteredTagIds = new ArrayList<>(cfDBFetchPerson.getPerson().getTagIds());
            }
            // The tag list is requested only when a project with a secret key is selected; its
            // result arrives as CFPeopleTagEvent.
            if (project != null && project.getSecretKey() != null) {
                CFChatManager.getInstance().getPeopleTags(project.getSecretKey());
            }
            getPeopleTags();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessageTagEvent(final CFDBMessageTagEvent cfDBMessageTagEvent) {
        if ("chat_tag".equalsIgnoreCase(type)) {
            CFChatMessageDetails chatMessageDetails = cfDBMessageTagEvent.getMessageDetails();
            if (chatMessageDetails != null) {
                // Same split as the person case: baseline by reference, working selection as a
                // copy.
                if (chatMessageDetails.getTagId() != null)
                    tagIds = chatMessageDetails.getTagId();
                if (chatMessageDetails.getTagId() != null)
                    alteredTagIds = new ArrayList<>(chatMessageDetails.getTagId());
            }
            if (project != null && project.getSecretKey() != null) {
                // Its result arrives as CFChatTagEvent, which fills the list.
                CFChatManager.getInstance().getchatTags(project.getSecretKey());
            }
            getChatTags();
        }
    }


    private void filterPeopleTag(String text) {
        if (peopleTagList != null && peopleTagList.size() > 0) {
            int count;
            filteredPeopleTagList = new ArrayList<>();
            for (count = 0; count < peopleTagList.size(); count++) {
                // The instanceof test also skips tags whose name is null. Matching is a
                // case-insensitive substring: with tags VIP, vip-lead and Lead, the text vip keeps
                // two rows.
                if (peopleTagList.get(count).getTags() instanceof String) {
                    String tags = peopleTagList.get(count).getTags();
                    if (tags != null && tags.toLowerCase().contains(text.toLowerCase()))
                        filteredPeopleTagList.add(peopleTagList.get(count));
                    // The add row is hidden only on an exact, case-sensitive match, so typing vip
                    // beside an existing VIP still offers to create it.
                    if (tags != null && tags.equals(text)) {
                        llAddTags.setVisibility(View.GONE);
                    }
                }
            }
            // Empty text restores the length hint; otherwise the hint reports the match count.
            if (TextUtils.isEmpty(text))
                tvHint.setText(R.string.you_can_enter_upto_120_characters_for_tag_name);
            else
                tvHint.setText(filteredPeopleTagList.size() + " results found on \"" + text + "\"");
            updateAdapter(filteredPeopleTagList, alteredTagIds);
        } else
            CFLog.d(TAG, "empty filter on people tags");
    }

    private void filterChatTag(String text) {
        // With no chat tags loaded, the adapter and hint are left as they are.
        if (chatTagList != null && chatTagList.size() > 0) {
            int count;
            filteredChatTagList = new ArrayList<>();
            for (count = 0; count < chatTagList.size(); count++) {
                if (chatTagList.get(count).getTagName() instanceof String) {
                    String tagName = chatTagList.get(count).getTagName();
                    if (tagName != null && tagName.toLowerCase().contains(text.toLowerCase()))
                        filteredChatTagList.add(chatTagList.get(count));
                    if (tagName != null && tagName.equals(text)) {
                        llAddTags.setVisibility(View.GONE);
                    }
                }
            }
            if (TextUtils.isEmpty(text))
                tvHint.setText(R.string.you_can_enter_upto_120_characters_for_tag_name);
            else
                tvHint.setText(filteredChatTagList.size() + " results found on \"" + text + "\"");
            updateAdapter(filteredChatTagList, alteredTagIds);
        } else
            CFLog.d(TAG, "empty filter on people tags");
    }

    public void addPeopleTags(List<Integer> tagIds) {
        // Newly created names come first, then names of existing tags newly picked; the id list
        // passed alongside is the full working selection.
        List<String> addTagsList = new ArrayList<>();
        addTagsList.addAll(createdTagList);
        addTagsList.addAll(addedTagList);
        CFPeopleTagRequest peopleTagRequest = new CFPeopleTagRequest(addTagsList, personId);
        CFChatManager.getInstance().addPeopleTags(new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> response) {
                if (response.isSuccessful()) {
                    createdTagList.clear();
                    addedTagList.clear();
                } else
                    CFLog.d(TAG, "people tag api is not successfull");
                // The screen closes after any response, successful or not; failures and lack of
                // network leave it open because their handlers do nothing.
                dismissAndFinishActivity();
            }

            @Override
            public void ProjectManagerErrorHandler(Throwable t) {

            }

            @Override
            public void noNetworkErrorHandler() {

            }
        }, peopleTagRequest, tagIds);
    }

    /**
     * Same name order as addPeopleTags; the message id is passed to the manager in place of a
     * person id.
     */
    public void addChatTags(List<Integer> tagIds) {
        List<String> addTagsList = new ArrayList<>();
        addTagsList.addAll(createdTagList);
        addTagsList.addAll(addedTagList);
        CFChatTagRequest chatTagRequest = new CFChatTagRequest(addTagsList);
        CFChatManager.getInstance().addChatTags(new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> response) {
                if (response.isSuccessful()) {
                    createdTagList.clear();
                    addedTagList.clear();
                } else

                    CFLog.d(TAG, "people tag api is not successfull");
                dismissAndFinishActivity();
            }

            @Override
            public void ProjectManagerErrorHandler(Throwable t) {

            }

            @Override
            public void noNetworkErrorHandler() {

            }
        }, chatTagRequest, tagIds, messageId);
    }

    public void removePeopleTags(List<Integer> tagIds) {
        // Issued alongside addPeopleTags without waiting for it; on success the queued removals
        // are dropped, but closing the screen is left to the add call.
        CFRemoveTagRequest removeTagRequest = new CFRemoveTagRequest(tagIds);
        CFChatManager.getInstance().removePeopleTags(new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> response) {
                if (response.isSuccessful())
                    removableTagIdsList.clear();
                else
                    CFLog.d(TAG, "remove tag api is not successfull");
            }

            @Override
            public void ProjectManagerErrorHandler(Throwable t) {

            }

            @Override
            public void noNetworkErrorHandler() {

            }
        }, removeTagRequest, personId);
    }

    public void removeChatTags(List<Integer> tagIds) {
        CFRemoveChatTagRequest removeChatTagRequest = new CFRemoveChatTagRequest(tagIds);
        CFChatManager.getInstance().removeChatTags(new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> response) {
                // Removal and addition for a message run in sequence: whatever the removal
                // response, the working selection is then sent through addChatTags, which closes
                // the screen.
                if (alteredTagIds != null) {
                    addChatTags(alteredTagIds);
                } else {
                    dismissAndFinishActivity();
                }

            }

            @Override
            public void ProjectManagerErrorHandler(Throwable t) {

            }

            @Override
            public void noNetworkErrorHandler() {

            }
        }, removeChatTagRequest, messageId, tagIds);
    }

    private void dismissAndFinishActivity() {
        dismissKeyboard(etSearch);
        finish();
    }

    public void updateLocalPeopleTags(CFPeopleTag peopleTag) {
        // Toggles a locally created tag by name: an absent name is recorded and the tag put first;
        // a present one is dropped along with the matching list entry. The refilter then redraws
        // the adapter with the current search text.
        if (!createdTagList.contains(peopleTag.getTags())) {
            createdTagList.add(peopleTag.getTags());
            peopleTagList.add(0, peopleTag);
        } else {
            createdTagList.remove(peopleTag.getTags());
            peopleTagList.remove(peopleTag);
        }
        filterPeopleTag(etSearch.getText().toString());
    }

    public void updateLocalChatTags(CFChatTag chatTag) {
        // Chat counterpart of the toggle above, keyed by the tag name.
        if (!createdTagList.contains(chatTag.getTagName())) {
            createdTagList.add(chatTag.getTagName());
            chatTagList.add(0, chatTag);
        } else {
            createdTagList.remove(chatTag.getTagName());
            chatTagList.remove(chatTag);
        }
        filterChatTag(etSearch.getText().toString());
    }

    public void updateTags(Integer tagId, String tagName, boolean isChecked) {
        // People tags are never limited. For chat tags, once hasToPick reports the cap, only
        // unchecking is allowed and checking shows a toast.
        if ("people_tag".equalsIgnoreCase(type)) {
            if (isChecked)
                addTags(tagId, tagName);
            else
                removeTags(tagId, tagName);
        } else {
            if (!hasToPick()) {
                if (isChecked)
                    addTags(tagId, tagName);
                else
                    removeTags(tagId, tagName);
            } else {
                if (!isChecked)
                    removeTags(tagId, tagName);
                else
                    Toast.makeText(this, R.string.limit_chat_tags, Toast.LENGTH_LONG).show();
            }

        }

        // Redraws from the full or filtered list to match what is on screen, so checked states
        // follow the changed alteredTagIds.
        if (TextUtils.isEmpty(etSearch.getText().toString())) {
            if ("people_tag".equalsIgnoreCase(type))
                updateAdapter(peopleTagList, alteredTagIds);
            else
                updateAdapter(chatTagList, alteredTagIds);
        } else {
            if ("people_tag".equalsIgnoreCase(type))
                updateAdapter(filteredPeopleTagList, alteredTagIds);
            else
                updateAdapter(filteredChatTagList, alteredTagIds);
        }
    }

    /**
     * Counts the tags the target would end up with. Example: 3 baseline ids, 1 picked name, 1
     * created name and nothing removed give 5, which reaches the limit; unchecking one baseline
     * tag drops it to 4.
     */
    private boolean hasToPick() {
        return (createdTagList.size() + addedTagList.size() + tagIds.size() - removableTagIdsList.size() >= 5);
    }

    private void removeTags(Integer tagId, String tagName) {
        // Only baseline ids are queued for removal, and never twice. Because tagId is an Integer,
        // remove(tagId) removes by value, not by index. Example: working selection [4, 7, 9] with
        // 9 newly picked as Lead; unchecking 9 leaves [4, 7] and drops Lead from the picked names.
        if (!removableTagIdsList.contains(tagId) && tagIds.contains(tagId))
            removableTagIdsList.add(tagId);
        if (alteredTagIds.contains(tagId)) {
            alteredTagIds.remove(tagId);
            addedTagList.remove(tagName);
        }
    }

    private void addTags(Integer tagId, String tagName) {
        // Rechecking a selected or baseline tag only ensures its id is in the working selection
        // and records no name; any other tag is new, so both its id and name are recorded.
        if (alteredTagIds.contains(tagId) || tagIds.contains(tagId)) {
            if (!alteredTagIds.contains(tagId))
                alteredTagIds.add(tagId);
        } else {
            alteredTagIds.add(tagId);
            if (!addedTagList.contains(tagName)) {
                addedTagList.add(tagName);
            }
        }
        // Cancels an earlier uncheck: with baseline [4, 7], unchecking 7 queues it for removal,
        // and checking it again takes it off that queue and restores it to the selection.
        removableTagIdsList.remove(tagId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        /*Inflate the menu; this adds items to the action bar if it is present.*/
        getMenuInflater().inflate(R.menu.menu_save_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // People removals and additions are sent at once; a chat save starts with removal, whose
        // callback chains the addition.
        if (item.getItemId() == R.id.menu_save_details) {
            if ("people_tag".equalsIgnoreCase(type)) {
                removePeopleTags(removableTagIdsList);
                addPeopleTags(alteredTagIds);
            } else {
                removeChatTags(removableTagIdsList);
            }
        }
        // The superclass result is returned even after a save.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.menu_save_details);
        // The save item appears only while something is pending: a created name, a newly picked
        // name or a queued removal.
        if ((createdTagList != null && createdTagList.size() > 0)
                || (addedTagList != null && addedTagList.size() > 0)
                || (removableTagIdsList != null && removableTagIdsList.size() > 0)
        ) {
            item.setVisible(true);
        } else {
            item.setVisible(false);
        }
        return true;
    }

    private void isShowOrHideEmptyText(boolean status) {
        if (status) {
            // The empty view is shown only when the activity still has a base context; hiding it
            // has no such check.
            if (getBaseContext() != null) {
                llEmptyView.setVisibility(View.VISIBLE);
                rvTags.setVisibility(View.GONE);
            }
        } else {
            rvTags.setVisibility(View.VISIBLE);
            llEmptyView.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkInternetEvent(final CFCheckOnlineEvent cfCheckOnlineEvent) {
        tvInternetConnection.isShowTextview(cfCheckOnlineEvent.getStatus());
        // Going back online drops locally created names and reloads the tag list for the current
        // type; any other status only updates the banner.
        if (cfCheckOnlineEvent.getStatus().equalsIgnoreCase("online")) {
            createdTagList.clear();
            if ("people_tag".equalsIgnoreCase(type))
                getPeopleTags();
            else if ("chat_tag".equalsIgnoreCase(type))
                getChatTags();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUserPermissionChange(CFPermission permissionFromEvent) {
        CFUserPermission newUserPermission = permissionFromEvent.getNewPermission();
        CFUserPermission oldUserPermission = permissionFromEvent.getOldPermission();

        // The add row follows a change in the tags permission only while the search box has focus
        // and holds non-blank text.
        if (!Objects.equals(oldUserPermission.isCanManageTags(), newUserPermission.isCanManageTags())) {
            if (etSearch.isFocused() && !TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                llAddTags.setVisibility(newUserPermission.isCanManageTags() ? View.VISIBLE : View.GONE);
            }
        }
        // Losing the support permission closes the screen and leaves the sticky event posted; in
        // every other case the event is removed so it is not delivered again.
        if (!Objects.equals(newUserPermission.isCanManageSupport(), oldUserPermission.isCanManageSupport())
                && !newUserPermission.isCanManageSupport()) {
            finish();
        } else {
            EventBus.getDefault().removeStickyEvent(permissionFromEvent);
        }
    }

}
