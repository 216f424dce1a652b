/*
 * Binds a list of conversations to RecyclerView rows. Each row shows the person's avatar and name,
 * a relative update time, a channel icon, and a preview of the last message. The preview message
 * is found by matching getLastMessageId against the conversation's chat messages. Tapping a row
 * stores that conversation as selected in the CFChatManager singleton and starts CFChatActivity
 * with the chat title and person id as extras. The list is held by reference in a public field and
 * indexed directly, so a caller that changes it must notify the adapter before the next bind.
 */
package com.teltetec.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltetec.android.CFLog;
import com.teltetec.android.R;
import com.teltetec.android.activities.CFChatActivity;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.helper.CFDateHelper;
import com.teltetec.android.retrofit.response.CFChatMessageDetails;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.utils.CFCirclerImageViewLayout;
import com.teltetec.android.utils.CFUtilities;

import java.util.List;

public class CFPreviousConversationAdapter extends RecyclerView.Adapter<CFPreviousConversationAdapter.ViewHolder>{

    public List<CFConversations> conversationsList;
    private Context mContext;

    public CFPreviousConversationAdapter(Context context, List<CFConversations> listOfConversations) {
        mContext = context;
        conversationsList = listOfConversations;
    }

    @Override
    public CFPreviousConversationAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent is passed only for layout params; attachToRoot is false because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cf_adapter_open_messages, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CFPreviousConversationAdapter.ViewHolder viewHolder, int position) {
        // Position indexes straight into conversationsList, so it must match the list the adapter
        // was last told about.
        CFConversations conversations = conversationsList.get(position);
        setAdapterData(viewHolder, conversations);
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound and onBindViewHolder never reads it.
        return (conversationsList == null) ? 0 : conversationsList.size();
    }

    /**
     * Set the data of conversation to the ViewHolder
     * @param viewHolder
     * @param conversations Model class
     */
    private void setAdapterData(final ViewHolder viewHolder, final CFConversations conversations) {
        // Holders are recycled, so every view a bind may change is reset or set on each path;
        // status and tag views are always hidden and the preview is capped at two lines.
        viewHolder.tvConversationStatus.setVisibility(View.GONE);
        viewHolder.llTagParent.setVisibility(View.GONE);
        viewHolder.tvMessageContent.setMaxLines(2);
        // With no person, the avatar and name views keep whatever an earlier bind of this holder
        // set.
        if(conversations.getPerson() != null) {
            String imageUrl = conversations.getPerson().getAvatarUrl();
            String imageBackgrounColor = conversations.getPerson().getAvatarBackground();
            String imageText = conversations.getPerson().getAvatarLetter();
            viewHolder.circlerImageViewLayout.setView(imageUrl, imageText, imageBackgrounColor);
            viewHolder.tvUserName.setText(conversations.getPerson().getPersonChatName());
        }

        if(conversations != null && conversations.getUpdatedAt() != null) {
            // Only set when an update time exists; otherwise the time text stays as last bound.
            String time = CFDateHelper.getRelativeTimeFromNowWithYear(conversations.getUpdatedAt(), false);
            viewHolder.tvUpdatedTime.setText(time);
        }

        // When several messages share the last-message id, the loop keeps the last match. If none
        // match, lastMessage stays null and the preview, attachment, notes and agent views are
        // cleared for this row.
        CFChatMessageDetails lastMessage = null;
        if(conversations.getChatMessages() != null && conversations.getChatMessages().size() > 0) {
            for (int i = 0; i < conversations.getChatMessages().size() ; i++) {
                if(conversations.getChatMessages().get(i).getId().equals(conversations.getLastMessageId()))  {
                    lastMessage = conversations.getChatMessages().get(i);
                }
            }
        } else {
            CFLog.d("Conversation Adapter", "There is no messages for this conversation");
        }

        // Chooses the channel icon case-insensitively: "Facebook" or "facebook" gets the outline
        // Facebook icon, "EMAIL" gets the email icon, and any other value or null gets the generic
        // message icon.
        if(conversations.getMessageInitiatedFrom() != null) {
            if (conversations.getMessageInitiatedFrom().equalsIgnoreCase("facebook")) {
                viewHolder.ivStatusMessage.setImageResource(R.drawable.status_facebook_outline);
            } else if(conversations.getMessageInitiatedFrom().equalsIgnoreCase("email")) {
                viewHolder.ivStatusMessage.setImageResource(R.drawable.status_email);
            } else {
                viewHolder.ivStatusMessage.setImageResource(R.drawable.status_message);
            }
        } else {
            viewHolder.ivStatusMessage.setImageResource(R.drawable.status_message);
        }

        if(lastMessage != null) {
            if(lastMessage.getUser() != null) {
                // The author of the last message gets a small avatar drawn with text size 10;
                // messages without a user hide it.
                viewHolder.civOtherAgent.setVisibility(View.VISIBLE);
                String messageUserUrl = lastMessage.getUser().getAvatarUrl();
                String messageUserImageBackground = lastMessage.getUser().getAvatarBackground();
                String messageUserImageLetter = lastMessage.getUser().getAvatarLetter();
                viewHolder.civOtherAgent.setTextSizeView(10);
                viewHolder.civOtherAgent.setView(messageUserUrl, messageUserImageLetter, messageUserImageBackground);
            } else {
                viewHolder.civOtherAgent.setVisibility(View.GONE);
            }
            String displayContent = lastMessage.getMessageDisplayContent();
            // HTML content is run through CFUtilities.fromHtmlToString and Html.fromHtml, then
            // concatenated with an empty string so displayContent stays a plain String with markup
            // removed.
            if("html".equalsIgnoreCase(lastMessage.getMessageContentType()) && !TextUtils.isEmpty(lastMessage.getMessageContentType())){
                displayContent = ""+Html.fromHtml(CFUtilities.fromHtmlToString(lastMessage.getMessageDisplayContent()).toString());
            }
            // The bot check comes first, so a bot message shows its text even when it is also
            // flagged as an attachment or gif.
            if(CFUtilities.botMessageCheck(lastMessage)) {
                viewHolder.tvMessageContent.setText(displayContent);
                viewHolder.llAttachmentView.setVisibility(View.GONE);
                viewHolder.tvMessageContent.setVisibility(View.VISIBLE);
                viewHolder.tvTyping.setVisibility(View.GONE);
            } else if (lastMessage.getIsAttachment() || lastMessage.isGif()){
                // The text is set to "Attachment" but hidden; the row shows the attachment view
                // instead.
                viewHolder.tvMessageContent.setText("Attachment");
                viewHolder.llAttachmentView.setVisibility(View.VISIBLE);
                viewHolder.tvMessageContent.setVisibility(View.GONE);
                viewHolder.tvTyping.setVisibility(View.GONE);
            } else {
                viewHolder.tvMessageContent.setText(displayContent);
                viewHolder.llAttachmentView.setVisibility(View.GONE);
                viewHolder.tvMessageContent.setVisibility(View.VISIBLE);
                viewHolder.tvTyping.setVisibility(View.GONE);
            }

            // Shows the notes icon when the last message type is "note", compared
            // case-insensitively.
            if("note".equalsIgnoreCase(lastMessage.getMessageType())) {
                viewHolder.ivNotesView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivNotesView.setVisibility(View.GONE);
            }
        } else {
            viewHolder.civOtherAgent.setVisibility(View.GONE);
            viewHolder.tvMessageContent.setText("");
            viewHolder.llAttachmentView.setVisibility(View.GONE);
            viewHolder.ivNotesView.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind and captures this row's conversation, so a
        // recycled holder opens the right chat.
        viewHolder.rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CFChatManager.getInstance().setSelectedConversations(conversations);
                Intent intent = new Intent(mContext, CFChatActivity.class);
                // With no person, the title extra is an empty string rather than null.
                intent.putExtra("chatTitle", conversations.getPerson() != null ? conversations.getPerson().getPersonChatName() : "");
                intent.putExtra("PersonId", conversations.getPersonId());
                intent.putExtra("ConversationStatus", "");
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity,
                // for example an application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
    }


    /**
     * Looks up every view of cf_adapter_open_messages once per holder, so binds avoid repeated
     * findViewById. Each cast must match the view type in the layout, or construction throws
     * ClassCastException.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout llContainer, rlContainer;
        TextView tvUserName, tvUpdatedTime, tvMessageContent;
        ImageView ivUnseenCount, ivNotesView, ivStatusMessage;
        TextView tvTyping, tvAttachment, tvMoreTag;
        LinearLayout llAttachmentView, llTagParent;
        TextView tvConversationStatus;

        CFCirclerImageViewLayout circlerImageViewLayout, civOtherAgent;
        ImageView ivSelection;
        RelativeLayout rlTagParent;

        RecyclerView rvTags;

        RelativeLayout rlTypingLayout;
        CFCirclerImageViewLayout civAgentTyping;
        ImageView loaderIndicator;

        ViewHolder(View view) {
            super(view);
            rlContainer = (RelativeLayout) view.findViewById(R.id.rl_container);
            llContainer = (RelativeLayout) view.findViewById(R.id.ll_container);
            tvUserName = (TextView) view.findViewById(R.id.tv_person_chat_name);
            tvUpdatedTime = (TextView) view.findViewById(R.id.tv_updated_time);
            tvMessageContent = (TextView) view.findViewById(R.id.tv_message_content);
            ivUnseenCount = (ImageView) view.findViewById(R.id.iv_unseen_count);
            llAttachmentView = (LinearLayout) view.findViewById(R.id.ll_attachment_view);
            tvTyping = (TextView) view.findViewById(R.id.tv_typing);
            ivNotesView = (ImageView) view.findViewById(R.id.notes_view);
            tvConversationStatus = (TextView) view.findViewById(R.id.tv_conversation_status);
            tvAttachment = (TextView) view.findViewById(R.id.tv_attachment);
            circlerImageViewLayout = (CFCirclerImageViewLayout) view.findViewById(R.id.circler_iv_layout);
            civOtherAgent = (CFCirclerImageViewLayout) view.findViewById(R.id.circler_iv_other_agent);
            ivStatusMessage = (ImageView) view.findViewById(R.id.iv_status_message);
            ivSelection = (ImageView) view.findViewById(R.id.iv_selection);
            rlTagParent = (RelativeLayout) view.findViewById(R.id.rl_tag_recyclerview);
            llTagParent = (LinearLayout) view.findViewById(R.id.ll_tag_parent);
            rvTags = (RecyclerView) view.findViewById(R.id.rv_tags);
            tvMoreTag = (TextView) view.findViewById(R.id.tv_more_tag);

            rlTypingLayout = (RelativeLayout) view.findViewById(R.id.rl_typing_layout);
            civAgentTyping = (CFCirclerImageViewLayout) view.findViewById(R.id.circler_iv_typing_agent);
            loaderIndicator = (ImageView) view.findViewById(R.id.avi);
        }
    }
}
