/*
 * Shows a list of segment strings in a RecyclerView, with each string set as the text of its own
 * inflated cf_profile_gridview_item cell.
 */
package com.teltetec.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltetec.android.R;

import java.util.List;

public class CFGridViewSegmentsAdapter extends RecyclerView.Adapter<CFGridViewSegmentsAdapter.GridViewHolder> {

    private Context context;
    private List<String > segmentsList;

    public CFGridViewSegmentsAdapter(Context context, List<String> segmentsList) {
        this.context = context;
        this.segmentsList = segmentsList;
    }

    @Override
    public int getItemCount() {
        return segmentsList.size();
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view is inflated with the constructor's context and not attached, because
        // RecyclerView adds it to the parent itself.
        View gridViewHolderItem = LayoutInflater.from(context).inflate(R.layout.cf_profile_gridview_item, viewGroup, false);
        GridViewHolder gridViewHolder = new GridViewHolder(gridViewHolderItem);
        return gridViewHolder;
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, int pos) {
        // The string at the bound position is shown unchanged.
        holder.itemHolderText.setText(segmentsList.get(pos));
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {
        private TextView itemHolderText;
        private LinearLayout llParent;
        public GridViewHolder(View itemView) {
            super(itemView);
            itemHolderText = (TextView) itemView.findViewById(R.id.tv_segment);
            llParent = (LinearLayout) itemView.findViewById(R.id.ll_layout);
        }
    }


    /**
     * The id is the position. Stable ids are not enabled here, so RecyclerView does not rely on it
     * to track items.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
