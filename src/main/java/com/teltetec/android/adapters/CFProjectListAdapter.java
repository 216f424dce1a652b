/*
 * Shows a RecyclerView list of projects and marks the project currently held by CFProjectManager
 * as selected. Taps on any other project go to the hosting CFProjectActivity. The constructor sets
 * the list, and updateAdapter replaces it and redraws every row. The selection is read again on
 * each bind, so a row's highlight only changes when that row is bound again, for example after
 * updateAdapter. Each row shows the project's image, a colored letter avatar for the default
 * office logo, or neither when no logo is set.
 */
package com.teltetec.android.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetec.android.R;
import com.teltetec.android.activities.CFProjectActivity;
import com.teltetec.android.helper.CFProjectManager;
import com.teltetec.android.retrofit.response.CFProject;
import com.teltetec.android.utils.CFCirclerImageViewLayout;

import java.util.List;

public class CFProjectListAdapter extends RecyclerView.Adapter<CFProjectListAdapter.AdapterViewHolder>{

    /**
     * Cast to CFProjectActivity when a row is tapped, so it must be that activity.
     */
    private Context context;
    private List<CFProject> projectList;

    public CFProjectListAdapter(Context context, List<CFProject> list) {
        this.context = context;
        this.projectList = list;
    }

    /**
     * Updates Adapter's data set
     */
    @SuppressLint("NotifyDataSetChanged")
    public void updateAdapter(List<CFProject> projectList) {
        // The new list is kept by reference, not copied; a null list shows zero rows through
        // getItemCount.
        this.projectList = projectList;
        // A full refresh rebinds every row, which also re-evaluates which row is highlighted as
        // selected.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cf_project_item, parent, false);
        return new AdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterViewHolder holder, int position) {
        final CFProject project = projectList.get(position);
        boolean isSameProject = false;
        // Equality is by id; a missing project, missing selection or null id on either side counts
        // as not selected.
        CFProject selectedProject = CFProjectManager.getInstance().getSelectedProject();
        if (project!=null && project.getId()!=null && selectedProject!=null && selectedProject.getId()!=null&& (project.getId()).equals(selectedProject.getId())){
            isSameProject = true;
        }
        // Both branches set the text and background colors, so a recycled holder never keeps the
        // highlight of a row it showed before.
        if (isSameProject){
            holder.projectName.setTextColor(ContextCompat.getColor(context, R.color.primary));
            holder.rlParent.setBackgroundColor(ContextCompat.getColor(context, R.color.primary_lighter));
        }else{
            holder.projectName.setTextColor(ContextCompat.getColor(context, R.color.dark));
            holder.rlParent.setBackgroundColor(ContextCompat.getColor(context, R.color.bright));
        }
        holder.projectName.setText(project.getProjectName());
        if (project.getLogo()!=null) {
            // Default office logos are replaced by a letter avatar
            if ("https://cdn-testing.example/projects/default-office@3x.png".equalsIgnoreCase(project.getLogo()) || "https://cdn.example/projects/default-office@3x.png".equalsIgnoreCase(project.getLogo())) {
                holder.ivImage.setVisibility(View.GONE);
                holder.rlAvatarBackground.setVisibility(View.VISIBLE);
                // Color.parseColor throws IllegalArgumentException for strings it cannot parse, so
                // the avatar background and letter colors must be valid color strings such as
                // "#RRGGBB".
                holder.rlAvatarBackground.setBackgroundColor(Color.parseColor(project.getAvatarBackground()));
                holder.tvAvatarLetter.setText(project.getAvatarLetter());
                holder.tvAvatarLetter.setTextColor(Color.parseColor(project.getAvatarLetterBackground()));
            } else {
                // Makes the card behind the image transparent, so a real logo shows without a
                // colored card around it.
                holder.cvImageView.setCardBackgroundColor(Color.TRANSPARENT);
                holder.rlAvatarBackground.setVisibility(View.GONE);
                holder.ivImage.setVisibility(View.VISIBLE);
                holder.ivImage.setProjectIconView(project);
            }
        } else {
            // Without a logo both the image and the letter avatar are hidden, leaving only the
            // name.
            holder.ivImage.setVisibility(View.GONE);
            holder.rlAvatarBackground.setVisibility(View.GONE);
        }
        // The flag is copied to a final local so the anonymous click listener can capture it.
        final boolean finalIsSameProject = isSameProject;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the already selected project does nothing; any other project is passed
                // to CFProjectActivity.onClickCalled.
                if (!finalIsSameProject) {
                    ((CFProjectActivity) context).onClickCalled(project);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return projectList==null ? 0 : projectList.size();
    }

    /**
     * Holds the row's views, looked up once from cf_project_item when the holder is created.
     */
    public class AdapterViewHolder extends RecyclerView.ViewHolder {
        TextView projectName, tvAvatarLetter;
        RelativeLayout rlParent, rlAvatarBackground;
        CardView cvImageView;
        CFCirclerImageViewLayout ivImage;


        public AdapterViewHolder(@NonNull View itemView) {
            super(itemView);
            projectName = (TextView) itemView.findViewById(R.id.tv_project_name);
            rlAvatarBackground = (RelativeLayout) itemView.findViewById(R.id.rl_avatar_background);
            tvAvatarLetter = (TextView)itemView.findViewById(R.id.tv_avatar_letter);
            rlParent = (RelativeLayout) itemView.findViewById(R.id.rl_parent);
            ivImage = (CFCirclerImageViewLayout) itemView.findViewById(R.id.iv_workspace);
            cvImageView = (CardView) itemView.findViewById(R.id.cv_image);

        }
    }
}
