/*
 * Shows saved replies as a title plus a formatted preview of the HTML message. A tapped reply
 * opens CFSavedRepliesMessageActivity. New data goes through updateSaveRepliesList, which diffs
 * the old and new lists so that only the affected rows are updated. RecyclerView tracks rows
 * through stable ids taken from each reply's arrangement id.
 */
package com.teltetec.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetec.android.R;
import com.teltetec.android.activities.CFSavedRepliesActivity;
import com.teltetec.android.activities.CFSavedRepliesMessageActivity;
import com.teltetec.android.diff_callback.CFSavedReplyDiffCallback;
import com.teltetec.android.retrofit.response.CFSavedReply;
import com.teltetec.android.utils.CFImageGetter;
import com.teltetec.android.utils.CFUtilities;

import java.util.List;

public class CFSavedRepliesAdapter extends RecyclerView.Adapter<CFSavedRepliesAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The list passed to the constructor is the same object that updateSaveRepliesList clears and
     * refills, so the caller's list changes too.
     */
    public List<CFSavedReply> savedReplyList;
    /**
     * Passed on to the message screen under "conversation_identifier".
     */
    private String conversationIdentifier;

    public CFSavedRepliesAdapter(List<CFSavedReply> savedReplyList, CFSavedRepliesActivity context, String conversationIdentifier) {
        // Set in the constructor because RecyclerView refuses to change stable ids once the
        // adapter has observers. The ids are the rows' arrangement ids, as getItemId shows.
        setHasStableIds(true);
        this.savedReplyList = savedReplyList;
        this.mContext = context;
        this.conversationIdentifier = conversationIdentifier;
        notifyItemRangeChanged(0, savedReplyList.size());
    }

    /**
     * Updates Adapter's data set
     */
    public void updateSaveRepliesList(List<CFSavedReply> list) {
        // The diff is calculated with move detection before the list is cleared and refilled, so
        // it compares the old contents with the new ones. Dispatching afterwards reports the
        // inserts, removals, moves and changes against the updated list.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new CFSavedReplyDiffCallback(savedReplyList, list), true);
        savedReplyList.clear();
        savedReplyList.addAll(list);
        diffResult.dispatchUpdatesTo(this);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cf_adapter_saved_replies, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final CFSavedReply savedReply = savedReplyList.get(position);
        if (savedReply != null) {
            holder.tvProfileName.setText(savedReply.getTitle());
            // The message is parsed with fromHtmlTag using a CFImageGetter bound to this TextView,
            // then flattened to a plain string, which drops its spans. It is then passed through
            // removeNewLines and finally through setTextColor with an empty second argument.
            holder.tvMessageText.setText(CFUtilities.setTextColor(CFUtilities.removeNewLines(CFUtilities.fromHtmlTag(savedReply.getMessage(), new CFImageGetter(holder.tvMessageText)).toString()),"",mContext));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The message screen receives the conversation identifier, the reply's id and
                    // its title as extras.
                    Intent intent = new Intent(mContext, CFSavedRepliesMessageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("conversation_identifier",conversationIdentifier);
                    bundle.putInt("id", savedReply.getId());
                    bundle.putString("title", savedReply.getTitle());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return savedReplyList == null ? 0 : savedReplyList.size();
    }

    @Override
    public long getItemId(int position) {
        CFSavedReply savedReply = savedReplyList.get(position);
        // Null entries get NO_ID; every other reply's arrangement id must be unique in the list,
        // because stable ids require it.
        return savedReply == null ? RecyclerView.NO_ID : savedReply.getArrangementId();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only reuses a holder for the
        // position it was created for.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvProfileName, tvMessageText;

        ViewHolder(View itemView) {
            super(itemView);
            tvProfileName = (TextView) itemView.findViewById(R.id.tv_person_chat_name);
            tvMessageText = (TextView) itemView.findViewById(R.id.tv_message_content);
        }
    }
}
