/*
 * Lists snooze choices, each with a name and a date-time string, and routes a tap to
 * CFSnoozeActivity. A tap on the row at position 7 goes to onChooseClicked. Every other row passes
 * its own time value and key to onClickCalled. The constructor accepts only a CFSnoozeActivity,
 * which keeps the casts in the click listener valid.
 */
package com.teltetec.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetec.android.R;
import com.teltetec.android.activities.CFSnoozeActivity;
import com.teltetec.android.retrofit.response.CFSnoozeTime;

import java.util.List;

public class CFSnoozeAdapter extends RecyclerView.Adapter<CFSnoozeAdapter.ViewHolder> {

    /**
     * Stored as a Context but always a CFSnoozeActivity, since the constructor accepts only that
     * type.
     */
    private Context context;
    private List<CFSnoozeTime> snoozeArrayList;

    public CFSnoozeAdapter(CFSnoozeActivity context, List<CFSnoozeTime> list) {
        this.context = context;
        this.snoozeArrayList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_snooze, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int itemPosition) {
        // The position is captured at bind time and used both for the lookup and for the
        // position-7 check, so a tap acts on the entry that was at this position when the row was
        // bound.
        final int position = holder.getBindingAdapterPosition();
        final CFSnoozeTime cfSnoozeCustomArray = snoozeArrayList.get(position);
        String day = cfSnoozeCustomArray.getName();
        String timeAndDate = cfSnoozeCustomArray.getDateTime();

        holder.tvDay.setText(day);
        holder.tvTime.setText(timeAndDate);

        // The listener sits on the row's root layout, so a tap anywhere on the row counts. For
        // example, tapping the row at position 2 calls onClickCalled with that entry's
        // getTimeValue() and getTimeKey().
        holder.llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item at position 7 opens the custom time chooser
                if (position == 7) {
                    ((CFSnoozeActivity) context).onChooseClicked(position);
                } else {
                    ((CFSnoozeActivity) context).onClickCalled(cfSnoozeCustomArray.getTimeValue(), cfSnoozeCustomArray.getTimeKey());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return snoozeArrayList==null ? 0 : snoozeArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDay, tvTime;
        LinearLayout llParent;

        ViewHolder(View itemView) {
            super(itemView);
            tvDay = (TextView) itemView.findViewById(R.id.tv_day);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            llParent = (LinearLayout) itemView.findViewById(R.id.ll_parent);
        }
    }
}
