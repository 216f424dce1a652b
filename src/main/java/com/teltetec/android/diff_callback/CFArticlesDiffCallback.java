/*
 * Tells DiffUtil how two CFArticle list snapshots differ, so that a RecyclerView adapter updates
 * only the changed rows. Rows are first paired by arrangement id, and a pair counts as unchanged
 * only when the plain ids also match.
 */
package com.teltetec.android.diff_callback;

import androidx.recyclerview.widget.DiffUtil;

import com.teltetec.android.retrofit.response.CFArticle;

import java.util.List;

public class CFArticlesDiffCallback extends DiffUtil.Callback {

    private List<CFArticle> oldList;
    private List<CFArticle> newList;

    public CFArticlesDiffCallback(List<CFArticle> oldList, List<CFArticle> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        CFArticle oldItem = oldList.get(oldItemPosition);
        CFArticle newItem = newList.get(newItemPosition);
        return oldItem.getArrangementId().equals(newItem.getArrangementId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        CFArticle oldItem = oldList.get(oldItemPosition);
        CFArticle newItem = newList.get(newItemPosition);
        return oldItem.getId().equals(newItem.getId());
    }
}
