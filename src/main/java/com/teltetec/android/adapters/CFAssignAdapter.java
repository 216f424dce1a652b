/*
 * Lists the same unassign, agent and team choices under one sticky header, but for assigning a
 * whole set of conversations at once, taken from CFChatManager's assign conversation list. Rows
 * are bound without any current-assignee tick. On a click, the stored reassign permission and
 * signed-in user are read, and every conversation in the set is checked against the chosen row.
 * Then CFAssignActivity is asked to unassign, assign to a member or assign to a team, or else a
 * toast says the reassignment isn't allowed.
 */
package com.teltetec.android.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.teltetec.android.CFApplication;
import com.teltetec.android.CFLog;
import com.teltetec.android.CFPreference;
import com.teltetec.android.R;
import com.teltetec.android.activities.CFAssignActivity;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.retrofit.response.CFChatMessageAssignedTo;
import com.teltetec.android.retrofit.response.CFChatMessageUser;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.retrofit.response.CFTeamDetails;
import com.teltetec.android.retrofit.response.CFUser;
import com.teltetec.android.retrofit.response.CFUserPermission;
import com.teltetec.android.utils.CFCirclerImageViewLayout;
import com.google.gson.Gson;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;
import java.util.Objects;

public class CFAssignAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<CFAssignAdapter.HeaderViewAdapter> {

    private static final String TAG = "CFActionsAdapter";
    private LayoutInflater mInflater;
    private Context mContext;
    private List<?> arrayList;
    /**
     * Sole view type; getHeaderId returns the same value 1, which is what lets
     * onBindHeaderViewHolder match this case.
     */
    private final int ASSIGN = 1;

    public CFAssignAdapter(Context context, List<?> arrayList) {
        super();
        setValues(context, arrayList);
    }

    /**
     * Replaces the list and redraws every row.
     */
    public void update(Activity activity, List<Object> mAssignList) {
        setValues(activity, mAssignList);
        notifyDataSetChanged();
    }

    public void setValues(Context context, List<?> arrayList) {
        mContext = context;
        this.arrayList = arrayList;
        mInflater = LayoutInflater.from(context);
    }

    // inflates the row layout from xml when needed
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Every row uses one layout whatever the view type.
        View view = mInflater.inflate(R.layout.action_team_layout, parent, false);
        viewHolder = new CFAssignAdapter.AssignViewAdapter(view);

