/*
 * Binds a list of chat conversations to rows in a RecyclerView, one inflated row layout per
 * conversation. onBindViewHolder reads each CFConversations object and sets up several parts of
 * the row: selection state, avatar and name, a time label, an unread badge, a channel icon, a
 * preview of the last message or a typing indicator, and a tag strip sized by setMoreTag. A tap
 * behaves in one of two ways. In multi-assign mode, which the static
 * CFUtilities.isMultipleAssignerSelected flag controls, it toggles the conversation in
 * CFChatManager's assign list. Otherwise it stores the conversation in CFChatManager and opens
 * CFChatActivity.
 */
package com.teltetec.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.teltetec.android.CFLog;
import com.teltetec.android.R;
import com.teltetec.android.activities.CFChatActivity;
import com.teltetec.android.activities.CFHomeActivity;
import com.teltetec.android.callbacks.CFViewSelected;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.helper.CFDateHelper;
import com.teltetec.android.retrofit.response.CFChatMessageDetails;
import com.teltetec.android.retrofit.response.CFChatTag;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.utils.CFCirclerImageViewLayout;
import com.teltetec.android.utils.CFImageGetter;
import com.teltetec.android.utils.CFUtilities;
import com.teltetec.android.utils.ConversationStatus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Process conversations list.</p>
 */
public class CFMessagesAdapter extends RecyclerView.Adapter<CFMessagesAdapter.ViewHolder> {
    /**
     * Holds the rows in display order. It is the same list object the caller passed in, so the
     * update and clear methods change the caller's list in place.
     */
    public List<CFConversations> conversationsList;
    private Context mContext;
    private ConversationStatus conversationStatus;
    private CFViewSelected viewSelected;
    private String type;
    /**
     * Passed with each preview text to CFUtilities.setTextColor when the row is bound.
     */
    public String query;

    private Gson gson;

    public CFMessagesAdapter(Context context, List<CFConversations> conversationsList, ConversationStatus conversationStatus, String type, String query, CFViewSelected viewSelected) {
        this.mContext = context;
        this.conversationsList = conversationsList;
        this.conversationStatus = conversationStatus;
        this.type = type;
        this.query = query;
        this.viewSelected = viewSelected;
        gson = new Gson();
        notifyDataSetChanged();
    }


    /**
     * Empties the shared list, copies in the new conversations and redraws all rows.
     */
    public void updateMessageAdapter(List<CFConversations> conversations) {
        conversationsList.clear();
        conversationsList.addAll(conversations);
        notifyDataSetChanged();
    }

