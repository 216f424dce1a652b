// Stand-in for com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration: the served
// library (0.4.3) is built on the android.support RecyclerView and does not fit the androidx one.
// Only the constructor the app calls is here. Each group of rows with the same header id gets its
// header drawn above its first row; the header of the top group sticks to the top of the list
// until the next group's header pushes it up. Vertical lists only.
package com.timehop.stickyheadersrecyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

    private final StickyRecyclerHeadersAdapter adapter;
    private final Map<Long, View> headerViews = new HashMap<>();

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isFirstInGroup(position)) {
            outRect.set(0, getHeader(parent, position).getHeight(), 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childCount = parent.getChildCount();
        boolean stickyDrawn = false;
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || adapter.getHeaderId(position) < 0) {
                continue;
            }
            View header = getHeader(parent, position);
            int top;
            if (!stickyDrawn) {
                // The top group's header stays at the top, but moves up with the last row of its
                // group when the next group's header comes in.
                top = Math.max(parent.getPaddingTop(), child.getTop() - header.getHeight());
                int last = lastInGroup(position);
                View lastChild = findChildFor(parent, last);
                if (lastChild != null && lastChild.getBottom() - header.getHeight() < top) {
                    top = lastChild.getBottom() - header.getHeight();
                }
                stickyDrawn = true;
            } else if (isFirstInGroup(position)) {
                top = child.getTop() - header.getHeight();
            } else {
                continue;
            }
            canvas.save();
            canvas.translate(parent.getPaddingLeft(), top);
            header.draw(canvas);
            canvas.restore();
        }
    }

    private boolean isFirstInGroup(int position) {
        long headerId = adapter.getHeaderId(position);
        return headerId >= 0 && (position == 0 || adapter.getHeaderId(position - 1) != headerId);
    }

    private int lastInGroup(int position) {
        long headerId = adapter.getHeaderId(position);
        int last = position;
        while (last + 1 < adapter.getItemCount() && adapter.getHeaderId(last + 1) == headerId) {
            last++;
        }
        return last;
    }

    private View findChildFor(RecyclerView parent, int position) {
        RecyclerView.ViewHolder holder = parent.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * Creates, binds and lays out the header of the row's group once, sized to the list's width.
     */
    @SuppressWarnings("unchecked")
    private View getHeader(RecyclerView parent, int position) {
        long headerId = adapter.getHeaderId(position);
        View header = headerViews.get(headerId);
        if (header == null) {
            RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            header = holder.itemView;
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            int widthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, 0, header.getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, 0, header.getLayoutParams().height);
            header.measure(childWidth, childHeight);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            // Not kept while the list has no width yet, so it is measured again once it has one.
            if (width > 0) {
                headerViews.put(headerId, header);
            }
        }
        return header;
    }
}
