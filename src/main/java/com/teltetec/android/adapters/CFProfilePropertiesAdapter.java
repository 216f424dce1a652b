/*
 * Backs an expandable list on a person's profile: each header string names a group, and
 * listDataChild maps that header to the group's items. Details rows take their key from allKeys at
 * the child position, then pick an icon and format a value using the data types and person info
 * cached from the CFProfileManager response. Segments, tags and notes each collapse into a single
 * row hosting a RecyclerView of the whole list, while Last Viewed rows show a linkified page URL
 * with a relative time. Callers push new data through update, and user actions leave through
 * OnItemClickListener, the notes callbacks or started activities.
 */
package com.teltetec.android.adapters;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.teltetec.android.CFApplication;
import com.teltetec.android.CFConstants;
import com.teltetec.android.R;
import com.teltetec.android.activities.CFEditDetailsActivity;
import com.teltetec.android.activities.CFTagActivity;
import com.teltetec.android.callbacks.CFOnDeleteNotes;
import com.teltetec.android.callbacks.OnAddNotesListener;
import com.teltetec.android.helper.CFDateHelper;
import com.teltetec.android.helper.CFProfileManager;
import com.teltetec.android.retrofit.response.CFPersonNotes;
import com.teltetec.android.retrofit.response.CFProfileData;
import com.teltetec.android.retrofit.response.CFProfileLastVisitedPage;
import com.teltetec.android.retrofit.response.CFUserPermission;
import com.teltetec.android.utils.CFLinearLayoutManager;
import com.teltetec.android.utils.CFNoLongClickMovementMethod;
import com.teltetec.android.utils.CFUtilities;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CFProfilePropertiesAdapter extends BaseExpandableListAdapter {
    public static final String TAG = CFProfilePropertiesAdapter.class.getSimpleName();

    private Context mContext;
    /**
     * Group titles in display order; getGroup, getGroupCount and the lookups into listDataChild
     * all index into this list.
     */
    private List<String> listDataHeader;
    /**
     * Detail keys read by child position when a Details row is bound, so its order must match the
     * Details children.
     */
    private List<String> allKeys;
    /**
     * Items per group, keyed by header title; a list may hold Strings, CFPersonNotes or
     * CFProfileLastVisitedPage, and getChildView branches on that runtime type.
     */
    private HashMap<String, List<?>> listDataChild;
    /**
     * Person field values taken from the CFProfileManager response, looked up by the same keys as
     * allKeys to fill the second line of a Details row.
     */
    private JsonObject profileInfo;
    /**
     * Maps each detail key to a type name such as "date" or "string", which decides both the row
     * icon and how the value is formatted.
     */
    private JsonObject dataKeys;
    private Gson gson = new Gson();
    /**
     * Supplies the person id for the tag screen, the show-more count, the non-editable keys and
     * the JSON sent to the edit screen.
     */
    private CFProfileData profileData;
    /**
     * Receives show-more and hide-some clicks with the group title so the owner can rebuild the
     * Details list.
     */
    private OnItemClickListener mOnItemClickLister;
    private OnAddNotesListener onAddNotesListener;
    private CFOnDeleteNotes onDeleteNotesListener;

    /**
     * Listeners are fixed here for the adapter's whole life; only the data lists and profileData
     * are replaced later, through update.
     */
    public CFProfilePropertiesAdapter(Context context, List<String> allKeys, List<String> listDataHeader, HashMap<String, List<?>> listDataChild, CFProfileData profileData, OnItemClickListener onItemClickLister, OnAddNotesListener onAddNotesListener, CFOnDeleteNotes onDeleteNotesListener) {
        this.mContext = context;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listDataChild;
        this.profileData = profileData;
        this.mOnItemClickLister = onItemClickLister;
        this.onAddNotesListener = onAddNotesListener;
        this.onDeleteNotesListener = onDeleteNotesListener;
        setValues(allKeys);
    }


    /**
     * Swaps in new lists and profile data, refreshes the cached keys, then notifyDataSetChanged
     * makes the list rebind every visible row.
     */
    public void update(List<String> allKeys, List<String> listDataHeader, HashMap<String, List<?>> listDataChild, CFProfileData profileData) {
        this.listDataHeader = listDataHeader;
        this.listDataChild = listDataChild;
        this.profileData = profileData;
        setValues(allKeys);
        notifyDataSetChanged();
    }

    /**
     * Reads profileInfo and dataKeys from the CFProfileManager response rather than from the
     * profileData field; when that response or one of its parts is null, the previously cached
     * value stays in place.
     */
    private void setValues(List<String> allKeys) {
        CFProfileData cfProfileData = CFProfileManager.getInstance().getprofileDataResponse();
        this.allKeys = allKeys;
        if (cfProfileData != null){
            if (cfProfileData.getProfile() != null && cfProfileData.getProfile().getPersonInfo() != null){
                profileInfo = cfProfileData.getProfile().getPersonInfo();
            }
            if (cfProfileData.getDataKeys() != null) {
                dataKeys = cfProfileData.getDataKeys();
            }
        }
    }

    @Override
    public int getGroupCount() {
        return this.listDataHeader.size();
    }

    /**
     * Segments, tags and notes always report one child, because that single row shows the whole
     * list in a nested RecyclerView; any other group reports the size of its mapped list, so a
     * header missing from listDataChild cannot be counted.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        String groupTitle = (String) getGroup(groupPosition);
        if (groupTitle.equalsIgnoreCase("segments")) {
            return 1;
        } else if (groupTitle.equalsIgnoreCase("tags")) {
            return 1;
        } else if (groupTitle.equalsIgnoreCase("Notes")) {
            return 1;
        } else {
            return this.listDataChild.get(this.listDataHeader.get(groupPosition)).size();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.listDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return this.listDataChild.get(this.listDataHeader.get(groupPosition)).get(childPosititon);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.header_text, null);
        }
        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.headerTextview);
        ImageView indicatorImageView = (ImageView) convertView.findViewById(R.id.iv_indicator);
        // Shows the down arrow while the group is open and the up arrow while it is closed.
        if (isExpanded) {
            indicatorImageView.setImageResource(R.drawable.down_arrow);
        } else {
            indicatorImageView.setImageResource(R.drawable.up_arrow);
        }
        lblListHeader.setText(CFUtilities.firstLetterCaps(headerTitle));
        return convertView;
    }

    /**
     * Chooses a layout by the child's runtime type and the group title; when neither matches,
     * convertView is returned as received, and each call builds a fresh holder instead of keeping
     * one in the tag.
     */
    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        SegmentsViewHolder segmentsViewHolder;
        NotesViewHolder notesViewHolder;
        ProfileViewHolder profileViewHolder;
        LastViewedHolder lastVisitedHolder;

        CFPersonNotes profileNote;
        CFProfileLastVisitedPage profileLastVisitedPage;

        LayoutInflater inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        String headerTitle = (String) getGroup(groupPosition);
        Object object = getChild(groupPosition, childPosition);

        if (object instanceof String) {
            String childString = (String) getChild(groupPosition, childPosition);
            if (headerTitle.equalsIgnoreCase("Details")) {
                // Reuse the row only when it was built for the same child
                if (convertView == null || convertView.getTag() != childString) {
                    convertView = inflater.inflate(R.layout.cf_profile_adapter, parent, false);
                }
                profileViewHolder = new ProfileViewHolder();
                // The tag holds the child object, which the reuse check above compares against on
                // the next bind.
                convertView.setTag(childString);

                inflateProfilePropertiesView(convertView, profileViewHolder);
                loadProfileProperties(profileViewHolder, childPosition, allKeys, isLastChild, headerTitle);
            } else if (headerTitle.equalsIgnoreCase("segments")) {
                if (convertView == null || convertView.getTag() != childString) {
                    convertView = inflater.inflate(R.layout.cf_profile_segments, parent, false);
                }
                segmentsViewHolder = new SegmentsViewHolder();
                convertView.setTag(childString);
                segmentsViewHolder.rvSegments = (RecyclerView) convertView.findViewById(R.id.rv_segments);

                // The raw list of the group is handed to the chip adapter, so every segment
                // appears inside this single child row.
                List listSegments = (List) this.listDataChild.get(this.listDataHeader.get(groupPosition));

                flexBoxLayoutManger(segmentsViewHolder);
                CFGridViewSegmentsAdapter segmentsAdapter = new CFGridViewSegmentsAdapter(mContext, listSegments);
                segmentsViewHolder.rvSegments.setAdapter(segmentsAdapter);
            } else if (headerTitle.equalsIgnoreCase("tags")) {
                if (convertView == null || convertView.getTag() != childString) {
                    convertView = inflater.inflate(R.layout.cf_profile_segments, parent, false);
                }
                segmentsViewHolder = new SegmentsViewHolder();
                convertView.setTag(childString);
                segmentsViewHolder.rvSegments = (RecyclerView) convertView.findViewById(R.id.rv_segments);
                segmentsViewHolder.llAddTags = (LinearLayout) convertView.findViewById(R.id.ll_add);
                segmentsViewHolder.btnAddTag = (Button) convertView.findViewById(R.id.btn_add_tags);

                // Tags show the add/edit section, which the segments branch leaves in whatever
                // state the layout gives it.
                segmentsViewHolder.llAddTags.setVisibility(View.VISIBLE);

                // Copying the list lets the "Add tags" entry be removed below without changing the
                // shared listDataChild data.
                List listTag = new ArrayList<>((List) this.listDataChild.get(this.listDataHeader.get(groupPosition)));

                // The size is checked before "Add tags" is removed: for ["Add tags", "vip"] the
                // size is 2, so the button reads edit; for ["Add tags"] it is 1, so it reads add
                // and is hidden unless the stored permission allows managing tags.
                if (listTag.size() > 1)
                    segmentsViewHolder.btnAddTag.setText(R.string.edit_tags);
                else {
                    segmentsViewHolder.btnAddTag.setText(R.string.add_tags);
                    String userPermission = CFApplication.getInstance().getPrefs().getUserPermission();
                    if (userPermission != null) {
                        if (!new Gson().fromJson(userPermission, CFUserPermission.class).isCanManageTags()) {
                            segmentsViewHolder.btnAddTag.setVisibility(View.GONE);
                        }
                    } else {
                        segmentsViewHolder.btnAddTag.setVisibility(View.GONE);
                    }
                }

                segmentsViewHolder.btnAddTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String userPermission = CFApplication.getInstance().getPrefs().getUserPermission();
                        // The listener captures listTag, which has already lost "Add tags" by the
                        // time a click arrives; so with ["Add tags"] the size is 0 and the click
                        // goes nowhere without tag permission, while any real tag lets it through.
                        if (listTag.size() < 1 && (userPermission == null || !new Gson().fromJson(userPermission, CFUserPermission.class).isCanManageTags())) {
                            return;
                        }
                        Intent intent = new Intent(mContext, CFTagActivity.class);
                        intent.putExtra("person_id", profileData.getPersonId());
                        intent.putExtra("tag_type", "people_tag");
                        mContext.startActivity(intent);
                    }
                });

                // Removes the "Add tags" entry so that only real tags reach the chip adapter; for
                // ["Add tags", "vip"] the chips show just "vip".
                listTag.remove("Add tags");

                flexBoxLayoutManger(segmentsViewHolder);
                CFGridViewSegmentsAdapter segmentsAdapter = new CFGridViewSegmentsAdapter(mContext, listTag);
                segmentsViewHolder.rvSegments.setAdapter(segmentsAdapter);
            }
        } else if (getChild(groupPosition, childPosition) instanceof CFPersonNotes) {
            profileNote = (CFPersonNotes) getChild(groupPosition, childPosition);
            if (headerTitle.equalsIgnoreCase("Notes")) {
                // Notes use one row for the entire notes list, and the row's tag is the first note
                // returned by getChild.
                if (convertView == null || convertView.getTag() != profileNote) {
                    convertView = inflater.inflate(R.layout.cf_profile_notes, parent, false);
                }
                notesViewHolder = new NotesViewHolder();
                convertView.setTag(profileNote);

                notesViewHolder.btnAddNotes = (Button) convertView.findViewById(R.id.btn_add_notes);
                notesViewHolder.btnAddNotes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The person id comes from the manager's stored response, not from
                        // profileData; if any link in that chain is null the click does nothing.
                        CFProfileData profileDataResponse = CFProfileManager.getInstance().getprofileDataResponse();
                        if (profileDataResponse != null && profileDataResponse.getProfile() != null && profileDataResponse.getProfile().getPersonId() != null) {
                            onAddNotesListener.onAddNotesClicked(null, 1, "", profileDataResponse.getProfile().getPersonId());
                        }
                    }
                });
                notesViewHolder.rvNotes = (RecyclerView) convertView.findViewById(R.id.rv_people_notes);

                List listNotes = (List) this.listDataChild.get(this.listDataHeader.get(groupPosition));
                // The nested notes list scrolls vertically and gets both the add and delete
                // callbacks through CFProfileNotesAdapter.
                CFLinearLayoutManager linearLayoutManager = new CFLinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                linearLayoutManager.setSmoothScrollbarEnabled(true);
                notesViewHolder.rvNotes.setLayoutManager(linearLayoutManager);

                CFProfileNotesAdapter notesAdapter = new CFProfileNotesAdapter(mContext, listNotes, onAddNotesListener, onDeleteNotesListener);
                notesViewHolder.rvNotes.setAdapter(notesAdapter);
            }
        } else if (getChild(groupPosition, childPosition) instanceof CFProfileLastVisitedPage) {
            profileLastVisitedPage = (CFProfileLastVisitedPage) getChild(groupPosition, childPosition);
            if (headerTitle.equalsIgnoreCase("Last Viewed")) {
                if (convertView == null || convertView.getTag() != profileLastVisitedPage) {
                    convertView = inflater.inflate(R.layout.cf_profile_last_viewed, parent, false);
                }
                lastVisitedHolder = new LastViewedHolder();
                convertView.setTag(profileLastVisitedPage);

                inflateLastViewedView(convertView, lastVisitedHolder);
                loadLastVisited(lastVisitedHolder, childPosition, profileLastVisitedPage);
            }
        }
        return convertView;
    }

    /**
     * Lays out chips in rows from the start edge, wrapping as needed; setHasFixedSize tells the
     * RecyclerView its own size does not depend on its item count.
     */
    private void flexBoxLayoutManger(SegmentsViewHolder segmentsViewHolder) {
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        flexboxLayoutManager.setAlignItems(AlignItems.FLEX_START);
        segmentsViewHolder.rvSegments.setHasFixedSize(true);
        segmentsViewHolder.rvSegments.setLayoutManager(flexboxLayoutManager);
    }

    private void inflateProfilePropertiesView(View v, ProfileViewHolder viewHolder) {
        // Initialize the views in the layout
        viewHolder.textTitle = (TextView) v.findViewById(R.id.textview_title);
        viewHolder.textSubTitle = (TextView) v.findViewById(R.id.tv_sub_content);
        viewHolder.typeImage = (ImageView) v.findViewById(R.id.type_icon);
        viewHolder.llLoadMore = (LinearLayout) v.findViewById(R.id.ll_load_more);
        viewHolder.tvLoadMore = (TextView) v.findViewById(R.id.tv_load_more);
        viewHolder.llEditDetails = (LinearLayout) v.findViewById(R.id.ll_edit);
        viewHolder.btnEditDetails = (Button) v.findViewById(R.id.btn_edit_details);

    }

    private void inflateLastViewedView(View convertView, LastViewedHolder lastVisitedHolder) {
        lastVisitedHolder.textTitle = (TextView) convertView.findViewById(R.id.textview_sub_content);
        lastVisitedHolder.typeImage = (ImageView) convertView.findViewById(R.id.type_icon);
        lastVisitedHolder.tvUpdatedDate = (TextView) convertView.findViewById(R.id.tv_date);
    }

    /**
     * Fills the URL and the date only when each is present, so a reused row can keep older text
     * for a missing part; position is not used.
     */
    private void loadLastVisited(final LastViewedHolder viewHolder, int position, CFProfileLastVisitedPage profileLastVisitedPage) {
        if (profileLastVisitedPage != null) {
            if (profileLastVisitedPage.getActivityObject() != null && profileLastVisitedPage.getActivityObject().getPageUrl() != null) {
                viewHolder.textTitle.setText(profileLastVisitedPage.getActivityObject().getPageUrl());
                // Makes web URLs in the page text tappable, and stripUnderlines then changes how
                // those links are drawn.
                Linkify.addLinks(viewHolder.textTitle, Linkify.WEB_URLS);
                CFUtilities.stripUnderlines(viewHolder.textTitle);
            }
            if (profileLastVisitedPage.getUpdatedAt() != null) {
                String relativeTime = CFDateHelper.getRelativeTimeFromNowWithoutYear(profileLastVisitedPage.getUpdatedAt(), true);
                viewHolder.tvUpdatedDate.setText(relativeTime);
            }
            viewHolder.typeImage.setBackgroundResource(R.drawable.clock);
        }
    }

    /**
     * Binds one Details row: the title comes from the key at position, the icon and value come
     * from that key's data type, and the footer shows show-more or hide-some depending on the
     * position. Nothing is bound when allKeys is null.
     */
    private void loadProfileProperties(final ProfileViewHolder viewHolder, final int position, final List<String> allKeys, boolean isLastChild, final String headerTitle) {
        if (allKeys != null) {
            // Assemble the text to be set for the first line of the view
            String key = allKeys.get(position);
            String capitalizedKey = CFUtilities.capitalizeWord(key);
            viewHolder.textTitle.setText(capitalizedKey + " :");

            // Keys missing from dataKeys, and unrecognised type names, all fall back to the
            // single-user icon.
            if (dataKeys != null && dataKeys.has(key)) {
                String dataType = CFUtilities.removeDoubleQoutes(dataKeys.get(key).toString());
                if (dataType.equalsIgnoreCase("date") || dataType.equalsIgnoreCase("email_list") || dataType.equalsIgnoreCase("email_url") || dataType.equalsIgnoreCase("campaign")) {
                    viewHolder.typeImage.setBackgroundResource(R.drawable.details_calendar);
                } else if (dataType.equalsIgnoreCase("string")) {
                    viewHolder.typeImage.setBackgroundResource(R.drawable.globe);
                } else if (dataType.equalsIgnoreCase("boolean")) {
                    viewHolder.typeImage.setBackgroundResource(R.drawable.details_action);
                } else if (dataType.equalsIgnoreCase("user_type")) {
                    viewHolder.typeImage.setBackgroundResource(R.drawable.details_multiple_users);
                } else if (dataType.equalsIgnoreCase("number")) {
                    viewHolder.typeImage.setBackgroundResource(R.drawable.details_user);
                } else {
                    viewHolder.typeImage.setBackgroundResource(R.drawable.details_user);
                }
            } else {
                viewHolder.typeImage.setBackgroundResource(R.drawable.details_user);
            }

            // Only the first Details row shows the edit section, so the edit button appears once
            // per group.
            if (position == 0) {
                viewHolder.llEditDetails.setVisibility(View.VISIBLE);
            } else {
                viewHolder.llEditDetails.setVisibility(View.GONE);
            }

            viewHolder.btnEditDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copies the keys bound at this moment, drops the non-editable ones, and
                    // passes what remains to the edit screen with the profile serialized as JSON
                    // by Gson.
                    ArrayList<String> allKeysList = new ArrayList<>(allKeys);
                    allKeysList.removeAll(profileData.getNonEditableKeys());
                    Intent intent = new Intent(mContext, CFEditDetailsActivity.class);
                    intent.putStringArrayListExtra("editable_key_list", allKeysList);
                    intent.putExtra("person_info", gson.toJson(profileData));
                    mContext.startActivity(intent);
                }
            });

            // At SHOW_MORE_POSITION the footer shows "Show N more" using the count from
            // getProfileExpandable, and is hidden when that is null; clicking it reports hideSome
            // as false.
            if (position == CFConstants.SHOW_MORE_POSITION) {
                if (profileData != null && profileData.getProfileExpandable() != null) {
                    viewHolder.llLoadMore.setVisibility(View.VISIBLE);
                    viewHolder.tvLoadMore.setText(mContext.getResources().getString(R.string.show) + " " + profileData.getProfileExpandable().getCount() + " " + mContext.getResources().getString(R.string.more));
                } else {
                    viewHolder.llLoadMore.setVisibility(View.GONE);
                }

                viewHolder.llLoadMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemClickLister.onItemClicked(false, headerTitle);
                    }
                });
            }

            // The last row of an expanded list shows "hide some" instead, reporting hideSome as
            // true, unless that row is also the show-more row, where show-more takes priority.
            if (isLastChild && position != CFConstants.SHOW_MORE_POSITION) {
                viewHolder.llLoadMore.setVisibility(View.VISIBLE);
                viewHolder.tvLoadMore.setText(mContext.getResources().getString(R.string.hide_some));
                viewHolder.llLoadMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemClickLister.onItemClicked(true, headerTitle);
                    }
                });
            }

            // Assemble the text to be set for the second line of the view
            String value = "";
            String dataType = "";
            // A value is shown only when the key appears in both profileInfo and dataKeys. A JSON
            // null becomes an empty string and then "-----"; a key found in profileInfo but not in
            // dataKeys, or a type such as email_list, sets no text here.
            if (profileInfo != null && profileInfo.has(key)) {
                if (dataKeys != null && dataKeys.has(key)) {
                    dataType = CFUtilities.removeDoubleQoutes(dataKeys.get(key).toString());
                    value = profileInfo.get(key).isJsonNull() ? "" : CFUtilities.removeDoubleQoutes(profileInfo.get(key).toString());

                    if (dataType.equalsIgnoreCase("string") || dataType.equalsIgnoreCase("user_type")
                            || dataType.equalsIgnoreCase("number") || dataType.equalsIgnoreCase("boolean")) {
                        if (!value.equalsIgnoreCase("")) {
                            viewHolder.textSubTitle.setText(value);
                            Linkify.addLinks(viewHolder.textSubTitle, Linkify.WEB_URLS);
                            CFUtilities.stripUnderlines(viewHolder.textSubTitle);
                            // The custom movement method keeps links tappable while letting the
                            // long-press listener below run.
                            viewHolder.textSubTitle.setMovementMethod(CFNoLongClickMovementMethod.getInstance());
                        } else {
                            viewHolder.textSubTitle.setText("-----");
                        }
                    }
                    else if (dataType.equalsIgnoreCase("date")) {
                        if (!value.equalsIgnoreCase("")) {
                            // The stored value is read as a numeric timestamp, turned into a
                            // "yyyy-MM-dd HH:mm:ss" string, then parsed back into a Date for the
                            // relative-time helper; if parsing fails the text is left unchanged.
                            String date = CFDateHelper.getDateFromTimestamp(Long.parseLong(value));
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            try {
                                String relativeTime = CFDateHelper.getRelativeTimeFromNowWithoutYear(simpleDateFormat.parse(date), false);
                                viewHolder.textSubTitle.setText(relativeTime);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else {
                            viewHolder.textSubTitle.setText("-----");
                        }
                    }
                }
            } else {
                viewHolder.textSubTitle.setText("-----");
            }

            //open dialog with value key for copy
            viewHolder.textSubTitle.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Copies whatever the row currently shows, so dates are copied in their
                    // relative form; returning false leaves the long press unconsumed.
                    String copyContent = viewHolder.textSubTitle.getText().toString();
                    // The "-----" placeholder marks a missing value, so it never opens the copy
                    // dialog.
                    if (!"-----".equalsIgnoreCase(copyContent)) {
                        openDialog(copyContent);
                    }
                    return false;
                }
            });

        }
    }

    /**
     * Shows the value full width and centred, with one action that puts it on the clipboard as
     * plain text, confirms with a toast and closes the dialog.
     */
    private void openDialog(final String copyContent) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_popup_profile);
        // Setting cancel-on-touch-outside to true also makes the dialog cancelable again, so
        // touching outside it closes it.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        TextView tvCopyContent = (TextView) dialog.findViewById(R.id.tv_copy_content);
        LinearLayout llCopy = (LinearLayout) dialog.findViewById(R.id.ll_copy);

        tvCopyContent.setText(copyContent);

        llCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", copyContent);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(mContext, mContext.getString(R.string.copied_alert), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * One holder type serves segments and tags, and the two add fields are filled only for tags.
     */
    private class SegmentsViewHolder {
        RecyclerView rvSegments;
        Button btnAddTag;
        LinearLayout llAddTags;
    }

    private class NotesViewHolder {
        RecyclerView rvNotes;
        Button btnAddNotes;
    }

    /**
     * Holds the parts of a Details row: the key title, the formatted value, the type icon, the
     * show-more/hide-some footer and the edit section.
     */
    private class ProfileViewHolder {
        TextView textTitle;
        TextView textSubTitle;
        ImageView typeImage;
        LinearLayout llLoadMore, llEditDetails;
        TextView tvLoadMore;
        Button btnEditDetails;
    }

    private class LastViewedHolder {
        TextView textTitle;
        ImageView typeImage;
        TextView tvUpdatedDate;
    }

    /**
     * implement this interface method from parent in which the listener is implemented
     */
    public interface OnItemClickListener {
        /**
         * hideSome is true when it comes from the hide-some footer and false when it comes from
         * show-more; headerTitle is the title of the group that was tapped.
         */
        void onItemClicked(boolean hideSome, String headerTitle);
    }
}