    public void clearMessageAdapter() {
        conversationsList.clear();
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout's params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cf_adapter_open_messages, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {

        final CFConversations conversations = conversationsList.get(position);
        // A row shows the selected look only when multi-assign mode is on and its conversation's
        // assign flag is set. Every other case resets the row, because a reused holder may still
        // carry the selected look.
        if (CFUtilities.isMultipleAssignerSelected) {
            if (conversations.isAssign()) {
                enableSelection(viewHolder);
            } else {
                disableSelection(viewHolder);
            }
        } else {
            disableSelection(viewHolder);
        }

        if (conversations.getPerson() != null) {
            String url = conversations.getPerson().getAvatarUrl();
            String bg = conversations.getPerson().getAvatarBackground();
            String label = conversations.getPerson().getAvatarLetter();
            String personChatName = conversations.getPerson().getPersonChatName();

            viewHolder.circlerImageViewLayout.setView(url, label, bg);

            // Names that are valid email addresses are shown exactly as stored. Any other name
            // goes through CFUtilities.caseSensitive first.
            if(CFUtilities.isEmailValid(personChatName)){
                viewHolder.tvUserName.setText(personChatName);
            }else{
                viewHolder.tvUserName.setText(CFUtilities.caseSensitive(personChatName));
            }
        }

        int unReadMessagesCount = 0;

        if (conversations == null || conversations.getUserUnreadMessageCount() == null) {
            unReadMessagesCount = 0;
        } else {
            unReadMessagesCount = conversations.getUserUnreadMessageCount();
            CFLog.d("unReadMessagesCount - conversations", "" + (conversations.getConversationIdentifier() + conversations.getUserUnreadMessageCount()));
        }

        String updatedTime = "";
        if (conversations != null) {
            // An open conversation under the oldest_unreplied sort order shows the time of the
            // first unreplied person message, or " - " when there is none. Every other case shows
            // the relative updatedAt time.
            if ("open".equalsIgnoreCase(conversations.getStatus())
                    && "oldest_unreplied".equalsIgnoreCase(CFChatManager.getInstance().getSortingOrder())) {
                if (conversations.getFirstUnrepliedPersonMessageTime() != null) {
                    updatedTime = CFDateHelper.getRelativeTimeFromNowWithYear(conversations.getFirstUnrepliedPersonMessageTime(), false);
                    viewHolder.tvUpdatedTime.setText(updatedTime);
                } else {
                    viewHolder.tvUpdatedTime.setText(" - ");
                }
            } else {
                if (conversations.getUpdatedAt() != null) {
                    updatedTime = CFDateHelper.getRelativeTimeFromNowWithYear(conversations.getUpdatedAt(), false);
                    viewHolder.tvUpdatedTime.setText(updatedTime);
                }
            }
            if (conversations.isPriority()) {
                viewHolder.ivPriority.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivPriority.setVisibility(View.GONE);
            }
        }

        // Any non-zero unread count shows the badge and colours the name with the primary colour.
        // A zero count, including a null count, hides the badge and uses the dark colour.
        if (unReadMessagesCount == 0) {
            viewHolder.ivUnseenCount.setVisibility(View.GONE);
            viewHolder.tvUserName.setTextColor(ContextCompat.getColor(mContext, R.color.dark));
        } else {
            viewHolder.ivUnseenCount.setVisibility(View.VISIBLE);
            viewHolder.tvUserName.setTextColor(ContextCompat.getColor(mContext, R.color.primary));
        }


        CFChatMessageDetails chatMessageDetails = null;
        // Scans every message for one whose id equals lastMessageId. Later matches overwrite
        // earlier ones, so the last match wins. For example, if messages have ids 7, 9 and 12 and
        // lastMessageId is 12, the third message is used. If nothing matches, the row falls to the
        // empty-preview branch below.
        if (conversations.getChatMessages() != null && conversations.getChatMessages().size() > 0) {
            for (int i = 0; i < conversations.getChatMessages().size(); i++) {
                if (conversations.getChatMessages().get(i).getId().equals(conversations.getLastMessageId())) {
                    chatMessageDetails = conversations.getChatMessages().get(i);
                }
            }
        } else {
            CFLog.d("Conversation Adapter", "There is no messages for this conversation");
        }


        // Facebook, email and Twitter origins get their own icons, compared ignoring case. Any
        // other origin, or a null origin, gets the generic message icon.
        if (conversations.getMessageInitiatedFrom() != null) {
            if (conversations.getMessageInitiatedFrom().equalsIgnoreCase("facebook")) {
                viewHolder.ivStatusMessage.setImageResource(R.drawable.status_facebook_outline);
            } else if (conversations.getMessageInitiatedFrom().equalsIgnoreCase("email")) {
                viewHolder.ivStatusMessage.setImageResource(R.drawable.status_email);
            } else if (conversations.getMessageInitiatedFrom().equalsIgnoreCase("Twitter")) {
                viewHolder.ivStatusMessage.setImageResource(R.drawable.status_twitter);
            } else {
                viewHolder.ivStatusMessage.setImageResource(R.drawable.status_message);
            }
        } else {
            viewHolder.ivStatusMessage.setImageResource(R.drawable.status_message);
        }


        if (chatMessageDetails != null) {

            // Java binds && tighter than ||. The test is therefore: bot message type, or bot
            // action type, or (action type note and performed by assignment_rule). Those messages
            // take their avatar from setChatAvatarView instead of the agent's user avatar.
            if (CFUtilities.botMessageCheck(chatMessageDetails.getMessageType()) || CFUtilities.botMessageCheck(chatMessageDetails.getActionType()) || "note".equalsIgnoreCase(chatMessageDetails.getActionType()) && "assignment_rule".equalsIgnoreCase(chatMessageDetails.getPerformedBy())) {
                viewHolder.civOtherAgent.setChatAvatarView(chatMessageDetails.getPerson(), chatMessageDetails);
                viewHolder.civOtherAgent.setVisibility(View.VISIBLE);
            } else {
                // Human messages show the sending user's avatar at text size 10. Messages without
                // a user hide the small avatar.
                if (chatMessageDetails.getUser() != null) {
                    viewHolder.civOtherAgent.setVisibility(View.VISIBLE);
                    String url = chatMessageDetails.getUser().getAvatarUrl();
                    String bg = chatMessageDetails.getUser().getAvatarBackground();
                    String label = chatMessageDetails.getUser().getAvatarLetter();
                    viewHolder.civOtherAgent.setTextSizeView(10);
                    viewHolder.civOtherAgent.setView(url, label, bg);
                } else {
                    viewHolder.civOtherAgent.setVisibility(View.GONE);
                }
            }
            boolean agentTyping = conversations.isAgentTyping();
            boolean userTyping = conversations.isUserTyping();

            String message = chatMessageDetails.getMessageDisplayContent();

            // HTML content is parsed with an image getter tied to the preview TextView and then
            // flattened to plain text, so tags never appear in the one-line preview.
            if ("html".equalsIgnoreCase(chatMessageDetails.getMessageContentType()) && !TextUtils.isEmpty(chatMessageDetails.getMessageDisplayContent())) {
                message = CFUtilities.fromHtmlTag(message, new CFImageGetter(viewHolder.tvMessageContent)).toString();
            }

            // Deleted messages are drawn in grey italics. The else branch restores normal style
            // because the holder may have shown a deleted message before.
            if (chatMessageDetails.getDeletedAt() != null) {
                viewHolder.tvMessageContent.setTypeface(Typeface.create("sans-serif", Typeface.ITALIC));
                viewHolder.tvMessageContent.setTextColor(ContextCompat.getColor(mContext, R.color.grey));
            } else {
                viewHolder.tvMessageContent.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                viewHolder.tvMessageContent.setTextColor(ContextCompat.getColor(mContext, R.color.grey_dark));
            }

            // The branches are checked in order: bot messages first, then attachments or GIFs,
            // then plain text. A bot message with an attachment therefore still shows its text.
            if (CFUtilities.botMessageCheck(chatMessageDetails)) {
                viewHolder.tvMessageContent.setText(CFUtilities.setTextColor(CFUtilities.removeNewLines(message), query, mContext));
                viewHolder.llAttachmentView.setVisibility(View.GONE);
                viewHolder.tvMessageContent.setVisibility(View.VISIBLE);
                viewHolder.tvTyping.setVisibility(View.GONE);
            } else if (chatMessageDetails.getIsAttachment() || chatMessageDetails.isGif()) {
                viewHolder.tvMessageContent.setText("Attachment");
                viewHolder.llAttachmentView.setVisibility(View.VISIBLE);
                viewHolder.tvMessageContent.setVisibility(View.GONE);
                viewHolder.tvTyping.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(message)) {
                    // A join_call action shows the unsupported_message string in italics, whatever
                    // the stored text is. The one-line limit set here is later overwritten by the
                    // tag block, which always sets max lines.
                    if (chatMessageDetails.getActionType() != null && "join_call".equalsIgnoreCase(chatMessageDetails.getActionType())) {
                        viewHolder.tvMessageContent.setMaxLines(1);
                        Typeface tfItallic = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);
                        viewHolder.tvMessageContent.setTypeface(tfItallic);
                        viewHolder.tvMessageContent.setText(CFUtilities.setTextColor(CFUtilities.removeNewLines(mContext.getString(R.string.unsupported_message)), query, mContext));
                    } else
                        viewHolder.tvMessageContent.setText(CFUtilities.setTextColor(CFUtilities.removeNewLines(message), query, mContext));
                } else {
                    // Empty text is set without CFUtilities.setTextColor, which here receives only
                    // non-empty messages.
                    viewHolder.tvMessageContent.setText(CFUtilities.removeNewLines(message));
                }
                viewHolder.llAttachmentView.setVisibility(View.GONE);
                viewHolder.tvMessageContent.setVisibility(View.VISIBLE);
                viewHolder.tvTyping.setVisibility(View.GONE);
            }