        return viewHolder;
    }

    // binds the data to the textview in each row
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        configureAssignViewAdapter((AssignViewAdapter) holder, position);
    }


    private void configureAssignViewAdapter(CFAssignAdapter.AssignViewAdapter assignViewAdapter, final int position) {
        CFLog.d(TAG, position + " configureAssignViewAdapter");
        // The listener is replaced on every bind so a recycled holder acts on its current item.
        onItemClick(assignViewAdapter, arrayList.get(position));
        // Rows show only the name and the matching avatar, emoji or unassign icon; unlike the
        // single-conversation adapter, nothing here marks a current assignee.
        if (arrayList.get(position) instanceof String) {

            assignViewAdapter.tvName.setText((String) arrayList.get(position));

            assignViewAdapter.circlerImageViewLayout.setVisibility(View.GONE);
            assignViewAdapter.tvEmoji.setVisibility(View.GONE);
            assignViewAdapter.ivUnassign.setVisibility(View.VISIBLE);

        } else if (arrayList.get(position) instanceof CFChatMessageUser) {

            CFChatMessageUser chatMessageUser = (CFChatMessageUser) arrayList.get(position);
            // Agents are labelled by display name here.
            assignViewAdapter.tvName.setText(chatMessageUser.getDisplayName());

            assignViewAdapter.circlerImageViewLayout.setVisibility(View.VISIBLE);
            assignViewAdapter.tvEmoji.setVisibility(View.GONE);
            assignViewAdapter.ivUnassign.setVisibility(View.GONE);

            assignViewAdapter.circlerImageViewLayout.setView(chatMessageUser.getAvatarUrl(), chatMessageUser.getAvatarLetter(), chatMessageUser.getAvatarBackground());

        } else if (arrayList.get(position) instanceof CFTeamDetails) {

            CFTeamDetails teamDetails = (CFTeamDetails) arrayList.get(position);
            assignViewAdapter.tvName.setText(teamDetails.getTeamName());

            assignViewAdapter.circlerImageViewLayout.setVisibility(View.GONE);
            assignViewAdapter.tvEmoji.setVisibility(View.VISIBLE);
            assignViewAdapter.ivUnassign.setVisibility(View.GONE);

            assignViewAdapter.tvEmoji.setText(teamDetails.getTeamEmoji());
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // Relies on setValues having stored a non-null list.
        return arrayList.size();
    }

    private void onItemClick(AssignViewAdapter assignViewAdapter, Object object) {

        assignViewAdapter.llTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clicks only act while the tick view isn't shown and the host is
                // CFAssignActivity; otherwise nothing happens, not even the toast.
                if (!assignViewAdapter.ivCheck.isShown() && mContext instanceof CFAssignActivity) {

                    CFPreference preferenceInstance = CFApplication.getInstance().getPrefs();
                    String userPermissionPref = preferenceInstance.getUserPermission();
                    // Permission defaults to false when no permission JSON is stored or when it
                    // parses to null.
                    boolean userPermission = false;
                    if (userPermissionPref != null) {
                        CFUserPermission cfUserPermission = new Gson().fromJson(userPermissionPref, CFUserPermission.class);
                        if (cfUserPermission != null) {
                            userPermission = cfUserPermission.isCanReassignConversations();
                        }
                    }
                    String user = preferenceInstance.getUser();
                    CFUser cfUser = new Gson().fromJson(user, CFUser.class);
                    List<CFConversations> conversationList = CFChatManager.getInstance().getAssignConversationList();

                    // Starts true and turns false at the first conversation that blocks the chosen
                    // row; with an empty conversation list it stays true, so unassign and member
                    // assignment go ahead.
                    boolean isOpenBlank = true;

                    // a team assignment by a user with reassign permission skips the per-conversation checks
                    if (!(object instanceof CFTeamDetails) || !userPermission) {
                        // The loop stops at the first blocking conversation, since one is enough
                        // to refuse the action without permission.
                        for (CFConversations conversations: conversationList) {

                            CFChatMessageAssignedTo chatMessageAssignedTo = conversations.getAssignedTo();

                            if (object instanceof String){

                                //unassign only when every conversation is assigned to the current user
                                if(chatMessageAssignedTo == null || !Objects.equals(chatMessageAssignedTo.getId(), cfUser.getId())){
                                    isOpenBlank = false;
                                    break;
                                }

                            } else if (object instanceof CFChatMessageUser){

                                // For example, with two conversations, one assigned to the user
                                // (id 5) and one unassigned, picking agent 5 passes both checks;
                                // picking agent 7 fails on the unassigned one, so without
                                // permission the toast appears.
                                CFChatMessageUser chatMessageUser = (CFChatMessageUser) object;

                                //blocked when an unassigned conversation goes to someone else or a conversation is assigned to another agent
                                if((chatMessageAssignedTo == null && !Objects.equals(chatMessageUser.getId(), cfUser.getId()))
                                        || (chatMessageAssignedTo != null && !Objects.equals(chatMessageAssignedTo.getId(), cfUser.getId()))){
                                    isOpenBlank = false;
                                    break;
                                }

                            }

                        }
                    }

                    // Unassign and member assignment go ahead with the reassign permission or when
                    // no conversation blocked them; teams need the permission.
                    if (object instanceof String && (userPermission || isOpenBlank)) {
                        ((CFAssignActivity) mContext).assignConversation(0, "unassign");
                        return;
                    } else if (object instanceof CFChatMessageUser) {

                        CFChatMessageUser chatMessageUser = (CFChatMessageUser) object;

                        if (isOpenBlank || userPermission) {
                            ((CFAssignActivity) mContext).assignConversation(chatMessageUser.getId(), "member");
                            return;
                        }

                    } else if (object instanceof CFTeamDetails && userPermission) {

                        CFTeamDetails teamDetails = (CFTeamDetails) object;
                        ((CFAssignActivity) mContext).assignConversation(teamDetails.getId(), "team");
                        return;

                    }
                    // Reached when the chosen row fails the checks above, e.g. a team chosen
                    // without permission.
                    Toast.makeText(mContext, mContext.getText(R.string.cannot_reassign), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    @Override
    public CFAssignAdapter.HeaderViewAdapter onCreateHeaderViewHolder(ViewGroup parent) {

        View view = mInflater.inflate(R.layout.action_header_text, parent, false);
        return new CFAssignAdapter.HeaderViewAdapter(view);
    }

    @Override
    public void onBindHeaderViewHolder(CFAssignAdapter.HeaderViewAdapter holder, int position) {
        String header = null;
        switch ((int) getHeaderId(position)) {
            case ASSIGN:
                // The header layout is made visible explicitly each time the single header is
                // bound.
                holder.headerLayout.setVisibility(View.VISIBLE);
                header = "Assign conversation";
                break;
        }
        if (header != null) {
            holder.tvHeader.setText(header);
        }
    }

    @Override
    public long getHeaderId(int i) {
        // Equals ASSIGN, so every position shares one header that is always bound with text.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return ASSIGN;
    }


    public class HeaderViewAdapter extends RecyclerView.ViewHolder {
        TextView tvHeader;
        LinearLayout headerLayout;

        private HeaderViewAdapter(View itemView) {
            super(itemView);
            tvHeader = (TextView) itemView.findViewById(R.id.headerTextview);
            headerLayout = (LinearLayout) itemView.findViewById(R.id.headerLayout);
        }
    }

    /**
     * Row holder for action_team_layout, shared by the unassign, agent and team rows.
     */
    public class AssignViewAdapter extends RecyclerView.ViewHolder {
        TextView tvName, tvEmoji;
        ImageView ivCheck, ivUnassign;
        CFCirclerImageViewLayout circlerImageViewLayout;
        LinearLayout llTeam;

        private AssignViewAdapter(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvEmoji = (TextView) itemView.findViewById(R.id.tv_emoji);
            ivCheck = (ImageView) itemView.findViewById(R.id.iv_tick);
            circlerImageViewLayout = (CFCirclerImageViewLayout) itemView.findViewById(R.id.circler_iv_layout);
            llTeam = (LinearLayout) itemView.findViewById(R.id.ll_team);
            ivUnassign = (ImageView) itemView.findViewById(R.id.iv_unassign);
        }
    }


}
