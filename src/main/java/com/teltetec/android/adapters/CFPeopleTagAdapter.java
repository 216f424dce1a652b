/*
 * Lists people tags or chat tags, chosen by the type string, and ticks the tags whose id is in the
 * selected id list. A tap on a tag with a nonzero id asks the tag activity to add it to or remove
 * it from the selection. A tag with id 0 is instead handed to the activity whole, as a local tag.
 * The context must therefore be that tag activity.
 */
package com.teltetec.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltetec.android.R;
import com.teltetec.android.activities.CFTagActivity;
import com.teltetec.android.retrofit.response.CFChatTag;
import com.teltetec.android.retrofit.response.CFPeopleTag;

import java.util.List;

public class CFPeopleTagAdapter extends RecyclerView.Adapter<CFPeopleTagAdapter.ViewHolder> {

    private Context context;
    /**
     * Elements are expected to be CFPeopleTag when type is 'people_tag' and CFChatTag when it is
     * 'chat_tag'.
     */
    private List<?> tagList;
    /**
     * Ids of the currently selected tags; null means none are selected.
     */
    private List<Integer> tagIds;
    private String type;

    public CFPeopleTagAdapter(Context context, List<?> tagList, List<Integer> tagIds, String type) {
        this.tagList = tagList;
        this.context = context;
        this.tagIds = tagIds;
        this.type = type;
    }

    public void update(List<?> peopleTagList, List<Integer> tagIds, String type) {
        this.tagList = peopleTagList;
        this.tagIds = tagIds;
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_people_tag_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView never reuses a holder bound at one
        // position for another.
        return position;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int itemPosition) {
        // The holder's own position is used rather than the parameter; the click listener captures
        // it, so a tap refers to the item at that position.
        final int position = holder.getBindingAdapterPosition();

        String name = "";
        // The defaults stay '' and 0 when the type is unknown or the element is not the expected
        // class, and such rows then take the id-0 paths below.
        Integer id = 0;
        if (type.equalsIgnoreCase("people_tag")) {
            if (tagList.get(position) instanceof CFPeopleTag) {
                CFPeopleTag peopleTag = ((CFPeopleTag) tagList.get(position));
                name = peopleTag.getTags();
                id = peopleTag.getId();
            }
        } else if (type.equalsIgnoreCase("chat_tag")) {
            if (tagList.get(position) instanceof CFChatTag) {
                CFChatTag peopleTag = ((CFChatTag) tagList.get(position));
                name = peopleTag.getTagName();
                id = peopleTag.getId();
            }
        }
        holder.tvName.setText(name);
        if (tagIds != null && tagIds.contains(id)) {
            holder.ivTick.setVisibility(View.VISIBLE);
        } else {
            holder.ivTick.setVisibility(View.GONE);
        }
        // Id 0 always shows the tick, overriding the selection check above.
        if (id == 0) {
            holder.ivTick.setVisibility(View.VISIBLE);
        }
        final String finalName = name;
        final Integer finalTagId = id;
        holder.llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Id 0 goes to the local-tag path with the whole object. Other ids toggle: a
                // selected id is sent with false to remove it, an unselected one with true to add
                // it.
                if (finalTagId == 0) {
                    if ("people_tag".equalsIgnoreCase(type)) {
                        CFPeopleTag peopleTag = ((CFPeopleTag) tagList.get(position));
                        ((CFTagActivity) context).updateLocalPeopleTags(peopleTag);

                    } else if ("chat_tag".equalsIgnoreCase(type)) {
                        CFChatTag peopleTag = ((CFChatTag) tagList.get(position));
                        ((CFTagActivity) context).updateLocalChatTags(peopleTag);
                    }
                } else if (tagIds != null && tagIds.contains(finalTagId)) {
                    ((CFTagActivity) context).updateTags(finalTagId, finalName, false);
                } else {
                    ((CFTagActivity) context).updateTags(finalTagId, finalName, true);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        ImageView ivTick;
        LinearLayout llParent;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            ivTick = itemView.findViewById(R.id.iv_tick);
            llParent = itemView.findViewById(R.id.ll_parent);
        }
    }

    @Override
    public int getItemCount() {
        // A null tag list counts as an empty list.
        return tagList == null ? 0 : tagList.size();
    }
}
