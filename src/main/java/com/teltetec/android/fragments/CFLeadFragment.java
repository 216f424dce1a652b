/*
 * Shows one person's profile as an expandable list of named groups (Last Viewed, Details, tags,
 * segments, Notes) and lets the user add, edit and delete that person's notes. Profile data and
 * notes arrive through the hosting activity's refresh listener. The fragment stores them and calls
 * setView, which rebuilds the header list and the header-to-children map. updateAdapter then
 * either creates the adapter and restores which groups were expanded, or pushes the new data into
 * the existing adapter. Each note action checks the network and goes through CFProfileManager with
 * the project secret key, and failures show alert dialogs. EventBus registration runs from onStart
 * to onStop, and a sticky CFPermission event refreshes the adapter.
 */
package com.teltetec.android.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltetec.android.CFConstants;
import com.teltetec.android.R;
import com.teltetec.android.activities.CFProfilePropertiesActivity;
import com.teltetec.android.adapters.CFProfilePropertiesAdapter;
import com.teltetec.android.callbacks.CFOnDeleteNotes;
import com.teltetec.android.callbacks.CFProjectManagerCallback;
import com.teltetec.android.callbacks.OnAddNotesListener;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.helper.CFProfileManager;
import com.teltetec.android.retrofit.request.CFCreateNoteRequest;
import com.teltetec.android.retrofit.request.CFPeopleNoteContent;
import com.teltetec.android.retrofit.response.CFPeopleTag;
import com.teltetec.android.retrofit.response.CFPermission;
import com.teltetec.android.retrofit.response.CFPersonNotes;
import com.teltetec.android.retrofit.response.CFProfile;
import com.teltetec.android.retrofit.response.CFProfileData;
import com.teltetec.android.retrofit.response.CFProfileExpandable;
import com.teltetec.android.retrofit.response.CFProfileLastVisitedPage;
import com.teltetec.android.utils.CFUtilities;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * The adapter gets this fragment three times, as its item-click, add-note and delete-note
 * callback, so row taps in the list come back to the handlers below.
 */
public class CFLeadFragment extends CFBaseFragment implements CFProfilePropertiesAdapter.OnItemClickListener,OnAddNotesListener,CFOnDeleteNotes {

    private ExpandableListView expandableListView;
    private Bundle bundle;
    /**
     * Group titles in display order; index i here is group position i in the list view, which the
     * expand and collapse listeners rely on. setView replaces this list on every rebuild.
     */
    private List<String> listDataHeader;
    /**
     * Children per group title; the element type differs by group: CFProfileLastVisitedPage for
     * Last Viewed, String for Details, tags and segments, CFPersonNotes for Notes.
     */
    private HashMap<String, List<?>> listDataChild;
    /**
     * The profile's keys minus those given their own group (last_visited_page, tags, segments);
     * this is what the Details group and the adapter show.
     */
    private List<String> alteredAllkey;
    private CFProfilePropertiesAdapter profilePropertiesAdapter;
    private LinearLayout llFailure;
    /**
     * Cached from the last refresh so a group expand can rebuild the view without new data.
     */
    private List<CFPersonNotes> personNotes;
    private CFProfileData profileData;
    /**
     * Read from the "project_secret_key" argument and passed to the tag save and to every note
     * request.
     */
    private String secretKey;

