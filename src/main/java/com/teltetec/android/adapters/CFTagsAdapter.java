/*
 * Shows tags as chips whose background color depends on where the list is shown. "note" and
 * "reply" each get their own tag color, and any other isFrom value gets grey. Each bind recolors
 * the row's GradientDrawable background. The update method swaps in a new context and tag list and
 * redraws every row.
 */
package com.teltetec.android.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetec.android.R;

import java.util.List;

public class CFTagsAdapter extends RecyclerView.Adapter<CFTagsAdapter.ViewHolder> {

    /**
     * Used to resolve color resources on each bind; update replaces it.
     */
    Context context;
    private List<String> tagList;
    /**
     * Compared ignoring case, so "Note" behaves like "note"; null falls through to the grey branch
     * because equalsIgnoreCase returns false for null.
     */
    private String isFrom;

    public CFTagsAdapter(Context mContext, List<String> tagList, String isFrom) {
        this.tagList = tagList;
        this.context = mContext;
        this.isFrom = isFrom;
    }

    /**
     * Updates Adapter's data set
     */
    @SuppressLint("NotifyDataSetChanged")
    public void update(Context context, List<String> tagList) {
        this.context = context;
        this.tagList = tagList;
        // No diff is made, so every row is rebound.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cf_adapter_tag, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String tagTxt = tagList.get(position);
        if("note".equalsIgnoreCase(isFrom)){
            // The background of ll_root_tag must be a GradientDrawable, or this cast throws
            // ClassCastException. Every branch sets a color, so a row never keeps a color from an
            // earlier bind.
            GradientDrawable drawable = (GradientDrawable) holder.llTag.getBackground();
            drawable.setColor(ContextCompat.getColor(context, R.color.tags_background_30));
        } else if("reply".equalsIgnoreCase(isFrom)){
            GradientDrawable drawable = (GradientDrawable) holder.llTag.getBackground();
            drawable.setColor(ContextCompat.getColor(context, R.color.tags_background_50));
        }else{
            GradientDrawable drawable = (GradientDrawable) holder.llTag.getBackground();
            drawable.setColor(ContextCompat.getColor(context, R.color.grey_lighter));
        }
        holder.tvTag.setText(tagTxt);
    }


    @Override
    public int getItemCount() {
        return tagList==null ? 0 : tagList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the position it was
        // created for.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTag;
        LinearLayout llTag;

        ViewHolder(View itemView) {
            super(itemView);
            tvTag = (TextView) itemView.findViewById(R.id.tv_tag_name);
            llTag = (LinearLayout) itemView.findViewById(R.id.ll_root_tag);
        }
    }
}
