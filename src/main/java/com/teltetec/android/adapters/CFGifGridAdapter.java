/*
 * Shows GIF search results in a RecyclerView grid. Each cell loads the first media's GIF URL with
 * Glide and hides its spinner once the load succeeds or fails. Tapping a cell opens
 * CFImagePreviewActivity with that same URL. update swaps in a whole new list and rebinds every
 * cell.
 */
package com.teltetec.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.teltetec.android.R;
import com.teltetec.android.activities.CFChatActivity;
import com.teltetec.android.activities.CFImagePreviewActivity;
import com.teltetec.android.retrofit.response.CFGifResult;

import java.util.List;

public class CFGifGridAdapter extends RecyclerView.Adapter<CFGifGridAdapter.GridViewHolder> {

    /**
     * update replaces this reference, so the list passed in is what the adapter reads afterwards.
     */
    private List<CFGifResult> gifResultList;
    private Context mContext;

    public CFGifGridAdapter(List<CFGifResult> gifResultList, CFChatActivity mContext) {
        this.mContext = mContext;
        this.gifResultList = gifResultList;
    }

    public void update(List<CFGifResult> gifResultList) {
        this.gifResultList = gifResultList;
        // Without this call the grid would keep showing the old results.
        notifyDataSetChanged();
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gif_layout, parent, false);
        GridViewHolder viewHolder = new GridViewHolder(listItem);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final GridViewHolder holder, int position) {
        // The click listener captures this position when the cell is bound, so a tap opens the URL
        // that the cell showed at that time.
        final int itemPosition = holder.getBindingAdapterPosition();
        // The spinner is tinted by multiplying its drawable with the primary colour.
        holder.pbLoading.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(mContext, R.color.primary), PorterDuff.Mode.MULTIPLY);
        // Only the first media of each result is used, so every result needs at least one media
        // with a GIF.
        Glide.with(mContext)
                .load(gifResultList.get(itemPosition).getMedias().get(0).getGif().getUrl())
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.pbLoading.setVisibility(View.GONE);
                        // Returning false lets Glide go on with its normal handling of the failure
                        // on the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.pbLoading.setVisibility(View.GONE);
                        // Returning false lets Glide set the loaded drawable on gifImage itself.
                        return false;
                    }
                })
                .into(holder.gifImage);

        holder.gifImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CFImagePreviewActivity.class);
                // The same URL the cell shows is passed to the preview under the key
                // "gif_preview".
                intent.putExtra("gif_preview", gifResultList.get(itemPosition).getMedias().get(0).getGif().getUrl());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return gifResultList.size();
    }

    /**
     * Holds the image and the loading spinner of one grid cell.
     */
    public class GridViewHolder extends RecyclerView.ViewHolder {
        ImageView gifImage;
        ProgressBar pbLoading;

        public GridViewHolder(View itemView) {
            super(itemView);
            gifImage = (ImageView) itemView.findViewById(R.id.gif_image);
            pbLoading = (ProgressBar) itemView.findViewById(R.id.pb_loading_progress);
        }

    }
}