    /**
     * Sets no arguments, yet onCreateView reads the secret key from getArguments, so the caller is
     * expected to attach a bundle before the fragment is shown.
     */
    public static CFLeadFragment newInstance() {

        CFLeadFragment fragment = new CFLeadFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lead, container, false);
        expandableListView = (ExpandableListView) view.findViewById(R.id.expandableListView);
        // The adapter field outlives the view, so a recreated view gets the existing adapter back
        // instead of waiting for the next refresh.
        if (profilePropertiesAdapter != null)
            expandableListView.setAdapter(profilePropertiesAdapter);
        bundle = getArguments();
        secretKey = bundle.getString("project_secret_key");
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int i) {
                // Rebuilds from cached data before recording the header, so the lookup below reads
                // the freshly built header list.
                setView(profileData,personNotes);
                // Expanded and collapsed group names are kept in CFProfileManager so updateAdapter
                // can re-expand them when it next creates an adapter.
                CFProfileManager.getInstance().updateHeaderList(true,listDataHeader.get(i));
            }
        });
        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int i) {
                CFProfileManager.getInstance().updateHeaderList(false,listDataHeader.get(i));
            }
        });

        llFailure = (LinearLayout) view.findViewById(R.id.ll_empty_view);
        ((CFProfilePropertiesActivity) getActivity()).setProfileFragmentRefreshListener(new CFProfilePropertiesActivity.ProfileFragmentRefreshListener() {
            @Override
            public void onProfileUpdate(CFProfileData profileDataResponse,List<CFPersonNotes> personNotes) {
                if(profileDataResponse != null)
                {
                    llFailure.setVisibility(View.GONE);
                    expandableListView.setVisibility(View.VISIBLE);
                    setPreviousProfile(profileDataResponse,personNotes);
                }
                else
                {
                    expandableListView.setVisibility(View.GONE);
                    llFailure.setVisibility(View.VISIBLE);
                }
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only while the fragment is started; a sticky event posted while it
        // is stopped is delivered on the next register.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void setPreviousProfile(CFProfileData profileDataResponse,List<CFPersonNotes> personNotes) {
        // The fields must be set before setView, because the tags branch reads
        // profileData.getPersonId() and updateAdapter hands profileData to the adapter.
        profileData = profileDataResponse;
            this.personNotes = personNotes;
            setView(profileDataResponse,personNotes);
        }

    /**
     * Groups are added in the order Last Viewed, Details, tags, segments, Notes. Each call starts
     * a new list and map, so groups from an earlier profile do not survive. A null profile leaves
     * both empty and skips the adapter update.
     */
    private void setView(CFProfileData profileDataResponse,List<CFPersonNotes> personNotesResponse) {

        Gson gson = new Gson();
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();

        if (profileDataResponse != null) {

            List<String> allKeys = profileDataResponse.getAllKeys();
            alteredAllkey = new ArrayList<>();
            // A copy, so removing keys shown in their own groups leaves the profile's own key list
            // untouched.
            if (allKeys != null) alteredAllkey.addAll(allKeys);

            if (allKeys != null && allKeys.size() > 0) {

                CFProfile profile = profileDataResponse.getProfile();
            // Without person info, only Details and Notes are built.
            if(profile != null && profile.getPersonInfo()!= null)

            {
                if (allKeys.contains("last_visited_page")
                        && profile.getPersonInfo().get("last_visited_page") != null) {
                    CFProfileLastVisitedPage lastVisitedPage = null;
                    // The stored value is JSON text; its surrounding quotes are stripped before
                    // Gson parses it. A value that parses to null adds no Last Viewed group.
                    String lastVisitedPageStr = CFUtilities.removeDoubleQoutes(profile.getPersonInfo().get("last_visited_page").toString());
                    lastVisitedPage = gson.fromJson(lastVisitedPageStr, CFProfileLastVisitedPage.class);
                    if (lastVisitedPage != null) {
                        listDataHeader.add("Last Viewed");

                        if (listDataHeader.contains("Last Viewed")) {
                            List<CFProfileLastVisitedPage> lastVisitedPageList = new ArrayList<>();
                            lastVisitedPageList.add(lastVisitedPage);
                            listDataChild.put("Last Viewed", lastVisitedPageList);
                            // Dropped from the remaining keys so Details does not list it again.
                            alteredAllkey.remove("last_visited_page");
                        }
                    }
                }

                // Adding Details here places it after Last Viewed and before tags; the later call
                // in addingDetailsHeaderWithChild then finds it and adds nothing.
                addPropertiesHeader();

                if (allKeys.contains("tags")) {
                    // The tags header is added whenever the key exists, even when the person has
                    // no tags, so the "Add tags" row is always reachable.
                    listDataHeader.add("tags");

                    JsonArray jsonArray = profile.getPersonInfo().getAsJsonArray("tags");
                    List<String> tagsList = new ArrayList<>();
                    List<Integer> tagsIdList = new ArrayList<>();
                    Type listType;
                    List<CFPeopleTag> tagList;
                    // A TypeToken is needed because a plain class literal cannot carry the list's
                    // element type to Gson.
                    listType = new TypeToken<ArrayList<CFPeopleTag>>() {
                    }.getType();
                    tagList = gson.fromJson(jsonArray.toString(), listType);

                    if( secretKey != null)
                    {
                    CFChatManager.getInstance().savePeopleTagsWithSecretKey(tagList,secretKey);
                    }

                    // The child list always starts with the "Add tags" row; with tags "vip" and
                    // "lead" it becomes ["Add tags", "vip", "lead"], and the id list holds only
                    // the two ids.
                    tagsList.add("Add tags");
                    if (tagList != null && tagList.size() > 0) {

                        if (listDataHeader.contains("tags")) {

                            for (int i = 0; i < tagList.size(); i++) {
                                tagsList.add(tagList.get(i).getTags());
                                tagsIdList.add(tagList.get(i).getId());
                            }
                        }
                    }
                    // Tag ids are stored per person id in CFProfileManager; an empty id list is
                    // stored when there are no tags.
                    CFProfileManager.getInstance().updateTagIds(profileData.getPersonId(),tagsIdList);
                    listDataChild.put("tags", tagsList);
                    alteredAllkey.remove("tags");
                }

                // The segments header appears only for a non-empty array, but the key leaves
                // Details either way.
                if (allKeys.contains("segments")) {
                    JsonArray jsonArray = profile.getPersonInfo().getAsJsonArray("segments");
                    if (jsonArray != null && jsonArray.size() > 0) {

                        listDataHeader.add("segments");
                        if (listDataHeader.contains("segments")) {
                            List<String> segmentList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject segmentObject = jsonArray.get(i).getAsJsonObject();
                                // toString on the name element yields quoted JSON text, so the
                                // quotes are stripped to get the display name.
                                String segmentName = CFUtilities.removeDoubleQoutes(segmentObject.get("name").toString());
                                segmentList.add(segmentName);
                            }
                            listDataChild.put("segments", segmentList);
                        }

                    }
                    alteredAllkey.remove("segments");
                }
            }
                // Details is built from whatever keys remain after the dedicated groups removed
                // theirs, and only when the profile has keys.
                addingDetailsHeaderWithChild(alteredAllkey, profileDataResponse);
            }
            // Notes is always the last header; when the notes list is null it has a header but no
            // child entry.
            if(!listDataHeader.contains("Notes")) {
                listDataHeader.add("Notes");
            }
            if(personNotesResponse != null)
            {
                listDataChild.put("Notes", personNotesResponse);
            }
            updateAdapter(alteredAllkey);
        }
    }


    /**
     * The first call creates and attaches the adapter, then expands the groups whose names were
     * saved in CFProfileManager, or only Details when none were saved. Later calls hand the new
     * data to the adapter and leave expansion alone.
     */
    private void updateAdapter(List<String> allKeys) {
        if (profilePropertiesAdapter == null) {
            profilePropertiesAdapter = new CFProfilePropertiesAdapter(getActivity(), allKeys, listDataHeader, listDataChild, profileData, this,this,this);
            expandableListView.setAdapter(profilePropertiesAdapter);
            List<String> headersList = CFProfileManager.getInstance().getHeadersList();
            if(headersList != null && headersList.size() > 0)
            {
                for(int i=0;i<listDataHeader.size();i++)
                {
                    if(headersList.contains(listDataHeader.get(i)))
                    {
                        // Expanding fires the group expand listener, which runs setView and
                        // records the header again; the rebuilt header list has the same order, so
                        // the loop index stays valid.
                        expandableListView.expandGroup(i);
                    }
                }
            }
            else {
                for (int i = 0; i < listDataHeader.size(); i++) {
                    if(listDataHeader.get(i).equalsIgnoreCase("Details"))
                    {
                        expandableListView.expandGroup(i);
                        break;
                    }
                }
            }
        } else {
            profilePropertiesAdapter.update( allKeys,listDataHeader, listDataChild, profileData);
        }
    }

    /**
     * Truncates Details once there are more than P + 1 keys, where P is SHOW_MORE_POSITION. The
     * child holds keys 0..P, and key P carries the show-more marker with the hidden count.
     * Example: with P = 4 and 10 keys, keys 0–4 are shown, the marker sits on key 4 and the count
     * is 10 - 4 - 1 = 5. At or below the threshold, the child holds all the keys.
     */
    private void addingDetailsHeaderWithChild( List<String> allKeys,CFProfileData profileDataResponse)
    {
        addPropertiesHeader();
        if (listDataHeader.contains("Details") && allKeys.size() > CFConstants.SHOW_MORE_POSITION + 1) {
            CFProfileExpandable profileExpandable = new CFProfileExpandable();
            profileExpandable.setExpanded(false);
            profileExpandable.setKeyName(allKeys.get(CFConstants.SHOW_MORE_POSITION));
            profileExpandable.setCount((allKeys.size() - CFConstants.SHOW_MORE_POSITION - 1));
            // The marker is stored on the profile data, which the adapter receives, so the adapter
            // can draw the show-more row.
            profileDataResponse.setProfileExpandable(profileExpandable);
            // subList is a view backed by alteredAllkey, not a separate list.
            listDataChild.put("Details", allKeys.subList(0, CFConstants.SHOW_MORE_POSITION + 1));
        } else {
            listDataChild.put("Details", allKeys);
        }
    }

    private void addPropertiesHeader()
    {
        if(!listDataHeader.contains("Details")) {
            listDataHeader.add("Details");
        }
    }


    @Override
    public void onItemClicked(boolean isExpanded,String keyname) {
        // True re-applies truncation to Details. False on Details clears the marker and shows
        // every remaining key, so with 10 keys and a show-more position of 4 the group goes from 5
        // keys to all 10. False on any other group only refreshes.
        if(isExpanded == true) {
            addingDetailsHeaderWithChild(alteredAllkey, profileData);
        }   else {
         if(keyname.equalsIgnoreCase("Details")) {
             profileData.setProfileExpandable(null);
            listDataChild.put(keyname,alteredAllkey);
         }
         }
        updateAdapter(alteredAllkey);
    }

    @Override
    public void onAddNotesClicked(CFPersonNotes cfPersonNotes, Integer addNotes,String notesMessage,Integer personId) {
        if(CFUtilities.checkNetworkConnection())
            openAddNotesDialog(cfPersonNotes,addNotes,notesMessage,personId);
        else {
            noNetworkAlert();
        }
    }

    private void openAddNotesDialog(final CFPersonNotes cfPersonNotes, final Integer addNotes, final String notesMessage, final Integer personId)
    {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back press and outside touches cannot close the dialog; only Cancel and Save dismiss it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.cf_notes_popup_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(getActivity().getDrawable(R.drawable.background_white));

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        final EditText etNotes = (EditText) dialog.findViewById(R.id.et_text_notes);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        final TextView tvSave = (TextView) dialog.findViewById(R.id.tv_save);

        // Any other addNotes value leaves the title as the layout defines it.
        switch (addNotes){
            case 1 :
                tvTitle.setText(getString(R.string.add_note));
                break;

            case 2:
                tvTitle.setText(R.string.edit_note);
                break;
        }

        etNotes.setText(notesMessage);

        // The field was just set to notesMessage, so Save starts hidden and appears only once the
        // text is non-empty and differs from the original.
        if(TextUtils.isEmpty(etNotes.getText()) || etNotes.getText().toString().equals(notesMessage))
        {
            tvSave.setVisibility(View.INVISIBLE);
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An edit whose note has no id sends nothing, yet the dialog still closes.
                if(addNotes.equals(1)) {
                    addPeopleNotes(etNotes.getText().toString(),personId);
                }  else if(addNotes.equals(2) && cfPersonNotes != null && cfPersonNotes.getId() != null) {
                    updatePeopleNotes(etNotes.getText().toString(),personId,cfPersonNotes.getId());
                }
                dialog.dismiss();
            }
        });

        etNotes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule as the initial check: editing "Call back" to "Call back soon" shows
                // Save, while clearing the field or typing back the original text hides it.
                if(TextUtils.isEmpty(editable) || etNotes.getText().toString().equals(notesMessage))
                {
                    tvSave.setVisibility(View.INVISIBLE);
                }else {
                    tvSave.setVisibility(View.VISIBLE);
                }
            }
        });

        dialog.show();
    }

    /**
     * Only a non-successful response raises an alert; a successful one changes nothing in this
     * fragment.
     */
    private void addPeopleNotes (String noteContent,Integer personId)
    {

        final CFPeopleNoteContent peopleNoteContent = new CFPeopleNoteContent(noteContent);

        CFProfileManager.getInstance().addPeopleNote(new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> responseObj) {

                if (responseObj != null && !responseObj.isSuccessful())
                    alertError(responseObj);
            }

            @Override
            public void noNetworkErrorHandler() {
                noNetworkAlert();
            }

            @Override
            public void ProjectManagerErrorHandler(Throwable t) {
                // Transport failures show the throwable's message in an error dialog.
                showAlertDialog(CFConstants.DIALOG_ERROR, t.getMessage());
            }
        }, personId,secretKey, new CFCreateNoteRequest(peopleNoteContent));
    }



    /**
     * Same request flow as adding a note, with the note id selecting which note is replaced.
     */
    private void updatePeopleNotes (String noteContent,Integer personId,Integer noteId)
    {
        final CFPeopleNoteContent peopleNoteContent = new CFPeopleNoteContent(noteContent);

        CFProfileManager.getInstance().updatePeopleNote(new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> responseObj) {

                if (responseObj != null && !responseObj.isSuccessful())
                    alertError(responseObj);
            }

            @Override
            public void noNetworkErrorHandler() {
                noNetworkAlert();
            }

            @Override
            public void ProjectManagerErrorHandler(Throwable t) {
                showAlertDialog(CFConstants.DIALOG_ERROR, t.getMessage());
            }
        }, personId,secretKey,noteId, new CFCreateNoteRequest(peopleNoteContent));
    }

    /**
     * Same response handling as the add and update calls, identified by person id and note id.
     */
    private void deletePeopleNotes(Integer personId,Integer noteId)
    {

        CFProfileManager.getInstance().deletePeopleNote(new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> responseObj) {

                if (responseObj != null && !responseObj.isSuccessful())
                    alertError(responseObj);
            }

            @Override
            public void noNetworkErrorHandler() {
                noNetworkAlert();
            }

            @Override
            public void ProjectManagerErrorHandler(Throwable t) {
                showAlertDialog(CFConstants.DIALOG_ERROR, t.getMessage());
            }
        }, personId,secretKey,noteId);
    }

    @Override
    public void onDeleteNotesClicked(final CFPersonNotes cfPersonNotes) {
        if(CFUtilities.checkNetworkConnection())
        {
            // Notes without an id or person id are ignored silently; otherwise a warning dialog
            // asks for confirmation.
            if(cfPersonNotes != null && cfPersonNotes.getId() != null && cfPersonNotes.getPersonId() != null) {
                showAlertDialog(CFConstants.DIALOG_WARNING,null,getString(R.string.delete_contact_note), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The first click handler sends the delete and then closes the dialog; the
                        // second handler only closes it.
                        deletePeopleNotes(cfPersonNotes.getPersonId(),cfPersonNotes.getId());
                        removeExistingDialog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        removeExistingDialog();
                    }
                }, getString(R.string.cancel),getString(R.string.delete));
            }
        }
        else {
            noNetworkAlert();
        }
    }

    /**
     * Delivered on the main thread because it touches the list adapter.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onUserPermissionChange(CFPermission cfPermission)
    {
        // listDataHeader is non-null only after setView has run, so the refresh happens only once
        // the profile has been built.
        if(cfPermission != null && listDataHeader != null)
        {
            updateAdapter(alteredAllkey);
        }
        // Removing the sticky event keeps it from being delivered again when the fragment next
        // registers in onStart.
        EventBus.getDefault().removeStickyEvent(cfPermission);
    }

}
