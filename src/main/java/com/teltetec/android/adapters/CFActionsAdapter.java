/*
 * Lists the choices for reassigning the currently selected conversation under one sticky "Assign
 * conversation" header: an unassign entry given as a String, agents as CFChatMessageUser and teams
 * as CFTeamDetails. setValues runs from both the constructor and update, and it snapshots the
 * selected conversation's assignee id. Each bind compares its row against that id to show the tick
 * and primary colour on the current choice. Each bind also installs a click listener. For a row
 * without a tick, the listener checks the stored reassign permission and the signed-in user, then
 * either asks CFActionsActivity to assign or shows a toast.
 */
package com.teltetec.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetec.android.CFApplication;
import com.teltetec.android.CFLog;
import com.teltetec.android.CFPreference;
import com.teltetec.android.R;
import com.teltetec.android.activities.CFActionsActivity;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.retrofit.response.CFChatMessageAssignedTo;
import com.teltetec.android.retrofit.response.CFChatMessageUser;
import com.teltetec.android.retrofit.response.CFTeamDetails;
import com.teltetec.android.retrofit.response.CFUser;
import com.teltetec.android.retrofit.response.CFUserPermission;
import com.teltetec.android.utils.CFCirclerImageViewLayout;
import com.google.gson.Gson;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;
import java.util.Objects;

/**
 * One row type and one header type; the sticky header library uses the header holder methods below
 * to draw the header over the rows.
 */
public class CFActionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<CFActionsAdapter.HeaderViewAdapter> {

    private static final String TAG = "CFActionsAdapter";
    private LayoutInflater mInflater;
    private Context mContext;
    private List<?> arrayList;
    /**
     * This is the only view type and header id; getItemViewType and getHeaderId both return it, so
     * every row uses action_team_layout and all rows share one header.
     */
    private final int ASSIGN = 2;
    /**
     * Id of the selected conversation's assignee as read by setValues; 0 means there is no
     * assignee or it has no id, which is the case that ticks the unassign row.
     */
    private int assignerId = 0;

    public CFActionsAdapter(Context context, List<?> arrayList) {
        setValues(context, arrayList);
    }

    /**
     * Swaps in a new list and re-reads the assignee, then redraws every row, since a row's tick
     * depends on assignerId as well as on its item.
     */
    public void update(CFActionsActivity mCTActionsActivity, List<Object> mAssignList) {
        setValues(mCTActionsActivity, mAssignList);
        notifyDataSetChanged();
    }

    /**
     * Must run before any bind because it sets the inflater and assignerId; the assignee is read
     * from CFChatManager at this moment, so a later change of assignee only shows after update is
     * called again.
     */
    public void setValues(Context context, List<?> arrayList) {
        mContext = context;
        this.arrayList = arrayList;
        mInflater = LayoutInflater.from(context);
        CFChatMessageAssignedTo assignedTo = CFChatManager.getInstance().getSelectedConversations().getAssignedTo();
        if(assignedTo != null && assignedTo.getId() != null){
            assignerId = assignedTo.getId();
        }else{
            assignerId = 0;
        }

    }

