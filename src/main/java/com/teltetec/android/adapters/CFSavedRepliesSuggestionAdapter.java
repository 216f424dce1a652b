/*
 * Backs a list of saved-reply suggestions for a typed query. Each row shows the reply title,
 * styled against the query through CFUtilities.setTextBold. A tap hands the chosen reply to the
 * CFSavedRepliesSuggestion callback. As a BaseAdapter it recycles rows through convertView instead
 * of view holders, and it does no filtering: it shows the list exactly as given.
 */
package com.teltetec.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.teltetec.android.R;
import com.teltetec.android.callbacks.CFSavedRepliesSuggestion;
import com.teltetec.android.retrofit.response.CFSavedReply;
import com.teltetec.android.utils.CFUtilities;

import java.util.List;

public class CFSavedRepliesSuggestionAdapter extends BaseAdapter {

    private Context mContext;
    public List<CFSavedReply> savedReplyList;
    private CFSavedRepliesSuggestion selectedTitleFromSuggestion;
    /**
     * The query each title is styled against; it stays fixed for the adapter's lifetime.
     */
    String searchQwery;

    public CFSavedRepliesSuggestionAdapter(Context mContext, List<CFSavedReply> savedReplyList, CFSavedRepliesSuggestion selectedTitleFromSuggestion, String query) {
        this.savedReplyList = savedReplyList;
        this.mContext = mContext;
        this.selectedTitleFromSuggestion = selectedTitleFromSuggestion;
        this.searchQwery = query;
    }

    @Override
    public int getCount() {
        // Reads the size directly, so the list must not be null.
        return savedReplyList.size();
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so item ids carry no identity here.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return savedReplyList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final CFSavedReply savedReply = savedReplyList.get(position);
        // A new row is inflated only when no recycled view is offered for reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cf_adapter_hash_saved_replies, viewGroup, false);
        }
        if (savedReply != null) {
            TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            RelativeLayout rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_suggestion);
            if (savedReply.getTitle() != null) {
                // The title is styled against the search query, and the row position is passed to
                // setTextBold as well.
                tvTitle.setText(CFUtilities.setTextBold(savedReply.getTitle(), searchQwery, position, mContext));
            }
            // The first row gets the primary color and every other row is reset to bright, so a
            // recycled view does not keep the first row's highlight.
            if (position == 0) {
                rootLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.primary));
            } else {
                rootLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bright));
            }

            // Stores the row's position as the view's tag.
            rootLayout.setTag(position);
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hands the whole reply, not just its id, to the callback.
                    selectedTitleFromSuggestion.getIdFromSelectedTitle(savedReply);
                }
            });
        }
        return convertView;
    }
}
