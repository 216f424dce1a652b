/*
 * Shows a person's notes in a RecyclerView. When there are more than SHOW_MORE_NOTES_POSITION+1
 * notes, the list is cut to that many rows until the user taps the show-more row on the last
 * visible item. That tap flips a flag held in the CFProfileManager singleton and rebinds every
 * row. Each row shows the note text and a bold "Created By" or "Updated By" author followed by a
 * relative time. A long press opens a dialog whose edit and delete entries hand the note to the
 * listeners given to the constructor. The show-more flag lives in the singleton rather than the
 * adapter, so any code that sets it changes this list's count.
 */
package com.teltetec.android.adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltetec.android.CFConstants;
import com.teltetec.android.R;
import com.teltetec.android.callbacks.CFOnDeleteNotes;
import com.teltetec.android.callbacks.OnAddNotesListener;
import com.teltetec.android.helper.CFDateHelper;
import com.teltetec.android.helper.CFProfileManager;
import com.teltetec.android.retrofit.response.CFPersonNotes;

import java.util.Date;
import java.util.List;

public class CFProfileNotesAdapter extends RecyclerView.Adapter<CFProfileNotesAdapter.NotesViewHolder> {

    private List<CFPersonNotes> notesList;
    private OnAddNotesListener onAddNotesListener;
    private Context context;
    private CFOnDeleteNotes onDeleteNotesListener;
    public CFProfileNotesAdapter(Context context, List<CFPersonNotes> list, OnAddNotesListener onAddNotesListener, CFOnDeleteNotes onDeleteNotesListener){
        this.context = context;
        this.notesList = list;
        this.onAddNotesListener = onAddNotesListener;
        this.onDeleteNotesListener = onDeleteNotesListener;
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        // The comparison is strict. Call the constant N: exactly N+1 notes shows all of them with
        // no show-more row. With N+3 notes, the list shows N+1 rows collapsed and N+3 expanded.
        if(notesList.size() > CFConstants.SHOW_MORE_NOTES_POSITION+1) {
            if(CFProfileManager.getInstance().isShowMore()) {
                return notesList.size();
            } else {
                return CFConstants.SHOW_MORE_NOTES_POSITION + 1;
            }
        }
        return notesList.size();
    }

    @Override
    public NotesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.cf_profile_notes_item, parent, false);
        NotesViewHolder holder = new NotesViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(NotesViewHolder holder, int position) {
        final CFPersonNotes personNotes = notesList.get(position);
        // The note at position 0 is still counted and gets a long-press listener, but its content
        // layout is hidden.
        if (position == 0) {
            holder.llParent.setVisibility(View.GONE);
        } else {
            holder.llParent.setVisibility(View.VISIBLE);
            holder.tvMessage.setText(personNotes.getContent());
            String createdBy = "";
            Date timestamp = personNotes.getCreatedAt();
            if (personNotes.getCreatedBy() != null && personNotes.getCreatedBy().getFullName() != null) {
                createdBy = "Created By " + personNotes.getCreatedBy().getFullName();
            }
            // A note counts as edited only when both dates exist and createdAt is strictly before
            // updatedAt. Its time then switches to updatedAt even if no updater name is present,
            // in which case the "Created By" label stays.
            if (personNotes.getCreatedAt() != null && personNotes.getUpdatedAt() != null) {
                // check whether it is recently updated then we set the recently updated person name
                if (personNotes.getCreatedAt().before(personNotes.getUpdatedAt())) {
                    if(personNotes.getLastUpdatedBy() != null && personNotes.getLastUpdatedBy().getFullName() != null) {
                        createdBy = "Updated By " + personNotes.getLastUpdatedBy().getFullName();
                    }
                    timestamp  = personNotes.getUpdatedAt();
                }
            }
            String date = "";
            // The bold span covers only the author label. An empty label gives a zero-length span
            // and text that begins with a space. If formatting throws, the date text keeps its
            // earlier value.
            try {
                date = CFDateHelper.getRelativeTimeFromNowWithYear(timestamp, false);
                SpannableString str = new SpannableString(createdBy + " " + date);
                str.setSpan(new StyleSpan(Typeface.BOLD), 0, createdBy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvDate.setText(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Returning false leaves the long press unconsumed after the dialog is opened.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                openMenuDialog(personNotes);
                return false;
            }
        });

        // The show-more control appears only on the last counted row. In the collapsed state that
        // is index N, because getItemCount returns N+1.
        if(notesList.size() > CFConstants.SHOW_MORE_NOTES_POSITION+1) {
            if (position == getItemCount() - 1) {
                holder.llShowMore.setVisibility(View.VISIBLE);
                if (!CFProfileManager.getInstance().isShowMore()) {
                    // Counts the hidden notes. With N+3 notes, 2 remain, so the label reads the
                    // show string, then 2, then the more string.
                    int remainingPrifileItem = notesList.size() - (CFConstants.SHOW_MORE_NOTES_POSITION + 1);
                    String moreText = context.getString(R.string.show) + " " + remainingPrifileItem + " " + context.getString(R.string.more);
                    holder.tvShowMore.setText(moreText);
                } else {
                    holder.tvShowMore.setText(context.getString(R.string.hide_some));
                }
                holder.llShowMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!CFProfileManager.getInstance().isShowMore()) {
                            CFProfileManager.getInstance().setShowMore(true);
                        } else {
                            CFProfileManager.getInstance().setShowMore(false);
                        }
                        // The whole set is refreshed because the item count jumps between N+1 and
                        // the full size, and every row's show-more state depends on it.
                        CFProfileNotesAdapter.this.notifyDataSetChanged();
                    }
                });
            } else {
                holder.llShowMore.setVisibility(View.GONE);
            }
        } else {
            holder.llShowMore.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a titleless dialog, full width and centered, that can be closed by touching outside
     * it. Both actions dismiss it after running.
     */
    private void openMenuDialog(final CFPersonNotes personNotes) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.cf_notes_menu_dailog);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        final LinearLayout llEditNotes = (LinearLayout) dialog.findViewById(R.id.ll_edit_note);
        LinearLayout llDeleteNotes = (LinearLayout) dialog.findViewById(R.id.ll_delete_note);
        llDeleteNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete forwards the note itself to the delete listener.
                if(personNotes != null) {
                    onDeleteNotesListener.onDeleteNotesClicked(personNotes);
                }
                dialog.dismiss();
            }
        });

        llEditNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit forwards the note, the value 2, its content and its person id. It is
                // skipped when the person id is null, though the dialog still closes.
                if(personNotes!= null && personNotes.getPersonId() != null) {
                    onAddNotesListener.onAddNotesClicked(personNotes, 2, personNotes.getContent(), personNotes.getPersonId());
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the positions themselves, so an id follows the slot rather than the note.
        return position;
    }

    /**
     * Caches the note text, date, content layout and show-more views for one cf_profile_notes_item
     * row.
     */
    public class NotesViewHolder extends RecyclerView.ViewHolder {
        private TextView tvMessage;
        private TextView tvDate;
        private LinearLayout llParent;
        private LinearLayout llShowMore;
        private TextView tvShowMore;

        public NotesViewHolder(View itemView) {
            super(itemView);
            tvMessage = (TextView) itemView.findViewById(R.id.tv_message);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            llParent = (LinearLayout) itemView.findViewById(R.id.ll_parent);
            llShowMore = (LinearLayout) itemView.findViewById(R.id.ll_load_more);
            tvShowMore = (TextView) itemView.findViewById(R.id.tv_load_more);
        }
    }
}
