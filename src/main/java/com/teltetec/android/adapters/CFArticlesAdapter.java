/*
 * Shows knowledge-base articles as title-and-body rows; tapping a row hands that article's URL to
 * CFKBArticleActivity through applyMessage. The list is kept as one object and refreshed by
 * updateArticleList, which diffs old against new contents with CFArticlesDiffCallback and
 * dispatches fine-grained changes. Stable ids come from each article's arrangement id.
 */
package com.teltetec.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetec.android.R;
import com.teltetec.android.activities.CFKBArticleActivity;
import com.teltetec.android.diff_callback.CFArticlesDiffCallback;
import com.teltetec.android.retrofit.response.CFArticle;
import com.teltetec.android.utils.CFUtilities;

import java.util.List;

public class CFArticlesAdapter extends RecyclerView.Adapter<CFArticlesAdapter.ViewHolder> {

    private List<CFArticle> articleList;
    private final Context mContext;

    public CFArticlesAdapter(List<CFArticle> articleList, Context mContext) {
        // Stable ids have to be turned on before the adapter is attached; getItemId supplies them.
        setHasStableIds(true);
        this.articleList = articleList;
        this.mContext = mContext;
        notifyItemRangeChanged(0, articleList.size());
    }

    public void updateArticleList(List<CFArticle> articles) {
        // The diff is computed while articleList still holds the old contents, and it is
        // dispatched only after the swap, so RecyclerView sees the new size when it applies the
        // changes; true asks DiffUtil to detect moves.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new CFArticlesDiffCallback(articleList, articles), true);

        // articleList is the same list object given to the constructor, so emptying and refilling
        // it also changes the caller's list.
        this.articleList.clear();
        this.articleList.addAll(articles);

        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.cf_adapter_saved_replies, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        CFArticle article = articleList.get(position);
        if (article != null) {

            viewHolder.tvProfileName.setText(article.getTitle());

            viewHolder.tvMessageText.setText(CFUtilities.removeNewLines(article.getTextBody()));

            // Appending "" turns the URL into a String, with a null URL becoming "null"; the cast
            // requires the host context to be CFKBArticleActivity.
            viewHolder.itemView.setOnClickListener(v -> ((CFKBArticleActivity) mContext).applyMessage(article.getArticleUrl() + ""));

        }

    }

    @Override
    public int getItemCount() {
        return articleList == null ? 0 : articleList.size();
    }

    @Override
    public long getItemId(int position) {
        // The rows' arrangement ids, the identity the diff uses too.
        CFArticle article = articleList.get(position);
        // A null entry gets NO_ID instead of an arrangement id.
        return article == null ? RecyclerView.NO_ID : article.getArrangementId();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same position;
        // onCreateViewHolder ignores the type and always inflates the same layout.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvProfileName, tvMessageText;

        ViewHolder(View view) {
            super(view);
            tvProfileName = (TextView) view.findViewById(R.id.tv_person_chat_name);
            tvMessageText = (TextView) view.findViewById(R.id.tv_message_content);
        }
    }

}
