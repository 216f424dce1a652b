/*
 * Builds one editable text field per key in editableKeys, prefilled from the original values in
 * hashMap, and reports edits to the hosting CFEditDetailsActivity. The activity keeps the pending
 * changes. A field whose trimmed text differs from its original is added through updateHashMap. A
 * field that is blank, or equal to its original again, is removed through removeFromHashMap.
 * hashMap is only read here, so it stays the reference for every comparison, and each bind resets
 * its field to the original value.
 */
package com.teltetec.android.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetec.android.R;
import com.teltetec.android.activities.CFEditDetailsActivity;
import com.teltetec.android.utils.CFUtilities;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class CFTEditDetailsAdapter extends RecyclerView.Adapter<CFTEditDetailsAdapter.ViewHolder> {

    /**
     * Cast to CFEditDetailsActivity on every bind and text change, so it must be that activity.
     */
    private Context context;
    private ArrayList<String> editableKeys;
    /**
     * Original values keyed by field name; every key in editableKeys must be present, because its
     * value has toString() called on it during bind.
     */
    private HashMap<String, Object> hashMap;

    public CFTEditDetailsAdapter(Context context, HashMap<String, Object> wholeHashMap, ArrayList<String> editableKeys) {
        this.context = context;
        this.hashMap = wholeHashMap;
        this.editableKeys = editableKeys;
    }

    /**
     * Updates Adapter's data set
     */
    @SuppressLint("NotifyDataSetChanged")
    public void update(Context mContext, ArrayList<String> editableKeys) {
        // Only the context and the key list are replaced; the original values stay as given to the
        // constructor.
        this.context = mContext;
        this.editableKeys = editableKeys;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cf_adapter_edit_details, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final String editableKeyName = editableKeys.get(position);
        // The key itself becomes the field's hint, after passing through
        // CFUtilities.capitalizeWord.
        String detailHint = CFUtilities.capitalizeWord(editableKeyName);
        holder.textInputLayout.setHint(detailHint);
        // The previous watcher is detached before setText, so filling in the original value does
        // not fire it and report a change. Detaching also keeps watchers from piling up on the
        // same field across binds.
        if (holder.textWatcher != null) {
            holder.appCompatEditText.removeTextChangedListener(holder.textWatcher);
        }
        holder.appCompatEditText.setText(hashMap.get(editableKeyName).toString());
        // A rebind shows the original value again, so a change pending for this key is dropped.
        ((CFEditDetailsActivity) context).removeFromHashMap(editableKeyName);

        // A new watcher is made on each bind and captures this row's key, so edits are reported
        // under the key the field currently shows.
        holder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Track only values that differ from the original ones
                String stringText = editable.toString().trim();
                // Example with original value "Sales": typing "Support" calls updateHashMap with
                // "Support". Typing " sales " trims to "sales", matches ignoring case and removes
                // the key. Clearing the field or leaving only spaces also removes it. A change in
                // letter case alone is therefore never recorded.
                if (!TextUtils.isEmpty(stringText)) {
                    if (!hashMap.get(editableKeyName).toString().equalsIgnoreCase(stringText)) {
                        ((CFEditDetailsActivity) context).updateHashMap(editableKeyName, stringText);
                    } else if (hashMap.get(editableKeyName).toString().equalsIgnoreCase(stringText)) {
                        ((CFEditDetailsActivity) context).removeFromHashMap(editableKeyName);
                    }
                } else {
                    ((CFEditDetailsActivity) context).removeFromHashMap(editableKeyName);
                }
            }
        };
        holder.appCompatEditText.addTextChangedListener(holder.textWatcher);
    }

    @Override
    public int getItemCount() {
        return editableKeys == null ? 0 : editableKeys.size();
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
        TextInputLayout textInputLayout;
        AppCompatEditText appCompatEditText;
        /**
         * The watcher currently attached to appCompatEditText, kept so the next bind can detach it
         * first.
         */
        TextWatcher textWatcher;

        ViewHolder(View itemView) {
            super(itemView);
            textInputLayout = (TextInputLayout) itemView.findViewById(R.id.til_detial);
            appCompatEditText = (AppCompatEditText) itemView.findViewById(R.id.et_detail);
        }
    }
}
