/*
 * Lists recent search terms as plain text rows and reports a tapped term to the hosting
 * CFSearchActivity. The items list is public and is read directly at bind time and at click time,
 * so changes to it appear on screen only after the owner notifies the adapter.
 */
package com.teltetec.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetec.android.R;
import com.teltetec.android.activities.CFSearchActivity;

import java.util.ArrayList;

public class CFRecentHistoryAdapter extends RecyclerView.Adapter<CFRecentHistoryAdapter.AdapterViewHolder> {

    /**
     * Cast to CFSearchActivity when a row is tapped, so it must be that activity.
     */
    private Context context;
    public ArrayList<String> items;

    public CFRecentHistoryAdapter(Context context, ArrayList<String> itemName) {
        this.context = context;
        this.items = itemName;
    }

    @NonNull
    @Override
    public AdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cf_adapter_recent_history, parent, false);
        return new AdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterViewHolder holder, int itemPosition) {
        // The position is captured by the click listener, but the term is looked up again on tap,
        // so the listener reports whatever string the list holds at that index at that moment.
        final int position = holder.getBindingAdapterPosition();
        holder.itemName.setText(items.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CFSearchActivity) context).onClickEvent(items.get(position));
            }
        });
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they identify places in the list rather than particular terms.
        return position;
    }

    public class AdapterViewHolder extends RecyclerView.ViewHolder {
        TextView itemName;

        public AdapterViewHolder(@NonNull View itemView) {
            super(itemView);
            itemName = (TextView) itemView.findViewById(R.id.tv_recent_history);
        }
    }
}
