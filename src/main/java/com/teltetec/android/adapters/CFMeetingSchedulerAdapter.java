/*
 * Lists agents with their avatar and full name for meeting scheduling. Tapping an agent starts
 * CFMeetingLinkActivity with that agent's id and display name as the extras "user_id" and
 * "user_name". The list can be swapped with updateList, and a null list shows no rows. Because
 * every position has its own view type and an id equal to the position, rows are not recycled
 * across positions.
 */
package com.teltetec.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetec.android.R;
import com.teltetec.android.activities.CFMeetingLinkActivity;
import com.teltetec.android.activities.CFMeetingSchedulerActivity;
import com.teltetec.android.retrofit.response.CFChatMessageUser;
import com.teltetec.android.utils.CFCirclerImageViewLayout;

import java.util.List;

public class CFMeetingSchedulerAdapter extends RecyclerView.Adapter<CFMeetingSchedulerAdapter.ViewHolder> {
    /**
     * updateList replaces this reference and does not copy the list.
     */
    private List<CFChatMessageUser> agentsList;
    private Context mContext;

    public CFMeetingSchedulerAdapter(List<CFChatMessageUser> agentsList, CFMeetingSchedulerActivity mContext) {
        setHasStableIds(true);
        this.agentsList = agentsList;
        this.mContext = mContext;
    }

    public void updateList(List<CFChatMessageUser> agentsList) {
        this.agentsList = agentsList;
        // Every row is rebound, because the new list may differ in length or order.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cf_adapter_meeting_scheduler, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final CFChatMessageUser agentDetails = agentsList.get(position);
        if (agentDetails != null) {
            // The avatar view gets the URL, the letter and the background so it can draw the
            // agent's avatar.
            holder.circlerImageViewLayout.setView(agentDetails.getAvatarUrl(), agentDetails.getAvatarLetter(), agentDetails.getAvatarBackground());
            // The row shows the full name, while the tap below sends the display name, and the two
            // can differ.
            holder.tvProfileName.setText(agentDetails.getFullName());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent cfMeetingLinkActivity = new Intent(mContext, CFMeetingLinkActivity.class);
                    // The id and display name are read when the row is tapped, from the agent
                    // captured at bind time.
                    cfMeetingLinkActivity.putExtra("user_id", agentDetails.getId());
                    cfMeetingLinkActivity.putExtra("user_name", agentDetails.getDisplayName());
                    mContext.startActivity(cfMeetingLinkActivity);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound before a list arrives.
        return agentsList == null ? 0 : agentsList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position even though stable ids are enabled, so a reordered list gives
        // the same ids to different agents.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // With one view type per position, each row's holder stays with that position.
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvProfileName;
        CFCirclerImageViewLayout circlerImageViewLayout;

        ViewHolder(View itemView) {
            super(itemView);
            tvProfileName = (TextView) itemView.findViewById(R.id.tv_person_chat_name);
            circlerImageViewLayout = (CFCirclerImageViewLayout) itemView.findViewById(R.id.circler_iv_layout);
        }
    }
}
