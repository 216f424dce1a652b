/*
 * Lists meeting links by name and URL. Tapping a row posts a sticky CFScheduleMeetingEvent
 * carrying that link on the default EventBus, so a subscriber that registers later still receives
 * the latest selection. updateList swaps in a new list and redraws every row.
 */
package com.teltetec.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetec.android.R;
import com.teltetec.android.activities.CFMeetingLinkActivity;
import com.teltetec.android.events.CFScheduleMeetingEvent;
import com.teltetec.android.retrofit.response.CFMeetingLink;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CFMeetingLinkAdapter extends RecyclerView.Adapter<CFMeetingLinkAdapter.ViewHolder> {
    private Context context;
    private List<CFMeetingLink> meetingLinkList;

    public CFMeetingLinkAdapter(List<CFMeetingLink> meetingLinkList, CFMeetingLinkActivity mContext) {
        // Stable ids are on, but getItemId returns the position, so an id follows the position and
        // not the link.
        setHasStableIds(true);
        this.meetingLinkList = meetingLinkList;
        this.context = mContext;
    }

    public void updateList(List<CFMeetingLink> meetingLinkList) {
        this.meetingLinkList = meetingLinkList;
        // Every row is rebound, so a list of a different length or order is safe to pass in.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cf_adapter_meeting_link, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final CFMeetingLink meetingLink = meetingLinkList.get(position);
        // A null entry is not bound, and its row keeps whatever its view already showed.
        if (meetingLink != null) {
            holder.tvMeetingTitle.setText(meetingLink.getName());
            holder.tvMeetingLink.setText(meetingLink.getMeetingLinkUrl());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A sticky post stays stored as the latest event of its type until it is
                    // removed or replaced.
                    EventBus.getDefault().postSticky(new CFScheduleMeetingEvent(meetingLink));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return meetingLinkList == null ? 0 : meetingLinkList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so a holder is reused only at the position it was
        // created for.
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvMeetingTitle;
        TextView tvMeetingLink;

        ViewHolder(View itemView) {
            super(itemView);
            tvMeetingTitle = (TextView) itemView.findViewById(R.id.tv_meeting_title);
            tvMeetingLink = (TextView) itemView.findViewById(R.id.tv_meeting_link);
        }
    }


}
