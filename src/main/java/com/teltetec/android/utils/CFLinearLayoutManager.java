package com.teltetec.android.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetec.android.CFLog;

/**
 * LinearLayoutManager for lists whose data is changed from events while a layout pass runs. An
 * "Inconsistency detected" IndexOutOfBoundsException from such a pass is logged instead of
 * crashing; the next notify lays the list out again.
 */
public class CFLinearLayoutManager extends LinearLayoutManager {

    public CFLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            CFLog.e("CFLinearLayoutManager", "onLayoutChildren: " + e.getMessage());
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