    // inflates the row layout from xml when needed
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any other view type; getItemViewType always returns ASSIGN, so every
        // request inflates a row.
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        if (viewType == ASSIGN) {
            view = mInflater.inflate(R.layout.action_team_layout, parent, false);
            viewHolder = new AssignViewAdapter(view);
        }
        return viewHolder;
    }

    // binds the data to the textview in each row
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (holder.getItemViewType()) {
            case ASSIGN:
                configureAssignViewAdapter((AssignViewAdapter) holder, position);
                break;
        }
    }


    private void configureAssignViewAdapter(AssignViewAdapter assignViewAdapter, final int position) {
        CFLog.d(TAG, position + " configureAssignViewAdapter");
        // The listener is replaced on every bind so that a recycled holder acts on the item now at
        // this position, not the one it showed before.
        onItemClick(assignViewAdapter, arrayList.get(position));
        if (arrayList.get(position) instanceof String) {
            assignViewAdapter.tvName.setText((String) arrayList.get(position));

            // The String row stands for "no assignee", so it carries the tick exactly when
            // assignerId is 0.
            if(assignerId == 0){
                enableCheckButton(assignViewAdapter);
            }else{
                disableCheckButton(assignViewAdapter);
            }

            assignViewAdapter.circlerImageViewLayout.setVisibility(View.GONE);
            assignViewAdapter.tvEmoji.setVisibility(View.GONE);
            assignViewAdapter.ivUnassign.setVisibility(View.VISIBLE);

        } else if (arrayList.get(position) instanceof CFChatMessageUser) {

            CFChatMessageUser chatMessageUser = (CFChatMessageUser) arrayList.get(position);
            // Only the agent whose id equals the boxed assignerId is ticked, e.g. agent 42 when
            // the conversation is assigned to 42; every other agent row is reset to unticked.
            if (chatMessageUser.getId().equals(assignerId)) {
                enableCheckButton(assignViewAdapter);
            } else {
                disableCheckButton(assignViewAdapter);
            }

            assignViewAdapter.tvName.setText(chatMessageUser.getFullName());

            // Each branch sets all three of avatar, emoji and unassign icon, because a recycled
            // holder may still show the ones from another kind of row.
            assignViewAdapter.circlerImageViewLayout.setVisibility(View.VISIBLE);
            assignViewAdapter.tvEmoji.setVisibility(View.GONE);
            assignViewAdapter.ivUnassign.setVisibility(View.GONE);

            assignViewAdapter.circlerImageViewLayout.setView(chatMessageUser.getAvatarUrl(), chatMessageUser.getAvatarLetter(), chatMessageUser.getAvatarBackground());

        } else if (arrayList.get(position) instanceof CFTeamDetails) {

            CFTeamDetails teamDetails = (CFTeamDetails) arrayList.get(position);
            // Teams are ticked by the same id comparison against assignerId as agents.
            if(teamDetails.getId().equals(assignerId)){
               enableCheckButton(assignViewAdapter);
            }else {
                disableCheckButton(assignViewAdapter);
            }
            assignViewAdapter.tvName.setText(teamDetails.getTeamName());
            assignViewAdapter.circlerImageViewLayout.setVisibility(View.GONE);
            assignViewAdapter.ivUnassign.setVisibility(View.GONE);
            assignViewAdapter.tvEmoji.setVisibility(View.VISIBLE);
            assignViewAdapter.tvEmoji.setText(teamDetails.getTeamEmoji());
        }
    }

    /**
     * Hides the tick and uses the dark text colour; a hidden tick is also what lets onItemClick
     * act on this row.
     */
    private void disableCheckButton(AssignViewAdapter assignViewAdapter){
        assignViewAdapter.ivCheck.setVisibility(View.GONE);
        assignViewAdapter.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.dark));
    }

    /**
     * Shows the tick and uses the primary colour; a row whose tick is shown ignores clicks because
     * it is already the current choice.
     */
    private void enableCheckButton(AssignViewAdapter assignViewAdapter){
        assignViewAdapter.ivCheck.setVisibility(View.VISIBLE);
        assignViewAdapter.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.primary));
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
                // Clicks on a row whose tick is visible do nothing; isShown also requires the view
                // and all its ancestors to be visible and attached.
                if(!assignViewAdapter.ivCheck.isShown()){
                    // Outside CFActionsActivity nothing is assigned and only the toast below
                    // appears.
                    if (mContext instanceof CFActionsActivity) {
                        CFPreference preferenceInstance = CFApplication.getInstance().getPrefs();
                        String userPermissionPref = preferenceInstance.getUserPermission();
                        // Permission defaults to false when no permission JSON is stored or when
                        // it parses to null.
                        boolean userPermission = false;
                        if(userPermissionPref != null){
                            CFUserPermission cfUserPermission = new Gson().fromJson(userPermissionPref, CFUserPermission.class);
                            if(cfUserPermission != null){
                                userPermission = cfUserPermission.isCanReassignConversations();
                            }
                        }
                        String user = preferenceInstance.getUser();
                        // The stored user JSON supplies the signed-in user's id, which the checks
                        // below compare with assignees.
                        CFUser cfUser = new Gson().fromJson(user, CFUser.class);
                        // Read fresh at click time from CFChatManager, not taken from the
                        // assignerId snapshot.
                        CFChatMessageAssignedTo selectedAssignedTo = CFChatManager.getInstance().getSelectedConversations().getAssignedTo();

                        //unassign logics
                        if (object instanceof String && (userPermission || Objects.equals(selectedAssignedTo.getId(), cfUser.getId()))) {
                            ((CFActionsActivity) mContext).assignConversation(0, "unassign");
                            return;
                        } else if(object instanceof CFChatMessageUser){

                            // An agent can be chosen when the conversation is unassigned and the
                            // agent is the user themself, when the conversation is currently
                            // assigned to the user, or when the user may reassign; && binds
                            // tighter than || so the grouping is as written. For example, in an
                            // unassigned conversation a click on the user's own row assigns them
                            // without permission, while a click on another agent's row falls
                            // through to the toast.
                            CFChatMessageUser chatMessageUser = (CFChatMessageUser) object;

                            //self assign logics
                            if(selectedAssignedTo == null && Objects.equals(chatMessageUser.getId(), cfUser.getId())
                                    || (selectedAssignedTo != null && Objects.equals(selectedAssignedTo.getId(), cfUser.getId()))
                                    || userPermission){
                                ((CFActionsActivity) mContext).assignConversation(chatMessageUser.getId(), "member");
                                return;
                            }

                        }else if(object instanceof CFTeamDetails && userPermission){

                            // Teams can only be assigned by a user with the reassign permission.
                            CFTeamDetails teamDetails = (CFTeamDetails) object;
                            ((CFActionsActivity) mContext).assignConversation(teamDetails.getId(), "team");
                            return;

                        }
                    }
                    // Reached by any click on an unticked row that no branch above accepted,
                    // including every click outside CFActionsActivity.
                    Toast.makeText(mContext, mContext.getText(R.string.cannot_reassign), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    @Override
    public CFActionsAdapter.HeaderViewAdapter onCreateHeaderViewHolder(ViewGroup parent) {

        View view = mInflater.inflate(R.layout.action_header_text, parent, false);
        return new CFActionsAdapter.HeaderViewAdapter(view);
    }

    @Override
    public void onBindHeaderViewHolder(CFActionsAdapter.HeaderViewAdapter holder, int position) {
        String header = null;
        // getHeaderId always returns ASSIGN, so the header text is always set.
        switch ((int) getHeaderId(position)) {
            case ASSIGN:
                header = "Assign conversation";
                break;
        }
        if (header != null) {
            holder.tvHeader.setText(header);
        }
    }

    @Override
    public long getHeaderId(int i) {
        // One id for every position makes the sticky header library draw a single header over the
        // whole list.
        return ASSIGN;
    }

    @Override
    public int getItemViewType(int position) {
        return ASSIGN;
    }


    public class HeaderViewAdapter extends RecyclerView.ViewHolder {
        TextView tvHeader;

        private HeaderViewAdapter(View itemView) {
            super(itemView);
            tvHeader = (TextView) itemView.findViewById(R.id.headerTextview);
        }
    }

    /**
     * Row holder for action_team_layout; the same views serve all three kinds of item and are
     * shown or hidden in configureAssignViewAdapter.
     */
    public class AssignViewAdapter extends RecyclerView.ViewHolder {
        TextView tvName, tvEmoji;
        ImageView ivCheck, ivUnassign;
        CFCirclerImageViewLayout circlerImageViewLayout;
        /**
         * The clickable container that onItemClick attaches its listener to.
         */
        LinearLayout llTeam;

        private AssignViewAdapter(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvEmoji = (TextView) itemView.findViewById(R.id.tv_emoji);
            ivCheck = (ImageView) itemView.findViewById(R.id.iv_tick);
            ivUnassign = (ImageView) itemView.findViewById(R.id.iv_unassign);
            circlerImageViewLayout = (CFCirclerImageViewLayout) itemView.findViewById(R.id.circler_iv_layout);
            llTeam = (LinearLayout) itemView.findViewById(R.id.ll_team);
        }
    }


}
