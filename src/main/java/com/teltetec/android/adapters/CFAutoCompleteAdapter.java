/*
 * Supplies the mention suggestions for the chat input's autocomplete dropdown. The constructor
 * copies the given users into tempAgentDetails and gives each one an "@"-prefixed search name.
 * getFilter hands out myFilter: performFiltering reads the CFChatActivity message on the UI
 * thread, pulls out the token being typed and collects matching users into suggestions, and
 * publishResults then replaces the adapter's items with them. getView draws each row with the
 * query part of the name passed to the bolding helper, and on tap sends
 * CFChatActivity.contentString and that user to the CFAgentSuggestion callback. The Context passed
 * in must be a CFChatActivity, because the filter casts it.
 */
package com.teltetec.android.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.teltetec.android.CFLog;
import com.teltetec.android.R;
import com.teltetec.android.activities.CFChatActivity;
import com.teltetec.android.callbacks.CFAgentSuggestion;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.retrofit.response.CFChatMessageUser;
import com.teltetec.android.retrofit.response.CFUser;
import com.teltetec.android.utils.CFCirclerImageViewLayout;
import com.teltetec.android.utils.CFUtilities;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class CFAutoCompleteAdapter extends ArrayAdapter<CFChatMessageUser> {

    /**
     * Every filter pass searches this list, and it is never displayed itself.
     */
    private List<CFChatMessageUser> tempAgentDetails;
    /**
     * Holds the result of the latest filter pass, which publishResults copies into the adapter.
     */
    private List<CFChatMessageUser> suggestions;
    private Context mContext;
    private CFAgentSuggestion selectedPersonFromSuggestion;
    /**
     * performFiltering sets this to the typed token, "@" included, and getView strips the "@". It
     * stays null until the first pass finds a token, so rows drawn before then keep the layout's
     * own name text.
     */
    private String searchQuery;

    public CFAutoCompleteAdapter(Context context, CFAgentSuggestion selectedPersonFromSuggestion, List<CFChatMessageUser> tempAgentDetails) {
        // must call the super constructor
        super(context, android.R.layout.simple_list_item_1, tempAgentDetails);
        // The adapter keeps its own copy of the list to search in; suggestions is replaced with a
        // fresh list on every filtering pass.
        this.tempAgentDetails = new ArrayList<>(tempAgentDetails);
        // This starting copy is overwritten by the first filter pass.
        this.suggestions = new ArrayList<>(tempAgentDetails);
        this.mContext = context;
        this.selectedPersonFromSuggestion = selectedPersonFromSuggestion;
        // The ArrayList copy holds the same user objects as the caller's list, so the search names
        // set here also show on the caller's objects.
        addAtToFullName();
    }

    /**
     * it is used to add the '@' to full name ,
     * because for searching user we are adding the '@' to full name
     */

    private void addAtToFullName() {
        // Users without a full name get no search name. For example, "Ann Lee" becomes "@Ann Lee".
        for (int index = 0; index < tempAgentDetails.size(); index++) {
            if (tempAgentDetails.get(index).getFullName() != null) {
                String nameForSearch = "@" + tempAgentDetails.get(index).getFullName();
                tempAgentDetails.get(index).setNameForSearch(nameForSearch);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItem reads the adapter's displayed items, which publishResults fills, not
        // tempAgentDetails.
        final CFChatMessageUser user = getItem(position);
        ViewHolder viewHolder;
        // A row view is inflated once and its child views are cached in the tag, so a recycled
        // view skips the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.cf_adapter_auto_complete, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvUserName = (TextView) convertView.findViewById(R.id.tv_user_name);
            viewHolder.circlerImageViewLayout = (CFCirclerImageViewLayout) convertView.findViewById(R.id.circler_iv_layout);
            viewHolder.rlSuggestion = (RelativeLayout) convertView.findViewById(R.id.rl_suggestion);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (user != null) {
            if (user.getFullName() != null && searchQuery != null) {
                // Every "@" is removed and the result is written back to the field, so "@an"
                // becomes "an" and later rows get the stripped form.
                searchQuery = searchQuery.replace("@", "");
                viewHolder.tvUserName.setText(CFUtilities.setTextBold(user.getFullName(), searchQuery, position, mContext));

            }
            // Only the first suggestion gets the primary colour and every other row gets bright,
            // which marks the top match.
            if (position == 0) {
                viewHolder.rlSuggestion.setBackgroundColor(ContextCompat.getColor(mContext, R.color.primary));
            } else {
                viewHolder.rlSuggestion.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bright));
            }
            viewHolder.circlerImageViewLayout.setView(user.getAvatarUrl(), user.getAvatarLetter(), user.getAvatarBackground());
            // The listener is set again on every getView, so the captured user always matches the
            // row's current item.
            viewHolder.rlSuggestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPersonFromSuggestion.getDetailsOfSelected(CFChatActivity.contentString, user);
                }
            });
        }
        return convertView;
    }

    // custom filter that builds the mention suggestions shown to the user
    private Filter myFilter = new Filter() {

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // When the user picks from the dropdown, the search name is what goes into the input,
            // for example "@Ann Lee".
            return ((CFChatMessageUser) resultValue).getNameForSearch();
        }

        @Override
        protected FilterResults performFiltering(CharSequence currentEditPos) {
            if (currentEditPos != null) {
                // Filter runs this on a worker thread, but the search reads and changes the input's
                // text and selection and CFChatActivity's mention state, which belong to the UI
                // thread: it runs there while this thread waits.
                FutureTask<FilterResults> search = new FutureTask<>(() -> {
                    suggestions = new ArrayList<>();

                    Editable editable = ((CFChatActivity) mContext).atvMessage.getEditableText();
                    int Length = editable.length();
                    // Each exact UnderlineSpan is removed from the live input before it is
                    // converted to HTML. The class-name comparison skips subclasses of
                    // UnderlineSpan.
                    for (UnderlineSpan toRemoveSpan : editable.getSpans(0, Length, UnderlineSpan.class)) {
                        if (UnderlineSpan.class.getName().equalsIgnoreCase(toRemoveSpan.getClass().getName()))
                            editable.removeSpan(toRemoveSpan);
                    }
                    String messageText = CFUtilities.getSimpleHTMLContent(editable);
                    // indexOf only checks that an "@" is present, and the log shows the index of
                    // the first one.
                    if (messageText.indexOf('@') >= 0) {
                        CFLog.d(messageText, "@ count is " + messageText.indexOf('@'));
                        // The activity's filterString reduces the whole message to the token that
                        // is searched.
                        String searchableString = ((CFChatActivity) mContext).filterString(messageText, "re_ag_na_2");

                        // The token must contain "@" and no space. "@an" is searched, but "@ann
                        // lee" leaves suggestions empty.
                        if (!searchableString.contains(" ") && searchableString.contains("@")) {
                            CFLog.d("searchable string", searchableString);
                            CFLog.d("Content formation 1", CFChatActivity.contentString);
                            // When the cursor is before the end, the text after it is appended to
                            // contentString after a space. For "hi @an there" with the cursor at
                            // 7, " there" is appended.
                            if (CFChatActivity.cursorPosition < messageText.length()) {
                                CFChatActivity.contentString += " " + messageText.substring(CFChatActivity.cursorPosition);
                            }
                            CFLog.d("Content formation 2", CFChatActivity.contentString);
                            searchQuery = searchableString;
                            String fullName = "";
                            // The signed-in user's full name, or "" when it is unknown, is used to
                            // leave that user out of the suggestions.
                            CFUser cfUser = CFChatManager.getInstance().getUserDetails();
                            if (cfUser != null && cfUser.getFullName() != null) {
                                fullName = cfUser.getFullName();
                            }
                            if (!TextUtils.isEmpty(searchableString)) {
                                for (CFChatMessageUser customer : tempAgentDetails) {
                                    // A bare "@" lists everyone. Otherwise a user matches when the
                                    // search name contains the token without its "@", ignoring
                                    // case, so "@AN" matches "@Ann Lee". Both branches leave out
                                    // "Myself" and the current user.
                                    if (("@").equals(searchableString) && !customer.getFullName().equalsIgnoreCase("Myself") && !customer.getFullName().equalsIgnoreCase(fullName)) {
                                        suggestions.add(customer);
                                    } else {
                                        if (customer.getNameForSearch().toLowerCase().contains(searchableString.replace("@", "").toLowerCase()) && !customer.getFullName().equalsIgnoreCase("Myself") && !customer.getFullName().equalsIgnoreCase(fullName)) {
                                            suggestions.add(customer);
                                        }
                                    }

                                }
                            }
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = suggestions;
                    results.count = suggestions.size();
                    return results;
                });
                ((CFChatActivity) mContext).runOnUiThread(search);
                try {
                    return search.get();
                } catch (InterruptedException | ExecutionException e) {
                    // Filter answers an exception of performFiltering with an empty result.
                    throw new IllegalStateException(e);
                }
            } else {
                // A null constraint gives a result with count 0 and null values.
                return new FilterResults();
            }
        }


        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // values is null for a null constraint, so the count check below guards the loop.
            List<CFChatMessageUser> filterList = (List<CFChatMessageUser>) results.values;
            //updates the list inside auto complete adapter

            clear();
            if (results.count > 0) {
                for (CFChatMessageUser customer : filterList) {
                    add(customer);
                }

            }
            notifyDataSetChanged();
        }

    };

    @Override
    public Filter getFilter() {
        return myFilter;
    }

    /**
     * Caches the row's child views in the view tag so that getView can reuse them.
     */
    static class ViewHolder {
        TextView tvUserName;
        CFCirclerImageViewLayout circlerImageViewLayout;
        RelativeLayout rlSuggestion;
    }
}