            if ("note".equalsIgnoreCase(chatMessageDetails.getMessageType())) {
                viewHolder.ivNotesView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivNotesView.setVisibility(View.GONE);
            }
            // This runs after the preview branches and hides what they showed, so typing status
            // always wins over the last message.
            if (agentTyping || userTyping) {
                viewHolder.civOtherAgent.setVisibility(View.GONE);
                viewHolder.rlTypingLayout.setVisibility(View.VISIBLE);
                viewHolder.llAttachmentView.setVisibility(View.GONE);
                viewHolder.tvMessageContent.setVisibility(View.GONE);
                viewHolder.tvTyping.setVisibility(View.GONE);

                // If both flags are set, the agent's avatar is shown. The person's avatar appears
                // only when the person alone is typing.
                if (agentTyping && conversations.getUser() != null) {
                    viewHolder.civAgentTyping.setVisibility(View.VISIBLE);
                    String url = conversations.getUser().getAvatarUrl();
                    String bg = conversations.getUser().getAvatarBackground();
                    String label = conversations.getUser().getAvatarLetter();
                    viewHolder.civAgentTyping.setTextSizeView(10);
                    viewHolder.civAgentTyping.setView(url, label, bg);
                } else if (userTyping && conversations.getPerson() != null) {
                    viewHolder.civAgentTyping.setVisibility(View.VISIBLE);
                    String url = conversations.getPerson().getAvatarUrl();
                    String bg = conversations.getPerson().getAvatarBackground();
                    String label = conversations.getPerson().getAvatarLetter();
                    viewHolder.civAgentTyping.setTextSizeView(10);
                    viewHolder.civAgentTyping.setView(url, label, bg);
                } else {
                    viewHolder.civAgentTyping.setVisibility(View.GONE);
                }

                // The raw typing_indicator resource is loaded through Glide with disk caching
                // turned off.
                Glide.with(mContext).load(R.raw.typing_indicator)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                        .into(viewHolder.loaderIndicator);
                // Clears only the model flag after 3000 ms and does not notify the adapter. The
                // indicator stays until this row is bound again.
                if (userTyping) {
                    new Handler().postDelayed(() -> conversations.setUserTyping(false), 3000);
                }
            } else {
                viewHolder.rlTypingLayout.setVisibility(View.GONE);
            }

        } else {
            // With no matching last message, every preview part is reset, so a reused holder shows
            // no leftover text, avatar or indicator.
            viewHolder.civOtherAgent.setVisibility(View.GONE);
            viewHolder.tvMessageContent.setText("");
            viewHolder.tvMessageContent.setVisibility(View.VISIBLE);
            viewHolder.llAttachmentView.setVisibility(View.GONE);
            viewHolder.tvTyping.setVisibility(View.GONE);
            viewHolder.ivNotesView.setVisibility(View.GONE);
            viewHolder.rlTypingLayout.setVisibility(View.GONE);
        }

        // Rows with tags leave one line for the preview. Rows without tags allow two.
        if (conversations.getTags() != null && conversations.getTags().size() > 0) {
            viewHolder.llTagParent.setVisibility(View.VISIBLE);
            setMoreTag(viewHolder, conversations);
            viewHolder.tvMessageContent.setMaxLines(1);
        } else {
            viewHolder.llTagParent.setVisibility(View.GONE);
            viewHolder.tvMessageContent.setMaxLines(2);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In multi-assign mode a tap only toggles selection and never opens the chat.
                if (CFUtilities.isMultipleAssignerSelected) {
                    assignConversation(conversations, viewHolder);
                } else {
                    Class<?> goToClass;
                    goToClass = CFChatActivity.class;
                    if (conversations != null) {
                        // The unread count is zeroed before the message check, so a tap clears it
                        // even when no chat is opened.
                        conversations.setUserUnreadMessageCount(0);
                    }
                    // The chat is opened only for conversations that hold messages. The
                    // conversation is stored as both selected and parent in CFChatManager before
                    // the activity starts, and the viewSelected callback fires before launch.
                    if (conversations.getChatMessages() != null && conversations.getChatMessages().size() > 0) {
                        CFChatManager.getInstance().setSelectedConversations(conversations);
                        CFChatManager.getInstance().setParentConversation(conversations);

                        Intent intent = new Intent(mContext, goToClass);
                        viewSelected.onViewSelected();
                        if (conversations.getPerson() != null) {
                            intent.putExtra("chatTitle", conversations.getPerson().getPersonChatName());
                        }
                        intent.putExtra("PersonId", conversations.getPersonId());
                        intent.putExtra("ConversationStatus", conversationStatus.toString());
                        // Starting an activity from a Context that is not an Activity requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                }
            }
        });

        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press starts multi-assign mode only from CFHomeActivity and only when the
                // mode is off. Returning true consumes the press, so the click listener does not
                // also fire. In every other case it returns false.
                if (!CFUtilities.isMultipleAssignerSelected && mContext instanceof CFHomeActivity) {
                    ((CFHomeActivity) mContext).onLongClickEvent();
                    assignConversation(conversations, viewHolder);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Fits as many tags as the screen width allows and reports the rest as "+N more". Widths are
     * summed in dp: each tag adds its measured text width plus a fixed 41. The total is compared
     * with the screen width minus the widest "more" label and 40. For example, take a 360 dp
     * screen and a 60 dp label, which gives a limit of 260. Tags 80, 90 and 70 dp wide sum to 121,
     * 252 and 363. The first two are shown and the third gives "+1 more".
     */
    private void setMoreTag(ViewHolder viewHolder, CFConversations conversations) {
        // Cleared first so a reused holder starts without an old count. The measuring call below
        // also resets this view's text size and typeface.
        viewHolder.tvMoreTag.setText("");
        // Measured with the widest expected label, a three-digit count, so space is reserved for
        // any count up to 999.
        int moreTextWidth = CFUtilities.pxToDp(getTextViewWidth("  +000 more", viewHolder.tvMoreTag));
        int maxWidthForTag = CFUtilities.pxToDp(CFUtilities.getScreenWidth()) - (moreTextWidth + 40);
        List<String> tagsList = new ArrayList<>();
        int width = 0;
        for (int i = 0; i < conversations.getTags().size(); i++) {
            CFChatTag tags = conversations.getTags().get(i);
            if (tags != null) {
                width = width + CFUtilities.pxToDp(getTextViewWidth(tags.getTagName(), viewHolder.tvMoreTag)) + 36 + 5;
                if (width > maxWidthForTag) {
                    // A single tag that is too wide is still shown alone, with no "more" label.
                    if (conversations.getTags().size() == 1) {
                        tagsList.add(tags.getTagName());
                        viewHolder.tagsAdapter = new CFTagsAdapter(mContext, tagsList, "conversation");
                        viewHolder.rvTags.setAdapter(viewHolder.tagsAdapter);
                        viewHolder.tvMoreTag.setVisibility(View.GONE);
                        return;
                    } else {
                        // When the first of several tags is already too wide, that tag is still
                        // shown. The remaining count then excludes it, as the existing comment
                        // explains. For example, with four tags and a first tag too wide, the
                        // label reads "+3 more".
                        if (tagsList.isEmpty() && tagsList.size() == 0) {
                            tagsList.add(tags.getTagName());
                            viewHolder.tagsAdapter = new CFTagsAdapter(mContext, tagsList, "conversation");
                            viewHolder.rvTags.setAdapter(viewHolder.tagsAdapter);
                        }
                        // The first tag counts as shown even when it is too wide
                        int shownCount = i == 0 ? i + 1 : i;
                        viewHolder.tvMoreTag.setVisibility(View.VISIBLE);
                        viewHolder.tvMoreTag.setText("  +" + (conversations.getTags().size() - shownCount) + " more");
                        return;
                    }
                } else {
                    // Each tag that fits widens the tag container to the running total, converted
                    // back to pixels. A fresh CFTagsAdapter is then built from the tags so far.
                    tagsList.add(tags.getTagName());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CFUtilities.dpToPx(width),
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    viewHolder.rlTagParent.setLayoutParams(params);
                    viewHolder.tagsAdapter = new CFTagsAdapter(mContext, tagsList, "conversation");
                    viewHolder.rvTags.setAdapter(viewHolder.tagsAdapter);
                }
            }
        }

    }

    /**
     * Toggles by membership. A conversation already in CFChatManager's assign list is removed and
     * unmarked; any other is added and marked. The model's assign flag is updated too, so a later
     * bind redraws the same selection state.
     */
    private void assignConversation(CFConversations conversations, ViewHolder viewHolder) {
        List<CFConversations> assignList = CFChatManager.getInstance().getAssignConversationList();
        if (assignList != null && assignList.size() > 0 && assignList.contains(conversations)) {
            // Disable selection
            conversations.setAssign(false);
            CFChatManager.getInstance().setAssignConversationList(conversations, false);
            disableSelection(viewHolder);

        } else {
            // Enable Selection
            conversations.setAssign(true);
            CFChatManager.getInstance().setAssignConversationList(conversations, true);
            enableSelection(viewHolder);
        }
    }

    /**
     * In the selected look, a check mark replaces the avatar and the light background is used.
     */
    private void enableSelection(ViewHolder viewHolder) {
        viewHolder.circlerImageViewLayout.setVisibility(View.GONE);
        viewHolder.ivSelection.setVisibility(View.VISIBLE);
        viewHolder.rlContainer.setBackgroundResource(R.drawable.recycler_view_item_background_light);
        viewHolder.ivSelection.setBackgroundResource(R.drawable.list_check);
    }

    /**
     * Restores the avatar and the white background. The check mark's drawable is left as is
     * because its view is hidden.
     */
    private void disableSelection(ViewHolder viewHolder) {
        viewHolder.ivSelection.setVisibility(View.GONE);
        viewHolder.circlerImageViewLayout.setVisibility(View.VISIBLE);
        viewHolder.rlContainer.setBackgroundResource(R.drawable.recycler_view_item_background_white);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        return conversationsList == null ? 0 : conversationsList.size();
    }

    /**
     * Sets 13sp sans-serif-medium on the given TextView, then measures the text with that view's
     * own Paint. Measuring therefore also changes how that view draws. The result is the tight
     * bounds width in pixels.
     */
    private int getTextViewWidth(String text, TextView tvMoreTags) {
        Rect bounds = new Rect();
        Paint textPaint = tvMoreTags.getPaint();
        tvMoreTags.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvMoreTags.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }

    /**
     * Looks up every row view once when the holder is created. A tag list belongs to each holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlContainer, llContainer;
        TextView tvUserName, tvUpdatedTime, tvMessageContent, tvTyping, tvConversationStatus, tvAttachment, tvMoreTag;
        ImageView ivUnseenCount, ivNotesView, ivStatusMessage, ivSelection, loaderIndicator, ivPriority;
        LinearLayout llAttachmentView, llTagParent;
        CFCirclerImageViewLayout circlerImageViewLayout, civOtherAgent, civAgentTyping;

        CFTagsAdapter tagsAdapter;
        LinearLayoutManager layoutManager;
        RecyclerView rvTags;
        RelativeLayout rlTagParent, rlTypingLayout;

        ViewHolder(View v) {
            super(v);

            rlContainer = (RelativeLayout) v.findViewById(R.id.rl_container);
            llContainer = (RelativeLayout) v.findViewById(R.id.ll_container);

            tvUserName = (TextView) v.findViewById(R.id.tv_person_chat_name);
            tvUpdatedTime = (TextView) v.findViewById(R.id.tv_updated_time);
            tvMessageContent = (TextView) v.findViewById(R.id.tv_message_content);
            ivUnseenCount = (ImageView) v.findViewById(R.id.iv_unseen_count);
            llAttachmentView = (LinearLayout) v.findViewById(R.id.ll_attachment_view);
            tvTyping = (TextView) v.findViewById(R.id.tv_typing);
            ivNotesView = (ImageView) v.findViewById(R.id.notes_view);
            tvConversationStatus = (TextView) v.findViewById(R.id.tv_conversation_status);
            tvAttachment = (TextView) v.findViewById(R.id.tv_attachment);
            circlerImageViewLayout = (CFCirclerImageViewLayout) v.findViewById(R.id.circler_iv_layout);
            civOtherAgent = (CFCirclerImageViewLayout) v.findViewById(R.id.circler_iv_other_agent);
            ivStatusMessage = (ImageView) v.findViewById(R.id.iv_status_message);
            ivSelection = (ImageView) v.findViewById(R.id.iv_selection);
            rlTagParent = (RelativeLayout) v.findViewById(R.id.rl_tag_recyclerview);
            llTagParent = (LinearLayout) v.findViewById(R.id.ll_tag_parent);
            rvTags = (RecyclerView) v.findViewById(R.id.rv_tags);
            tvMoreTag = (TextView) v.findViewById(R.id.tv_more_tag);
            rlTypingLayout = (RelativeLayout) v.findViewById(R.id.rl_typing_layout);
            civAgentTyping = (CFCirclerImageViewLayout) v.findViewById(R.id.circler_iv_typing_agent);
            loaderIndicator = v.findViewById(R.id.avi);
            ivPriority = v.findViewById(R.id.iv_priority);


            configureRecyclerView();
        }

        /**
         * Sets up the tag list as a horizontal row that cannot scroll horizontally, so tags past
         * the fitted width are reported by the "more" label, not scrolled to.
         */
        public void configureRecyclerView() {
            layoutManager = new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };

            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvTags.setLayoutManager(layoutManager);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so RecyclerView reuses a holder only for the same
        // position.
        return position;
    }
}
