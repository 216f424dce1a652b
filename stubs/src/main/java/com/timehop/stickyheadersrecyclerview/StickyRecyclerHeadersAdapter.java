// Stand-in for com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter: the served
// library (0.4.3) is built on the android.support RecyclerView and does not fit the androidx one.
// Only the members the app's adapters implement are here.
package com.timehop.stickyheadersrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    /**
     * Rows with the same id share one header; a negative id means no header.
     */
    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);

    int getItemCount();
}
