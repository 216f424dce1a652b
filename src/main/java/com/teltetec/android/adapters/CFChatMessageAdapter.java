/*
 * Renders a chat conversation in a RecyclerView: getItemViewType sorts each CFChatMessageDetails
 * into a numeric view type, onCreateViewHolder inflates the layout and holder for that code, and
 * onBindViewHolder fills the views from the message and its neighbours. The list is shared by
 * reference with the caller and is read again by setTime, so the owner must keep it in step with
 * notify calls. Image and file attachments are fetched on plain background threads into
 * appDirectory under names built from secretKey, the message id and the file name. Results reach
 * the screen through mActivity.runOnUiThread. Progress is tracked in each message's
 * download-status string, which both the UI and the worker threads read and write. A long press
 * opens an action dialog whose choices call back into CFChatActivity, CFEditMessage or
 * CFTagActivity.
 */
package com.teltetec.android.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.teltetec.android.CFApplication;
import com.teltetec.android.CFLog;
import com.teltetec.android.R;
import com.teltetec.android.activities.CFChatActivity;
import com.teltetec.android.activities.CFImagePreviewActivity;
import com.teltetec.android.activities.CFTagActivity;
import com.teltetec.android.callbacks.CFEditMessage;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.helper.CFChatMessageManager;
import com.teltetec.android.helper.CFDateHelper;
import com.teltetec.android.helper.CFProjectManager;
import com.teltetec.android.retrofit.response.CFAiAnswerSource;
import com.teltetec.android.retrofit.response.CFAiAnswerSourceData;
import com.teltetec.android.retrofit.response.CFChatMessageDetails;
import com.teltetec.android.retrofit.response.CFChatMessageUser;
import com.teltetec.android.retrofit.response.CFChatTag;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.retrofit.response.CFEntityData;
import com.teltetec.android.retrofit.response.CFMessageContent;
import com.teltetec.android.retrofit.response.CFMetaData;
import com.teltetec.android.retrofit.response.CFPerson;
import com.teltetec.android.retrofit.response.CFProject;
import com.teltetec.android.retrofit.response.CFSatisfactionRating;
import com.teltetec.android.retrofit.response.CFUser;
import com.teltetec.android.retrofit.response.CFUserPermission;
import com.teltetec.android.retrofit.response.CFUsersProfile;
import com.teltetec.android.utils.CFBotStatuses;
import com.teltetec.android.utils.CFCirclerImageViewLayout;
import com.teltetec.android.utils.CFImageHandler;
import com.teltetec.android.utils.CFNoLongClickMovementMethod;
import com.teltetec.android.utils.CFNonBotStatuses;
import com.teltetec.android.utils.CFStorageHandler;
import com.teltetec.android.utils.CFUtilities;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * The holder classes are inner classes; the non-static ones reach mContext directly, for example
 * to build their tag-row layout managers. The code numbers returned by getItemViewType must match
 * both the switch in onCreateViewHolder and the one in onBindViewHolder, because each bind casts
 * the holder to the class created for the same code.
 */
public class CFChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public static final String TAG = "CFChatMessageAdapter";
  private Context mContext;
  /**
   * mActivity is used only to post view updates back to the main thread after a background
   * download finishes. mContext is used for resources, Glide and starting activities, and is cast
   * to CFChatActivity for permission checks and message deletion.
   */
  private Activity mActivity;
  private String pathDir = CFStorageHandler.getMainDir();
  /**
   * Downloaded attachments live under this folder, which is computed once when the adapter is
   * built. Paths are formed as appDirectory + "/" + name; the extra "/" after the trailing one
   * yields a doubled separator, which java.io.File collapses.
   */
  private String appDirectory = pathDir + "/Gist/Media/";
  /**
   * One Gson instance is reused to parse the stored user JSON, satisfaction ratings and AI answer
   * sources during binding.
   */
  private Gson gson;
  /**
   * Prefixed to every local attachment name together with the message id. With secretKey "k", id
   * 42 and file "a.pdf", the stored name is "k42a.pdf"; the same concatenation appears in the
   * existence checks, the downloads and fileLoad, so all of them must stay in step.
   */
  private String secretKey;
  /**
   * The caller's list itself, not a copy, so additions and removals by the owner show here and
   * must be followed by the matching notify call.
   */
  public List<CFChatMessageDetails> messageDetailsList;
  /**
   * Receives the chosen message when the Edit option of the long-press dialog is tapped.
   */
  private CFEditMessage cfEditMessage;

  /**
   * Stores the references as given and creates the shared Gson; the chat activity is kept
   * separately from the context because background downloads need its runOnUiThread.
   */
  public CFChatMessageAdapter(Context fragmentContext, CFChatActivity cfChatActivity,
      List<CFChatMessageDetails> messageDetailsList, String secretKey, CFEditMessage cfEditMessage) {
    this.messageDetailsList = messageDetailsList;
    this.mContext = fragmentContext;
    this.mActivity = cfChatActivity;
    this.secretKey = secretKey;
    this.cfEditMessage = cfEditMessage;
    gson = new Gson();
  }

  /**
   * Hands back the same live list the adapter binds from, so changes made through it affect the
   * displayed rows.
   */
  public List<CFChatMessageDetails> getChatList() {
    return messageDetailsList;
  }

  /**
   * Inflates a layout and wraps it in the holder class for the code produced by getItemViewType.
   * Codes 4 and 8 share the sender text layout, and codes 9 and 10 reuse the file and image sender
   * holders with note layouts. Code 14 and any code with no case, such as 0, get the empty layout.
   */
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder;
    View layout;
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());

    switch (viewType) {
      case 1:
        layout = inflater.inflate(R.layout.cf_chat_message_receiver_layout, parent, false);
        holder = new TextReceiverHolder(layout);
        break;
      case 2:
        layout = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.cf_chat_image_receiver_layout, parent, false);
        holder = new ImageReceiverHolder(layout);
        break;
      case 3:
        layout = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.cf_chat_file_receiver_layout, parent, false);
        holder = new FileReceiverHolder(layout);
        break;
      case 4:
        layout = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.cf_chat_message_sender_layout, parent, false);
        holder = new TextSenderHolder(layout);
        break;
      case 5:
        layout = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.cf_chat_image_sender_layout, parent, false);
        holder = new ImageSenderHolder(layout);
        break;
      case 6:
        layout = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.cf_chat_file_sender_layout, parent, false);
        holder = new FileSenderHolder(layout);
        break;
      case 7:
        layout = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.cf_chat_status_layout, parent, false);
        holder = new ConversationStatusHolder(layout);
        break;
      // Plain notes inflate the same layout as agent text (code 4); onBindViewHolder then swaps
      // the bubble background to the note drawable.
      case 8:
        layout = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.cf_chat_message_sender_layout, parent, false);
        holder = new TextSenderHolder(layout);
        break;
      // The note file and note image layouts are wrapped in FileSenderHolder and
      // ImageSenderHolder, so they must contain every view id those holders look up.
      case 9:
        layout = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.cf_notes_file_sender_layout, parent, false);
        holder = new FileSenderHolder(layout);
        break;
      case 10:
        layout = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.cf_notes_image_sender_layout, parent, false);
        holder = new ImageSenderHolder(layout);
        break;
      case 12:
        layout = inflater.inflate(R.layout.cf_chat_bot_sender_layout, parent, false);
        holder = new BotSenderHolder(layout);
        break;
      case 13:
        layout = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.cf_chat_meeting_scheduler_layout, parent, false);
        holder = new MeetingSchedulerHolder(layout);
        break;
      // Hidden messages still take a row in the list, but the row is the empty layout and binding
      // only logs it.
      case 14:
        layout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cf_chat_empty_layout, parent, false);
        holder = new HiddenMessageAdapter(layout);
        break;
      case 15:
        layout = inflater.inflate(R.layout.cf_chat_typing_receiver_layout, parent, false);
        holder = new ReceiverTypingHolder(layout);
        break;
        case 16:
          layout = LayoutInflater.from(parent.getContext())
                  .inflate(R.layout.cf_chat_typing_sender_layout, parent, false);
          holder = new SenderTypingHolder(layout);
          break;
      case 17:
        layout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cf_satisfaction_rating_layout, parent, false);
        holder = new SatisfactionRatingHolder(layout);
        break;

        case 18:
          layout = inflater.inflate(R.layout.cf_ai_answer_sender_layout, parent, false);
          holder = new AiAnswerSenderHolder(layout);
          break;
      // Code 0, which getItemViewType returns for messages it cannot classify, ends here and shows
      // an empty row instead of failing.
      default:
        layout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cf_chat_empty_layout, parent, false);
        holder = new HiddenMessageAdapter(layout);
        break;

    }
    return holder;
  }

  /**
   * Fills one row. It first lets CFChatMessageManager compare the message with its neighbours,
   * then branches on the holder's view type. Most branches share the same steps: message text or
   * media, time and seen-status line, avatar, tags, the long-press menu and the date header. They
   * differ in which data source feeds the avatar (person for received rows, user for sent rows)
   * and in which extras they show.
   */
  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    // The message is looked up by the holder's binding position, while the date header calls
    // further down use the position argument.
    final int currentPosition = holder.getBindingAdapterPosition();
    final CFChatMessageDetails messages = messageDetailsList.get(currentPosition);
    final CFChatMessageDetails previousMessage;
    final CFChatMessageDetails nextMessage;
    // Neighbours are null at the ends of the list: with three messages, index 0 has no previous
    // message and index 2 has no next one.
    if (currentPosition < messageDetailsList.size() - 1) {
      nextMessage = messageDetailsList.get(currentPosition + 1);
    } else {
      nextMessage = null;
    }
    // The manager sees the message with each neighbour, next first and then previous, before any
    // view is filled. The branches below then read the message's grouping flags, such as
    // isHasTimeDetails, isHasProfileDetails and isShowDate.
    CFChatMessageManager.getInstance().isHaveProfileDetails(messages, nextMessage, false);

    if (currentPosition > 0) {
      previousMessage = messageDetailsList.get(currentPosition - 1);
    } else {
      previousMessage = null;
    }
    CFChatMessageManager.getInstance().isHaveProfileDetails(messages, previousMessage, true);
    CFChatMessageManager.getInstance().setDateSeperator(messages, previousMessage);
    Log.d(TAG, "getMessagecontent: " + messages.getMessageDisplayContent() + " || currentPosition : " + currentPosition);

    // Each case casts the holder to the class that onCreateViewHolder created for the same code; a
    // mismatch between the two switches would throw ClassCastException here.
    switch (holder.getItemViewType()) {
      case 1:
        final TextReceiverHolder textReceiverHolder = (TextReceiverHolder) holder;
        setTextViewFontStyle(messages, textReceiverHolder.tvMessage);
        // Content flagged as html is converted to styled text, with CFImageHandler loading inline
        // images into this TextView. Plain text instead gets clickable web links from Linkify.
        if ("html".equalsIgnoreCase(messages.getMessageContentType())) {
          textReceiverHolder.tvMessage.setText(CFUtilities.fromImageHtmlToString(messages.getMessageDisplayContent(), new CFImageHandler(textReceiverHolder.tvMessage, mContext)));
        } else {
          textReceiverHolder.tvMessage.setText(messages.getMessageDisplayContent());
          Linkify.addLinks(textReceiverHolder.tvMessage, Linkify.WEB_URLS);
        }

        // Set after the text so that it replaces any movement method Linkify installed. It is set
        // on every bind because holders are reused across messages.
        textReceiverHolder.tvMessage.setMovementMethod(CFNoLongClickMovementMethod.getInstance());
        // Time details show the date, the seen-status text and a channel icon. Without them, the
        // date line and the icon are hidden so grouped messages look continuous.
        if (messages.isHasTimeDetails()) {
          setDateVisibility(textReceiverHolder.tvDate, textReceiverHolder.tvSeenStatus, false, false);
          textReceiverHolder.ivMessageIcon.setVisibility(View.VISIBLE);
          setVisibiltyOfMessageTypeIcon(textReceiverHolder.ivMessageIcon);
          setTime(messages.getCreatedAt(), textReceiverHolder.tvDate, textReceiverHolder.tvSeenStatus, currentPosition, messages.getSentFromDevice());
        } else {
          setDateVisibility(textReceiverHolder.tvDate, textReceiverHolder.tvSeenStatus, true, false);
          textReceiverHolder.ivMessageIcon.setVisibility(View.GONE);
        }

        //Setting More Tag
        if (messages.getTags() != null && messages.getTags().size() > 0) {
          textReceiverHolder.llTagParent.setVisibility(View.VISIBLE);
          setMoreTag(textReceiverHolder.tvMoreTag, textReceiverHolder.rlTagParent, textReceiverHolder.rvTags, null, messages);
        } else {
          textReceiverHolder.llTagParent.setVisibility(View.GONE);
        }

        // The avatar is hidden when the message has no profile details, and otherwise shows the
        // sending person; sent rows below use the user instead.
        if (!messages.isHasProfileDetails()) {
          setCirclerImageViewVisibility(textReceiverHolder.circlerImageViewLayout, true);
        } else {
          setCirclerImageViewVisibility(textReceiverHolder.circlerImageViewLayout, false);
          textReceiverHolder.circlerImageViewLayout.setChatAvatarView(messages.getPerson(), messages);
        }
        // Deleted messages get no menu. The listener returns true to consume the long press, so no
        // click follows it. Received rows pass isEditable false, so the dialog never offers Edit
        // for them.
        View.OnLongClickListener onLongClickListener = view -> {
          if (messages.getDeletedAt() == null) {
            openDialog(messages, false);
          }
          return true;
        };
        textReceiverHolder.tvMessage.setOnLongClickListener(onLongClickListener);
        textReceiverHolder.rlMessage.setOnLongClickListener(onLongClickListener);
        //Date header Setting
        setDateHeader(messageDetailsList.get(position), textReceiverHolder.tvHeaderDate, textReceiverHolder.llheaderLayout);
        break;
      case 2:
        final ImageReceiverHolder imageReceiverHolder = (ImageReceiverHolder) holder;

        if (messages.isHasTimeDetails()) {
          setDateVisibility(imageReceiverHolder.tvDate, imageReceiverHolder.tvSeenStatus, false, false);
          imageReceiverHolder.ivMessageIcon.setVisibility(View.VISIBLE);
          setVisibiltyOfMessageTypeIcon(imageReceiverHolder.ivMessageIcon);
          setTime(messages.getCreatedAt(), imageReceiverHolder.tvDate, imageReceiverHolder.tvSeenStatus, currentPosition, messages.getSentFromDevice());
        } else {
          setDateVisibility(imageReceiverHolder.tvDate, imageReceiverHolder.tvSeenStatus, true, false);
          imageReceiverHolder.ivMessageIcon.setVisibility(View.GONE);
        }

        if (!messages.isHasProfileDetails()) {
          setCirclerImageViewVisibility(imageReceiverHolder.circlerImageViewLayout, true);
        } else {
          setCirclerImageViewVisibility(imageReceiverHolder.circlerImageViewLayout, false);
          imageReceiverHolder.circlerImageViewLayout.setChatAvatarView(messages.getPerson(), messages);
        }
        // The display content holds the download URL. With no URL there is nothing to fetch, so
        // only the spinner is hidden and the image view keeps whatever it showed before.
        if (!TextUtils.isEmpty(messages.getMessageDisplayContent())) {
          String filename = messages.getFileName();
          String fileUrl = messages.getMessageDisplayContent();
          String messageID = String.valueOf(messages.getId());
          checkWhetherImageFileExist(messages.getTempId(), filename, imageReceiverHolder.ivImage, fileUrl, imageReceiverHolder.pbLoading, imageReceiverHolder.ivDownload, messageID, messages, currentPosition);
        } else {
          imageReceiverHolder.pbLoading.setVisibility(View.GONE);
        }

        // The long-press menu is bound to the avatar layout here; the image's own click listener
        // is set separately by checkWhetherImageFileExist.
        imageReceiverHolder.circlerImageViewLayout.setOnLongClickListener(new View.OnLongClickListener() {
          @Override
          public boolean onLongClick(View v) {
            if (messages.getDeletedAt() == null) {
              openDialog(messages, false);
            }
            return true;
          }
        });
        //Date header Setting
        setDateHeader(messageDetailsList.get(position), imageReceiverHolder.tvHeaderDate, imageReceiverHolder.llheaderLayout);
        break;
      case 3:
        FileReceiverHolder fileReceiverHolder = (FileReceiverHolder) holder;

        if (messages.isHasTimeDetails()) {
          setDateVisibility(fileReceiverHolder.tvDate, fileReceiverHolder.tvSeenStatus, false, false);
          fileReceiverHolder.ivMessageIcon.setVisibility(View.VISIBLE);
          setVisibiltyOfMessageTypeIcon(fileReceiverHolder.ivMessageIcon);
          setTime(messages.getCreatedAt(), fileReceiverHolder.tvDate, fileReceiverHolder.tvSeenStatus, currentPosition, messages.getSentFromDevice());
        } else {
          fileReceiverHolder.ivMessageIcon.setVisibility(View.GONE);
          setDateVisibility(fileReceiverHolder.tvDate, fileReceiverHolder.tvSeenStatus, true, false);
        }

        if (!messages.isHasProfileDetails()) {
          setCirclerImageViewVisibility(fileReceiverHolder.circlerImageViewLayout, true);
        } else {
          setCirclerImageViewVisibility(fileReceiverHolder.circlerImageViewLayout, false);
          fileReceiverHolder.circlerImageViewLayout.setChatAvatarView(messages.getPerson(), messages);
        }
        // The file name label is set before the download state so it shows even while the file is
        // still remote.
        fileReceiverHolder.tvFileName.setText(messages.getFileName());
        // File rows pass their whole file block as the tap target, which
        // checkWhetherOtherFilesExist enables only once the file exists locally.
        if (!TextUtils.isEmpty(messages.getMessageDisplayContent())) {
          String filename = messages.getFileName();
          String fileUrl = messages.getMessageDisplayContent();
          String messageID = String.valueOf(messages.getId());
          checkWhetherOtherFilesExist(messages.getTempId(), filename, fileReceiverHolder.ivAttachment, fileUrl, fileReceiverHolder.pbLoading, fileReceiverHolder.ivDownload, messageID, messages, fileReceiverHolder.linearLayoutfiles);
        } else {
          fileReceiverHolder.pbLoading.setVisibility(View.GONE);
        }

        fileReceiverHolder.tvFileName.setOnLongClickListener(new View.OnLongClickListener() {
          @Override
          public boolean onLongClick(View v) {
            if (messages.getDeletedAt() == null) {
              openDialog(messages, false);
            }
            return true;
          }
        });
        //Date header Setting
        setDateHeader(messageDetailsList.get(position), fileReceiverHolder.tvHeaderDate, fileReceiverHolder.llheaderLayout);
        break;
      case 4:
        final TextSenderHolder textSenderHolder = (TextSenderHolder) holder;
        // The cast requires the layout's background to be a GradientDrawable; the fill is set to
        // grey on every bind.
        GradientDrawable gFileBgDrawable =
            (GradientDrawable) textSenderHolder.rlMessageLayout.getBackground();
        gFileBgDrawable.setColor(ContextCompat.getColor(mContext, R.color.grey_background));

        boolean isJoinCallSupported;

        // Every action type except "join_call", including null, is rendered normally; a
        // "join_call" message is shown as a single bold-italic line with the unsupported-message
        // text. For example, actionType null sets the flag true and takes the normal branch.
        if (messages.getActionType() == null || !messages.getActionType().equals("join_call")) {
          isJoinCallSupported = true;
        } else
          isJoinCallSupported = false;

        if (isJoinCallSupported) {
          if ("html".equalsIgnoreCase(messages.getMessageContentType())) {
            textSenderHolder.tvMessage.setText(CFUtilities.fromImageHtmlToString(messages.getMessageDisplayContent(), new CFImageHandler(textSenderHolder.tvMessage, mContext)));
            // Content labelled html that CFUtilities.isHTMLString does not recognise as HTML still
            // gets web links, so plain URLs in it stay clickable.
            if (!CFUtilities.isHTMLString(messages.getMessageDisplayContent())) {
              Linkify.addLinks(textSenderHolder.tvMessage, Linkify.WEB_URLS);
            }
          } else {
            textSenderHolder.tvMessage.setText(messages.getMessageDisplayContent());
            Linkify.addLinks(textSenderHolder.tvMessage, Linkify.WEB_URLS);
          }

          textSenderHolder.tvMessage.setMovementMethod(CFNoLongClickMovementMethod.getInstance());
          // Undoes the single-line limit a reused holder may still carry from an earlier
          // "join_call" bind.
          textSenderHolder.tvMessage.setMaxLines(Integer.MAX_VALUE);
          // Applied after the text so that a reused holder gets back the normal typeface and color
          // after an unsupported-message bind.
          setTextViewFontStyle(messages, textSenderHolder.tvMessage);
        } else {
          textSenderHolder.tvMessage.setMaxLines(1);
          textSenderHolder.tvMessage.setTextColor(ContextCompat.getColor(mContext, R.color.grey_medium));
          Typeface boldTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
          textSenderHolder.tvMessage.setTypeface(boldTypeface);
          textSenderHolder.tvMessage.setText(mContext.getString(R.string.unsupported_message));
        }

        // The edit marker appears only when both the last editor and the edit time are present. It
        // must be set before setMoreTag, which reads its visibility to choose between 200 and 166
        // dp of reserved width.
        if (messages.getLastEditedUserId() != null && messages.getLastEditedAt() != null) {
          textSenderHolder.ivEdit.setVisibility(View.VISIBLE);
        } else {
          textSenderHolder.ivEdit.setVisibility(View.GONE);
        }

        if (messages.getTags() != null && messages.getTags().size() > 0) {
          textSenderHolder.llTagParent.setVisibility(View.VISIBLE);
          setMoreTag(textSenderHolder.tvMoreTag, textSenderHolder.rlTagParent, textSenderHolder.rvTags, textSenderHolder.ivEdit, messages);
        } else {
          textSenderHolder.llTagParent.setVisibility(View.GONE);
        }

        if (messages.isHasTimeDetails()) {
          setDateVisibility(textSenderHolder.tvDate, textSenderHolder.tvSeenStatus, false, false);
          // Sent rows pass an empty device string and show no channel icon.
          setTime(messages.getCreatedAt(), textSenderHolder.tvDate, textSenderHolder.tvSeenStatus, currentPosition, "");
        } else {
          setDateVisibility(textSenderHolder.tvDate, textSenderHolder.tvSeenStatus, true, false);
        }

        if (!messages.isHasProfileDetails()) {
          setCirclerImageViewVisibility(textSenderHolder.circlerImageViewLayout, true);
        } else {
          setCirclerImageViewVisibility(textSenderHolder.circlerImageViewLayout, false);
          textSenderHolder.circlerImageViewLayout.setChatAvatarView(messages.getUser(), messages);
        }
        // This is the only case that passes isEditable true, so only agent text messages can offer
        // Edit in the dialog.
        View.OnLongClickListener onLongClickListener2 = view -> {
          if (messages.getDeletedAt() == null) {
            openDialog(messages, true);
          }
          return true;
        };
        textSenderHolder.rlMessage.setOnLongClickListener(onLongClickListener2);
        textSenderHolder.tvMessage.setOnLongClickListener(onLongClickListener2);
        //Date header Setting
        setDateHeader(messageDetailsList.get(position), textSenderHolder.tvHeaderDate, textSenderHolder.llheaderLayout);
        break;
      case 5:
        ImageSenderHolder imageSenderHolder = (ImageSenderHolder) holder;
        if (messages.isHasTimeDetails()) {
          setDateVisibility(imageSenderHolder.tvDate, imageSenderHolder.tvSeenStatus, false, false);
          setTime(messages.getCreatedAt(), imageSenderHolder.tvDate, imageSenderHolder.tvSeenStatus, currentPosition, "");
        } else {
          setDateVisibility(imageSenderHolder.tvDate, imageSenderHolder.tvSeenStatus, true, false);
        }

        if (!messages.isHasProfileDetails()) {
          setCirclerImageViewVisibility(imageSenderHolder.circlerImageViewLayout, true);
        } else {
          setCirclerImageViewVisibility(imageSenderHolder.circlerImageViewLayout, false);
          imageSenderHolder.circlerImageViewLayout.setChatAvatarView(messages.getUser(), messages);
        }

        if (!TextUtils.isEmpty(messages.getMessageDisplayContent())) {
          String filename = messages.getFileName();
          String fileUrl = messages.getMessageDisplayContent();
          String messageID = String.valueOf(messages.getId());
          checkWhetherImageFileExist(messages.getTempId(), filename, imageSenderHolder.ivImage, fileUrl, imageSenderHolder.pbLoading, imageSenderHolder.ivDownload, messageID, messages, currentPosition);
        } else {
          imageSenderHolder.pbLoading.setVisibility(View.GONE);
        }

        // For sent images, the long press sits on the image itself, next to the tap listener
        // managed by checkWhetherImageFileExist.
        imageSenderHolder.ivImage.setOnLongClickListener(new View.OnLongClickListener() {
          @Override
          public boolean onLongClick(View v) {
            if (messages.getDeletedAt() == null) {
              openDialog(messages, false);
            }
            return true;
          }
        });
        //Date header Setting
        setDateHeader(messageDetailsList.get(position), imageSenderHolder.tvHeaderDate, imageSenderHolder.llheaderLayout);
        break;
      case 6:
        FileSenderHolder fileSenderHolder = (FileSenderHolder) holder;
        // Regular sent files get a grey block; the note file case below colors the same kind of
        // drawable with a lighter secondary color.
        GradientDrawable fileBgDrawable =
            (GradientDrawable) fileSenderHolder.linearLayoutfiles.getBackground();
        fileBgDrawable.setColor(ContextCompat.getColor(mContext, R.color.grey_background));
        fileSenderHolder.tvFileName.setText(messages.getFileName());

        if (messages.isHasTimeDetails()) {
          setDateVisibility(fileSenderHolder.tvDate, fileSenderHolder.tvSeenStatus, false, false);
          setTime(messages.getCreatedAt(), fileSenderHolder.tvDate, fileSenderHolder.tvSeenStatus, currentPosition, "");
        } else {
          setDateVisibility(fileSenderHolder.tvDate, fileSenderHolder.tvSeenStatus, true, false);
        }

        if (!messages.isHasProfileDetails()) {
          setCirclerImageViewVisibility(fileSenderHolder.circlerImageViewLayout, true);
        } else {
          setCirclerImageViewVisibility(fileSenderHolder.circlerImageViewLayout, false);
          fileSenderHolder.circlerImageViewLayout.setChatAvatarView(messages.getUser(), messages);
        }
        if (!TextUtils.isEmpty(messages.getMessageDisplayContent())) {
          String filename = messages.getFileName();
          String fileUrl = messages.getMessageDisplayContent();
          String messageID = String.valueOf(messages.getId());
          checkWhetherOtherFilesExist(messages.getTempId(), filename, fileSenderHolder.ivAttachment, fileUrl, fileSenderHolder.pbLoading, fileSenderHolder.ivDownload, messageID, messages, fileSenderHolder.linearLayoutfiles);
        } else {
          fileSenderHolder.pbLoading.setVisibility(View.GONE);
        }

        fileSenderHolder.tvFileName.setOnLongClickListener(new View.OnLongClickListener() {
          @Override
          public boolean onLongClick(View v) {
            if (messages.getDeletedAt() == null) {
              openDialog(messages, false);
            }
            return true;
          }
        });

        //Date header Setting
        setDateHeader(messageDetailsList.get(position), fileSenderHolder.tvHeaderDate, fileSenderHolder.llheaderLayout);
        break;
      case 7:
        final ConversationStatusHolder conversationStatusHolder = (ConversationStatusHolder) holder;

        // Status rows have no time or avatar line, only the date header and a single line of text.
        setDateHeader(messageDetailsList.get(position), conversationStatusHolder.tvHeaderDate, conversationStatusHolder.llheaderLayout);
        String userJsonString = CFApplication.getInstance().getPrefs().getUser();
        CFUser user = gson.fromJson(userJsonString, CFUser.class);
        String messageType = messages.getMessageType();

        // Bot status types go to getBotConversationStatusMessage and assignment, status, or
        // priority types go to getNonBotConversationStatusMessage, both compared
        // case-insensitively with the enums' toString. Everything else, including a null type,
        // shows the display content followed by its relative time.
        if (messageType != null) {
          CFChatMessageDetails messageDetails = messageDetailsList.get(position);

          if (CFBotStatuses.BOT_CONVERSATION_ENDED.toString().equalsIgnoreCase(messageType) || CFBotStatuses.BOT_GOAL_REACHED.toString().equalsIgnoreCase(messageType)
              || CFBotStatuses.LEAD_BOT_ATTRIBUTE_MAPPING.toString().equalsIgnoreCase(messageType) || CFBotStatuses.QUALIFICATION_PROPERTY.toString().equalsIgnoreCase(messageType)) {
            conversationStatusHolder.conversationStatus.setText(getBotConversationStatusMessage(messageDetails));
          } else if(CFNonBotStatuses.ASSIGNMENT_RULE.toString().equalsIgnoreCase(messageType) || CFNonBotStatuses.CONVERSATION_STATUS_UPDATE.toString().equalsIgnoreCase(messageType)
              || CFNonBotStatuses.CONVERSATION_ASSIGNMENT.toString().equalsIgnoreCase(messageType) || CFNonBotStatuses.PRIORITY.toString().equalsIgnoreCase(messageType)) {
            conversationStatusHolder.conversationStatus.setText(getNonBotConversationStatusMessage(messageDetails));
          } else {
            conversationStatusHolder.conversationStatus.setText(setStatusMessage(messages, messages.getMessageDisplayContent()));
          }
        } else {
          conversationStatusHolder.conversationStatus.setText(setStatusMessage(messages, messages.getMessageDisplayContent()));
        }
        break;
      case 8:
        final TextSenderHolder noteSenderHolder = (TextSenderHolder) holder;
        // The note bubble background is replaced on each bind. Plain agent text keeps its own
        // holder pool, because RecyclerView reuses holders only within the same view type.
        noteSenderHolder.rlMessageLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.note_sender_radius_background));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if ("html".equalsIgnoreCase(messages.getMessageContentType())) {
          spannableStringBuilder.append(CFUtilities.fromImageHtmlToString(messages.getMessageDisplayContent(), new CFImageHandler(noteSenderHolder.tvMessage, mContext)));
        } else {
          spannableStringBuilder.append(messages.getMessageDisplayContent());
        }

        // Each tagged user with a full name is found as "@" plus that name, ignoring case. The
        // match gets the dark text color and the secondary background, and then its "@" is
        // removed. For "hi @ann and @Ann" and user "Ann", the first match is at 3; after the
        // removal the text is "hi ann and @Ann", and the search from 4 finds the second mention at
        // 11.
        if (messages.getUsersList() != null && messages.getUsersList().size() > 0) {
          int color = ContextCompat.getColor(mContext, R.color.secondary_medium);
          for (int i = 0; i < messages.getUsersList().size(); i++) {
            if (messages.getUsersList().get(i) != null && messages.getUsersList().get(i).getFullName() != null) {
              String usertagName = "@" + messages.getUsersList().get(i).getFullName();
              String lowerUsertagName = usertagName.toLowerCase();
              int startIndexUserTag =
                  spannableStringBuilder.toString().toLowerCase().indexOf(lowerUsertagName);
              while (startIndexUserTag >= 0) {
                // A ColorStateList with one empty state set applies the same color in every view
                // state.
                ColorStateList mPurpleColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{ContextCompat.getColor(mContext, R.color.grey_dark)});
                // With a null family, NORMAL style and size -1, only the text color of this span
                // has any effect.
                TextAppearanceSpan highlightSpanTag = new TextAppearanceSpan(null, Typeface.NORMAL, -1, mPurpleColor, null);

                // Both spans cover "@" plus the name; when the "@" is then deleted,
                // SpannableStringBuilder shrinks them so they cover just the name.
                spannableStringBuilder.setSpan(highlightSpanTag, startIndexUserTag, startIndexUserTag + usertagName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                BackgroundColorSpan backgroundColorSpan =
                    new BackgroundColorSpan(color);
                spannableStringBuilder.setSpan(backgroundColorSpan, startIndexUserTag,
                    startIndexUserTag + usertagName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // drop the leading "@" of the highlighted mention
                spannableStringBuilder.replace(startIndexUserTag, startIndexUserTag + 1, "");

                // The search restarts one past the previous start because the text became one
                // character shorter. Lower-casing the whole text on each pass keeps the match
                // case-insensitive.
                startIndexUserTag =
                    spannableStringBuilder.toString().toLowerCase().indexOf(lowerUsertagName, startIndexUserTag + 1);
              }
            }
          }
        }
        // The text is set only after every mention is styled. setTextViewFontStyle then sets the
        // base color, while the span colors stay on the mentions.
        noteSenderHolder.tvMessage.setText(spannableStringBuilder);
        setTextViewFontStyle(messages, noteSenderHolder.tvMessage);
        noteSenderHolder.tvMessage.setMovementMethod(CFNoLongClickMovementMethod.getInstance());

        //Setting More Tag
        if (messages.getTags() != null && messages.getTags().size() > 0) {
          noteSenderHolder.llTagParent.setVisibility(View.VISIBLE);
          // Notes pass their edit icon, so the reserved width for tags depends on however that
          // icon is currently shown.
          setMoreTag(noteSenderHolder.tvMoreTag, noteSenderHolder.rlTagParent, noteSenderHolder.rvTags, noteSenderHolder.ivEdit, messages);
        } else {
          noteSenderHolder.llTagParent.setVisibility(View.GONE);
        }

        //Setting The Date
        if (messages.isHasTimeDetails()) {
          setDateVisibility(noteSenderHolder.tvDate, noteSenderHolder.tvSeenStatus, false, false);
          setTime(messages.getCreatedAt(), noteSenderHolder.tvDate, noteSenderHolder.tvSeenStatus, currentPosition, "");
        } else {
          setDateVisibility(noteSenderHolder.tvDate, noteSenderHolder.tvSeenStatus, true, false);
        }

        //Setting Circler Image View
        if (!messages.isHasProfileDetails()) {
          setCirclerImageViewVisibility(noteSenderHolder.circlerImageViewLayout, true);
        } else {
          setCirclerImageViewVisibility(noteSenderHolder.circlerImageViewLayout, false);
          noteSenderHolder.circlerImageViewLayout.setChatAvatarView(messages.getUser(), messages);
        }
        View.OnLongClickListener onLongClickListener3 = view -> {
          if (messages.getDeletedAt() == null) {
            openDialog(messages, false);
          }
          return true;
        };
        noteSenderHolder.tvMessage.setOnLongClickListener(onLongClickListener3);
        noteSenderHolder.rlMessage.setOnLongClickListener(onLongClickListener3);
        //Date header Setting
        setDateHeader(messageDetailsList.get(position), noteSenderHolder.tvHeaderDate, noteSenderHolder.llheaderLayout);
        break;
      case 9:
        FileSenderHolder noteFileSenderHolder = (FileSenderHolder) holder;
        GradientDrawable gNotesFileBgDrawable =
            (GradientDrawable) noteFileSenderHolder.linearLayoutfiles.getBackground();
        // Note files use the lighter secondary fill, and the layout's background must also be a
        // GradientDrawable.
        gNotesFileBgDrawable.setColor(ContextCompat.getColor(mContext, R.color.secondary_lighter));

        noteFileSenderHolder.tvFileName.setText(messages.getFileName());
        if (messages.isHasTimeDetails()) {
          setDateVisibility(noteFileSenderHolder.tvDate, noteFileSenderHolder.tvSeenStatus, false, false);
          setTime(messages.getCreatedAt(), noteFileSenderHolder.tvDate, noteFileSenderHolder.tvSeenStatus, currentPosition, "");
        } else {
          setDateVisibility(noteFileSenderHolder.tvDate, noteFileSenderHolder.tvSeenStatus, true, false);
        }

        if (!messages.isHasProfileDetails()) {
          setCirclerImageViewVisibility(noteFileSenderHolder.circlerImageViewLayout, true);
        } else {
          setCirclerImageViewVisibility(noteFileSenderHolder.circlerImageViewLayout, false);
          noteFileSenderHolder.circlerImageViewLayout.setChatAvatarView(messages.getUser(), messages);
        }
        if (!TextUtils.isEmpty(messages.getMessageDisplayContent())) {
          String filename = messages.getFileName();
          String fileUrl = messages.getMessageDisplayContent();
          String messageID = String.valueOf(messages.getId());
          checkWhetherOtherFilesExist(messages.getTempId(), filename, noteFileSenderHolder.ivAttachment, fileUrl, noteFileSenderHolder.pbLoading, noteFileSenderHolder.ivDownload, messageID, messages, noteFileSenderHolder.linearLayoutfiles);
        } else {
          noteFileSenderHolder.pbLoading.setVisibility(View.GONE);
        }

        noteFileSenderHolder.tvFileName.setOnLongClickListener(new View.OnLongClickListener() {
          @Override
          public boolean onLongClick(View v) {
            if (messages.getDeletedAt() == null) {
              openDialog(messages, false);
            }
            return true;
          }
        });
        //Date header Setting
        setDateHeader(messageDetailsList.get(position), noteFileSenderHolder.tvHeaderDate, noteFileSenderHolder.llheaderLayout);
        break;
      case 10:
        ImageSenderHolder noteImageSenderHolder = (ImageSenderHolder) holder;
        if (messages.isHasTimeDetails()) {
          setDateVisibility(noteImageSenderHolder.tvDate, noteImageSenderHolder.tvSeenStatus, false, false);
          setTime(messages.getCreatedAt(), noteImageSenderHolder.tvDate, noteImageSenderHolder.tvSeenStatus, currentPosition, "");
        } else {
          setDateVisibility(noteImageSenderHolder.tvDate, noteImageSenderHolder.tvSeenStatus, true, false);
        }

        if (!messages.isHasProfileDetails()) {
          setCirclerImageViewVisibility(noteImageSenderHolder.circlerImageViewLayout, true);
        } else {
          setCirclerImageViewVisibility(noteImageSenderHolder.circlerImageViewLayout, false);
          noteImageSenderHolder.circlerImageViewLayout.setChatAvatarView(messages.getUser(), messages);
        }

        if (!TextUtils.isEmpty(messages.getMessageDisplayContent())) {
          String filename = messages.getFileName();
          String fileUrl = messages.getMessageDisplayContent();
          String messageID = String.valueOf(messages.getId());
          checkWhetherImageFileExist(messages.getTempId(), filename, noteImageSenderHolder.ivImage, fileUrl, noteImageSenderHolder.pbLoading, noteImageSenderHolder.ivDownload, messageID, messages, currentPosition);
        } else {
          noteImageSenderHolder.pbLoading.setVisibility(View.GONE);
        }

        noteImageSenderHolder.ivImage.setOnLongClickListener(new View.OnLongClickListener() {
          @Override
          public boolean onLongClick(View v) {
            if (messages.getDeletedAt() == null) {
              openDialog(messages, false);
            }
            return true;
          }
        });
        //Date header Setting
        setDateHeader(messageDetailsList.get(position), noteImageSenderHolder.tvHeaderDate, noteImageSenderHolder.llheaderLayout);
        break;
      case 12:
        final BotSenderHolder botSenderHolder = (BotSenderHolder) holder;

        if ("html".equalsIgnoreCase(messages.getMessageContentType())) {
          // HTML bot replies are rendered through HtmlTextView; plain ones get Linkify web links,
          // like the other text rows.
          loadHTML(botSenderHolder, messages.getMessageDisplayContent());
        } else {
          botSenderHolder.tvMessage.setText(messages.getMessageDisplayContent());
          Linkify.addLinks(botSenderHolder.tvMessage, Linkify.WEB_URLS);
        }
        botSenderHolder.tvMessage.setMovementMethod(CFNoLongClickMovementMethod.getInstance());

        setTextViewFontStyle(messages, botSenderHolder.tvMessage);

        if (messages.isHasTimeDetails()) {
          setDateVisibility(botSenderHolder.tvDate, botSenderHolder.tvSeenStatus, false, false);
          setTime(messages.getCreatedAt(), botSenderHolder.tvDate, botSenderHolder.tvSeenStatus, currentPosition, "");
        } else {
          setDateVisibility(botSenderHolder.tvDate, botSenderHolder.tvSeenStatus, true, false);
        }
        // Bot rows use a plain CircleImageView. When shown, it is filled with the selected
        // project's bot icon via CFUtilities.fetchSvg; without a project or icon URL it keeps
        // whatever image it had.
        if (!messages.isHasProfileDetails()) {
          botSenderHolder.circlerImageView.setVisibility(View.GONE);
        } else {
          botSenderHolder.circlerImageView.setVisibility(View.VISIBLE);

          CFProject cfProject = CFProjectManager.getInstance().getSelectedProject();
          if (cfProject != null && cfProject.getBotIconUrl() != null) {
            CFUtilities.fetchSvg(mContext, cfProject.getBotIconUrl(), botSenderHolder.circlerImageView);
          }
        }

        if (messages.getTags() != null && messages.getTags().size() > 0) {
          botSenderHolder.llTagParent.setVisibility(View.VISIBLE);
          // Bot bubbles, like received ones, reserve the narrower tag width because no edit icon
          // is passed.
          setMoreTag(botSenderHolder.tvMoreTag, botSenderHolder.rlTagParent, botSenderHolder.rvTags, null, messages);
        } else {
          botSenderHolder.llTagParent.setVisibility(View.GONE);
        }

        View.OnLongClickListener onLongClickListener5 = view -> {
          if (messages.getDeletedAt() == null) {
            openDialog(messages, false);
          }
          return true;
        };
        botSenderHolder.tvMessage.setOnLongClickListener(onLongClickListener5);
        botSenderHolder.rlMessage.setOnLongClickListener(onLongClickListener5);
        //Date header Setting
        setDateHeader(messageDetailsList.get(position), botSenderHolder.tvHeaderDate, botSenderHolder.llheaderLayout);
        break;
      case 13:
        final MeetingSchedulerHolder meetingSchedulerHolder = (MeetingSchedulerHolder) holder;

        if (messages.isHasTimeDetails()) {
          // The meeting flag makes setDateVisibility leave the seen-status line's visibility alone
          // when the date is shown.
          setDateVisibility(meetingSchedulerHolder.tvDate, meetingSchedulerHolder.tvSeenStatus, false,
              true);
          setTime(messages.getCreatedAt(), meetingSchedulerHolder.tvDate, meetingSchedulerHolder.tvSeenStatus, currentPosition, messages.getSentFromDevice());
        } else {
          setDateVisibility(meetingSchedulerHolder.tvDate, meetingSchedulerHolder.tvSeenStatus, true, true);
        }
        if (!messages.isHasProfileDetails()) {
          setCirclerImageViewVisibility(meetingSchedulerHolder.circlerImageViewLayout, true);
        } else {
          setCirclerImageViewVisibility(meetingSchedulerHolder.circlerImageViewLayout, false);
          meetingSchedulerHolder.circlerImageViewLayout.setChatAvatarView(messages.getPerson(), messages);
        }
        String scheduler = "";
        String userName = "";

        // The status word is chosen case-insensitively: "initiated" gives "Scheduling",
        // "Scheduled" or "rescheduled" gives "Scheduled", and any other value, including null,
        // gives "Cancelled".
        if ("initiated".equalsIgnoreCase(messages.getMeetingStatus())) {
          scheduler = "Scheduling";
        } else if ("Scheduled".equalsIgnoreCase(messages.getMeetingStatus()) || "rescheduled".equalsIgnoreCase(messages.getMeetingStatus())) {
          scheduler = "Scheduled";
        } else {
          scheduler = "Cancelled";
        }

        // The organiser's name prefers the nested user details, whose avatar is also drawn on the
        // meeting icon; otherwise the profile's own full name is used without an avatar. With no
        // profile, the name stays empty.
        CFUsersProfile usersProfile = messages.getUsersProfile();
        if (usersProfile != null) {
          if (usersProfile.getUserDetails() != null) {
            CFChatMessageUser chatMessageUser = usersProfile.getUserDetails();
            if (chatMessageUser.getFullName() != null) {
              userName = chatMessageUser.getFullName();
            }
            meetingSchedulerHolder.circlerMeetingIcon.setMeetingAvatarView(chatMessageUser.getAvatarUrl(), chatMessageUser.getAvatarLetter(), chatMessageUser.getAvatarBackground(), messages);
          } else if (usersProfile.getFullName() != null) {
            userName = usersProfile.getFullName();
          }
        }
        // Any status other than "initiated" shows the schedule panel. The helper's string must
        // contain "@" and then "# ": for "D@T# Z" the date shows "D", the timing "T" and the zone
        // "Z", and a string missing either separator would throw ArrayIndexOutOfBoundsException.
        if (!"initiated".equalsIgnoreCase(messages.getMeetingStatus())) {
          meetingSchedulerHolder.llMeetingScheduled.setVisibility(View.VISIBLE);
          if (CFUtilities.meetingSchedulerCheck(messages)) {
            String date = CFDateHelper.getMeetingSchedulerDate(messages.getScheduledMeeting().getScheduledTimestamp(), messages.getScheduledMeeting().getAgentTimeZone(), messages.getScheduledMeeting().getSlotDuration());
            String[] currentTime = date.split("@");
            meetingSchedulerHolder.tvMeetingDate.setText(currentTime[0]);
            String[] zoneArray = currentTime[1].split("# ");
            meetingSchedulerHolder.tvMeetingTiming.setText(zoneArray[0]);
            meetingSchedulerHolder.tvMeetingGMT.setText(zoneArray[1]);
          }
        } else {
          meetingSchedulerHolder.llMeetingScheduled.setVisibility(View.GONE);
        }

        // Both parts are trimmed before they fill the two placeholders of the a_meeting_with
        // string.
        meetingSchedulerHolder.tvMeeting.setText(mContext.getString(R.string.a_meeting_with, scheduler.trim(), userName.trim()));
        setDateHeader(messageDetailsList.get(position), meetingSchedulerHolder.tvHeaderDate, meetingSchedulerHolder.llheaderLayout);
        break;
      case 14:
        // Hidden messages only log; their row is the empty layout, so there is nothing to fill.
        CFLog.d(TAG, position + "hiddenMessageAdapter");
        break;

        case 15:
          final ReceiverTypingHolder receiverTypingHolder = (ReceiverTypingHolder) holder;
          // The animated indicator is loaded only while the message is typing, and it is not
          // written to Glide's disk cache. When the flag is false, the indicator's visibility is
          // left as it was.
          if (messages.getTyping()) {
            receiverTypingHolder.loaderIndicator.setVisibility(View.VISIBLE);
            CFProject cfProject = CFProjectManager.getInstance().getSelectedProject();
            // The live text of the person typing is shown only when the selected project allows
            // it; otherwise only the animation appears.
            if (cfProject != null && cfProject.isAllowMagicType()) {
              receiverTypingHolder.tvMessage.setVisibility(View.VISIBLE);
              receiverTypingHolder.tvMessage.setText(messages.getMessageDisplayContent());
            } else {
              receiverTypingHolder.tvMessage.setVisibility(View.GONE);
            }
            Glide.with(mContext)
                    .load(R.raw.typing_indicator)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(receiverTypingHolder.loaderIndicator);
          }

          receiverTypingHolder.circlerImageViewLayout.setChatAvatarView(messages.getPerson(), messages);
          break;
        case 16:
          final SenderTypingHolder senderTypingHolder = (SenderTypingHolder) holder;
          if (messages.getTyping()) {
            senderTypingHolder.loaderIndicator.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(R.raw.typing_indicator)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(senderTypingHolder.loaderIndicator);
          }

          // Sent typing rows always clear the text and show only the animation and the user's
          // avatar.
          senderTypingHolder.tvMessage.setText("");
          CFChatMessageUser messageUser = messages.getUser();
          senderTypingHolder.circlerImageViewLayout.setChatAvatarView(messageUser, messages);
          break;

      case 17:
        SatisfactionRatingHolder satisfactionRatingHolder = (SatisfactionRatingHolder) holder;

        if (messages.isHasTimeDetails()) {
          setDateVisibility(satisfactionRatingHolder.tvDate, satisfactionRatingHolder.tvSeenStatus, false, false);
          satisfactionRatingHolder.ivMessageIcon.setVisibility(View.VISIBLE);
          setVisibiltyOfMessageTypeIcon(satisfactionRatingHolder.ivMessageIcon);
          setTime(messages.getCreatedAt(), satisfactionRatingHolder.tvDate, satisfactionRatingHolder.tvSeenStatus, currentPosition, messages.getSentFromDevice());
        } else {
          setDateVisibility(satisfactionRatingHolder.tvDate, satisfactionRatingHolder.tvSeenStatus, true, false);
          satisfactionRatingHolder.ivMessageIcon.setVisibility(View.GONE);
        }

        if (!messages.isHasProfileDetails()) {
          setCirclerImageViewVisibility(satisfactionRatingHolder.circleImageViewLayout, true);
        } else {
          setCirclerImageViewVisibility(satisfactionRatingHolder.circleImageViewLayout, false);
          satisfactionRatingHolder.circleImageViewLayout.setChatAvatarView(messages.getPerson(), messages);
        }

        // The rating row stores JSON in the display content. A rating value shows the submitted
        // panel and its emoticon, and no rating shows the request line. Malformed JSON hides the
        // whole row, while null content leaves the panel as it was.
        if (messages.getMessageDisplayContent() != null) {
          try {
            CFSatisfactionRating rating = gson.fromJson(messages.getMessageDisplayContent(), CFSatisfactionRating.class);
            if (rating != null && rating.getRating() != null) {
              satisfactionRatingHolder.llRatingSubmitted.setVisibility(View.VISIBLE);
              satisfactionRatingHolder.tvRatingInitiated.setVisibility(View.GONE);
              // Any exception from looking up or applying the emoticon is printed, and the comment
              // section is still filled.
              try {
                satisfactionRatingHolder.ivRating.setBackgroundResource(CFUtilities.getEmoticon(rating.getRating()));
              } catch (Exception e) {
                e.printStackTrace();
              }
              if (rating.getComment() != null) {
                satisfactionRatingHolder.tvCommentTitle.setVisibility(View.VISIBLE);
                satisfactionRatingHolder.tvComment.setVisibility(View.VISIBLE);
                satisfactionRatingHolder.tvComment.setText(rating.getComment());
              } else {
                satisfactionRatingHolder.tvCommentTitle.setVisibility(View.GONE);
                satisfactionRatingHolder.tvComment.setVisibility(View.GONE);
              }
            } else {
              satisfactionRatingHolder.tvRatingInitiated.setVisibility(View.VISIBLE);
              // The request text is set only when the person's chat name is known; otherwise the
              // line shows whatever text the layout or a reused holder holds.
              if (messages.getPerson() != null && messages.getPerson().getPersonChatName() != null) {
                satisfactionRatingHolder.tvRatingInitiated.setText("Requesting satisfaction rating from " + messages.getPerson().getPersonChatName());
              }
              satisfactionRatingHolder.llRatingSubmitted.setVisibility(View.GONE);
            }
          } catch (JsonSyntaxException e) {
            e.printStackTrace();
            satisfactionRatingHolder.llParent.setVisibility(View.GONE);
          }
        }

        setDateHeader(messageDetailsList.get(position), satisfactionRatingHolder.tvHeaderDate, satisfactionRatingHolder.llHeaderLayout);
        break;

        case 18:
          final AiAnswerSenderHolder aiAnswerSenderHolder = (AiAnswerSenderHolder) holder;

          // The visible answer comes from the display content, while the source list is parsed
          // from the raw message content.
          aiAnswerSenderHolder.tvMessage.setText(messages.getMessageDisplayContent());
          CFAiAnswerSource source = gson.fromJson(messages.getMessageContent(), CFAiAnswerSource.class);

          if (source != null) {
            final List<CFAiAnswerSourceData> data;
            // Matched articles take priority over the generic source data. Only the first entry is
            // used, and the row is hidden when the list is null, empty or starts with null.
            if (source.getMatchedArticleIds() != null) {
              data = source.getMatchedArticleIds();
            } else {
              data = source.getSourceData();
            }
            if (data != null && !data.isEmpty() && data.get(0) != null) {
              String title = data.get(0).getTitle();
              aiAnswerSenderHolder.tvSourceTitle.setText(title);
              aiAnswerSenderHolder.clParent.setVisibility(View.VISIBLE);

              // Time, avatar and date header are filled only when the row is visible; hidden rows
              // skip them.
              if (messages.isHasTimeDetails()) {
                setDateVisibility(aiAnswerSenderHolder.tvDate, aiAnswerSenderHolder.tvSeenStatus, false, false);
                setTime(messages.getCreatedAt(), aiAnswerSenderHolder.tvDate, aiAnswerSenderHolder.tvSeenStatus, currentPosition, "");
              } else {
                setDateVisibility(aiAnswerSenderHolder.tvDate, aiAnswerSenderHolder.tvSeenStatus, true, false);
              }

              if (!messages.isHasProfileDetails()) {
                setCirclerImageViewVisibility(aiAnswerSenderHolder.circularImageViewLayout, true);
              } else {
                setCirclerImageViewVisibility(aiAnswerSenderHolder.circularImageViewLayout, false);
                aiAnswerSenderHolder.circularImageViewLayout.setChatAvatarView(messages.getUser(), messages);
              }

              // The source link is shown only for matched articles. Tapping the title or arrow
              // opens a browser on a fixed article path followed by the first entry's id. Plain
              // source data shows the title without the link block or divider.
              if (source.getMatchedArticleIds() != null) {
                View.OnClickListener clickListener = v -> {
                  Uri uriUrl = Uri.parse("https://docs.helpdesk.example/article/" + data.get(0).getId());
                  Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                  mContext.startActivity(launchBrowser);
                };
                aiAnswerSenderHolder.ivSourceClickArrow.setOnClickListener(clickListener);
                aiAnswerSenderHolder.tvSourceTitle.setOnClickListener(clickListener);
                aiAnswerSenderHolder.clSource.setVisibility(View.VISIBLE);
                aiAnswerSenderHolder.viBreak.setVisibility(View.VISIBLE);
              } else {
                aiAnswerSenderHolder.clSource.setVisibility(View.GONE);
                aiAnswerSenderHolder.viBreak.setVisibility(View.GONE);
              }
              setDateHeader(messageDetailsList.get(position), aiAnswerSenderHolder.tvHeaderDate, aiAnswerSenderHolder.llHeaderLayout);
            } else {
              aiAnswerSenderHolder.clParent.setVisibility(View.GONE);
            }
          } else {
            aiAnswerSenderHolder.clParent.setVisibility(View.GONE);
          }
          break;
    }
  }

  /**
   * Builds the sentence for assignment, unassignment, priority and status-change events from the
   * actor (entity1), the assignee (entity2) and the stored current user. Unlisted action types
   * return an empty string. The message must carry metadata, and performedBy must be non-null
   * whenever entity1 is present, because a switch on a null String throws NullPointerException.
   */
  private String getNonBotConversationStatusMessage(CFChatMessageDetails messages) {

    String currentUserJson = CFApplication.getInstance().getPrefs().getUser();
    // Stays -1 when no user is stored or the JSON parses to null; it then never equals an entity
    // id, so "you" phrasing is never chosen.
    Integer currentUserID = -1;
    if (currentUserJson != null) {
      CFUser user = gson.fromJson(currentUserJson, CFUser.class);
      if (user != null) {
        currentUserID = user.getId();
      }
    }
    String conversationStatus;
    String actionType = messages.getActionType();
    String performedBy = messages.getPerformedBy();
    CFMetaData metaData = messages.getMetaData();
    CFEntityData entity2 = metaData.getEntity2();
    CFEntityData entity1 = metaData.getEntity1();

    conversationStatus = "";

    String target = "";
    if (entity1 != null) {
      // Each actor kind names itself differently. A contact uses its name or the person's chat
      // name. A teammate is "you" when it is the current user. A rule or bot falls back to a fixed
      // label when it has no name. Any other performedBy leaves the target empty.
      switch (performedBy) {
        case "contact":
          String name = entity1.getName();
          if (name == null) {
            CFPerson person = messages.getPerson();
            name = person.getPersonChatName();
          }
          target = startCase(name);
          break;
        case "teammate":
          // Compares Integer values with equals; a null entity id simply does not match.
          if (currentUserID.equals(entity1.getId())) {
            target = mContext.getString(R.string.you);
          } else {
            String name1 = entity1.getName();
            target = startCase(name1);
          }
          break;
        case "assignment_rule":
          if (entity1.getName() != null) {
            target = startCase(entity1.getName());
          } else {
            target = mContext.getString(R.string.inbox_automation);
          }
          break;
        case "bot":
          if (entity1.getName() != null) {
            target = startCase(entity1.getName());
          } else {
            target = mContext.getString(R.string.bot);
          }
          break;
      }
    }

    String targetTwo = "";

    // Assignee wording applies only to assignment action types. The current user as assignee is
    // "yourself" if also the actor, otherwise "you". An assignee equal to the actor is
    // "themselves", and a bot assigning a bot is "itself". Any other assignee shows its
    // start-cased name. For actor id 7, assignee id 7 and current user 3, the result is
    // "themselves".
    if (CFNonBotStatuses.CONVERSATION_ASSIGNMENT.toString().equals(actionType) || CFNonBotStatuses.ASSIGNMENT_RULE.toString().equals(actionType)) {
      Integer entityOneID = null;
      Integer entityTwoID = null;
      if (entity1 != null && entity1.getId() != null) {
        entityOneID = entity1.getId();
      }

      if (entity2 != null && entity2.getId() != null) {
        entityTwoID = entity2.getId();
      }

      if (entityTwoID != null && entityTwoID.equals(currentUserID)) {
        targetTwo = mContext.getString(entityTwoID.equals(entityOneID) ? R.string.yourself : R.string.you);
      } else if (entityTwoID != null && entityTwoID.equals(entityOneID)) {
        targetTwo = mContext.getString(R.string.themselves);
      } else if ("bot".equalsIgnoreCase(target) && entity2 != null && "bot".equalsIgnoreCase(entity2.getName())) {
        targetTwo = mContext.getString(R.string.itself);
      } else if (entity2 != null) {
        targetTwo = startCase(entity2.getName());
      }
    }

    String conversationStatusUpdateStatus = "";
    String reOpenTime = "";

    // Open reads as reopened and closed as closed, and pending also gets the local snooze time.
    // Any other status leaves both parts empty, and a null status throws because it is a switch on
    // a String.
    if ("conversation_status_update".equals(actionType)) {
      String statusName = "";
      String status = messages.getConversationStatus();
      switch (status) {
        case "open":
          statusName = mContext.getString(R.string.reopened);
          reOpenTime = "";
          break;
        case "closed":
          statusName = mContext.getString(R.string.closed);
          reOpenTime = "";
          break;
        case "pending":
          statusName = mContext.getString(R.string.pending);
          Date openTime = messages.getSnoozeTime();
          reOpenTime = CFDateHelper.getSnoozeLocalTime(openTime);
          break;
      }
      conversationStatusUpdateStatus = statusName;
    }

    // Action types without a case leave the sentence empty.
    switch (actionType) {
      case "conversation_assignment":
      case "assignment_rule":
        // An assignment by the rule named "Default" with a performedBy equal to the rule status
        // uses the shorter sentence that names only the assignee.
        if (entity1 != null && "Default".equalsIgnoreCase(entity1.getName()) &&
            CFNonBotStatuses.ASSIGNMENT_RULE.toString().equalsIgnoreCase(performedBy)) {
          conversationStatus = mContext.getString(R.string.assigned_this_default, targetTwo);
        } else {
          conversationStatus = mContext.getString(R.string.assigned_this_conversation, target, targetTwo);
        }
        break;
      case "conversation_unassignment":
        conversationStatus = mContext.getString(R.string.unassigned_this_conversation, target);
        break;
      case "mark_conversation_priority":
        conversationStatus = mContext.getString(R.string.marked_as_priority, target);
        break;
      case "remove_conversation_priority":
        conversationStatus = mContext.getString(R.string.removed_priority, target);
        break;
      case "conversation_status_update":
        // A conversation reopened from snooze gets the fixed snooze sentence instead of the actor
        // and status wording.
        if (messages.getReopenedFromSnooze()) {
          conversationStatus = mContext.getString(R.string.snooze_status_message);
        } else {
          conversationStatus = mContext.getString(R.string.this_conversation, target, conversationStatusUpdateStatus, reOpenTime);
        }
        break;
    }
    return conversationStatus;
  }

  /**
   * The two attribute-mapping bot types parse the content as key and value and phrase them with
   * the person's name; other bot types show their display content. Any exception, such as a null
   * person or bad JSON, yields an empty line rather than breaking the bind.
   */
  private String getBotConversationStatusMessage(CFChatMessageDetails messages) {
    try {
      if (CFBotStatuses.QUALIFICATION_PROPERTY.toString().equalsIgnoreCase(messages.getMessageType()) || CFBotStatuses.LEAD_BOT_ATTRIBUTE_MAPPING.toString().equalsIgnoreCase(messages.getMessageType())) {
        CFMessageContent messageContent = new Gson().fromJson(messages.getMessageContent(), CFMessageContent.class);
        return mContext.getString(R.string.left_their, getPersonName(messages.getPerson()), messageContent != null? messageContent.getKey() : "", messageContent != null? messageContent.getValue() : "");
      } else {
        return messages.getMessageDisplayContent();
      }
    } catch (Exception e) {
      return "";
    }
  }

  /**
   * Prefers the chat name, start-cased unless it looks like an email; otherwise the email is used.
   * For example, "jane" becomes "Jane", while an email-shaped name is kept as it is. The person
   * must be non-null.
   */
  private String getPersonName(CFPerson person) {
    String name = person.getPersonChatName();
    if (CFUtilities.isValidString(name)) {
      if (!CFUtilities.isEmailValid(name)) {
        name = startCase(name);
      }
    } else {
      name = person.getEmail();
    }
    return name;
  }

  /**
   * Capitalises only the first character: "bob smith" becomes "Bob smith". Null returns a single
   * space so string formatting still has a value, and an empty string is returned unchanged.
   */
  private String startCase(String value) {
    if (value == null) {
      return " ";
    }
    if (value.isEmpty()) {
      return value;
    }
    return value.substring(0, 1).toUpperCase() + value.substring(1);
  }

  /**
   * Appends the creation time relative to now, including the year. Without a creation time, the
   * message just gets a trailing space.
   */
  private String setStatusMessage(CFChatMessageDetails messageDetails, String message){
    Date updatedTime = messageDetails.getCreatedAt();
    return message + " " +
        (updatedTime != null ? CFDateHelper.getRelativeTimeFromNowWithYear(updatedTime, false) : "" );
  }

  /**
   * Prefixes the person's chat name to the message and adds the time. With no chat name, it only
   * logs and leaves the row's text unchanged.
   */
  private void updatePersonStatusMessage(CFChatMessageDetails messageDetails, ConversationStatusHolder conversationStatusHolder, String message){
    if (messageDetails.getPerson().getPersonChatName() != null) {
      String chatName = messageDetails.getPerson().getPersonChatName();
      conversationStatusHolder.conversationStatus.setText(setStatusMessage(messageDetails, chatName + " " +message));
    } else {
      CFLog.d(String.valueOf(messageDetails.getPerson()), "person chat name not found");
    }
  }

  /**
   * Uses the user's display name, falling back to the email; if both are missing, the row's text
   * is left as it was.
   */
  private void updateUserStatusMessage(CFChatMessageDetails messageDetails, ConversationStatusHolder conversationStatusHolder, String message){
    if (messageDetails.getUser().getDisplayName() != null) {
      String displayName = messageDetails.getUser().getDisplayName();
      conversationStatusHolder.conversationStatus.setText(setStatusMessage(messageDetails, displayName + " " + message));
    } else if (messageDetails.getUser().getEmail() != null) {
      String email = messageDetails.getUser().getEmail();
      conversationStatusHolder.conversationStatus.setText(setStatusMessage(messageDetails, email + " " + message));
    } else {
      CFLog.d(String.valueOf(messageDetails.getUser()), "name and email not present");
    }
  }

  /**
   * Deleted messages read as grey italic and all others as dark grey regular. It is called on
   * every bind so reused holders don't keep the deleted style.
   */
  private void setTextViewFontStyle(CFChatMessageDetails messages, TextView tvTextMessage) {
    if (messages.getDeletedAt() != null) {
      tvTextMessage.setTypeface(Typeface.create("sans-serif", Typeface.ITALIC));
      tvTextMessage.setTextColor(ContextCompat.getColor(mContext, R.color.grey));
    } else {
      tvTextMessage.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
      tvTextMessage.setTextColor(ContextCompat.getColor(mContext, R.color.grey_dark));
    }
  }


  /**
   * The icon depends on the globally selected conversation's origin, compared case-insensitively,
   * not on the individual message, so every row shows the same channel icon. Unknown or missing
   * origins use the generic message icon.
   */
  private void setVisibiltyOfMessageTypeIcon(ImageView ivMessageIcon) {
    ivMessageIcon.setVisibility(View.VISIBLE);
    CFConversations conversations = CFChatManager.getInstance().getSelectedConversations();
    if (conversations != null && conversations.getMessageInitiatedFrom() != null) {
      if (conversations.getMessageInitiatedFrom().equalsIgnoreCase("facebook")) {
        ivMessageIcon.setImageResource(R.drawable.status_facebook_outline);
      } else if (conversations.getMessageInitiatedFrom().equalsIgnoreCase("email")) {
        ivMessageIcon.setImageResource(R.drawable.status_email);
      } else if (conversations.getMessageInitiatedFrom().equalsIgnoreCase("Twitter")) {
        ivMessageIcon.setImageResource(R.drawable.status_twitter);
      } else
        ivMessageIcon.setImageResource(R.drawable.status_message);
    } else {
      ivMessageIcon.setImageResource(R.drawable.status_message);
    }
  }

  /**
   * True hides the avatar; callers pass the negation of isHasProfileDetails, so only messages with
   * profile details show one.
   */
  private void setCirclerImageViewVisibility(CFCirclerImageViewLayout circelriv, boolean sameMessage) {
    if (sameMessage) {
      circelriv.setVisibility(View.GONE);
    } else {
      circelriv.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Grouped messages hide both lines. Otherwise the date shows, and the seen-status line shows too
   * except on meeting rows, where its visibility is left untouched.
   */
  private void setDateVisibility(TextView dateTv, TextView seenTv, boolean sameMessage, boolean isMeetingScheduler) {
    if (sameMessage) {
      dateTv.setVisibility(View.GONE);
      seenTv.setVisibility(View.GONE);
    } else {
      dateTv.setVisibility(View.VISIBLE);
      if (!isMeetingScheduler)
        seenTv.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Builds an assignment sentence from assigner and member ids compared with the given user. The
   * assigner is "you" or their name, and the member is "yourself", "you", "themself", a name or a
   * team name. Non-rule actions read as assigner, "assigned the conversation to", member. Rule
   * actions put the member first, then the rule or "by" wording and the assigner. userObj and
   * actionType must be non-null.
   */
  private String getAssignmentText(CFChatMessageDetails messageDetailsList, CFUser userObj, String actionType) {
    String currentUser = "";
    String userTag = "";
    String addAsignOrSwitch = "";
    if (messageDetailsList.getAssignerId() != null && messageDetailsList.getAssignerId().equals(userObj.getId())) {
      currentUser = mContext.getString(R.string.you);
    } else if (messageDetailsList.getAssignerName() != null) {
      currentUser = messageDetailsList.getAssignerName();
    }
    if (messageDetailsList.getMemberId() != null && messageDetailsList.getMemberId().equals(userObj.getId())) {
      if (messageDetailsList.getMemberId().equals(messageDetailsList.getAssignerId())) {
        userTag = mContext.getString(R.string.yourself);
      } else {
        userTag = mContext.getString(R.string.small_you);
      }
    } else if (messageDetailsList.getMemberId() != null && messageDetailsList.getMemberId().equals(messageDetailsList.getAssignerId())) {
      userTag = mContext.getString(R.string.themself);
    } else if (messageDetailsList.getMemberName() != null) {
      userTag = messageDetailsList.getMemberName();
    } else if (messageDetailsList.getTeamName() != null) {
      userTag = messageDetailsList.getTeamName();
    }
    if (!actionType.equalsIgnoreCase("assignment_rule")) {
      addAsignOrSwitch = currentUser + " " + mContext.getString(R.string.assigned_the_conversation_to) + " " + userTag;
    } else {
      if (messageDetailsList.getAssignerId() != null) {
        if (messageDetailsList.getAssignerId().equals(userObj.getId())) {
          addAsignOrSwitch = mContext.getString(R.string.assigned_to) + " " + userTag + " " + mContext.getString(R.string.by_rule) + " " + currentUser;
        } else {
          addAsignOrSwitch = mContext.getString(R.string.assigned_to) + " " + userTag + " " + mContext.getString(R.string.by_rule) + " " + currentUser;
        }
      } else {
        addAsignOrSwitch = mContext.getString(R.string.assigned_to) + " " + userTag + " " + mContext.getString(R.string.by) + " " + currentUser;
      }
    }
    return addAsignOrSwitch;
  }

  private void loadHTML(BotSenderHolder botHolder, String htmlContent) {
    // The plain-text version is set first; setHtml then replaces it with the rendered HTML,
    // loading images through CFImageHandler.
    botHolder.tvMessage.setText(CFUtilities.fromHtmlToString(htmlContent));
    botHolder.tvMessage.setHtml(htmlContent, new CFImageHandler(botHolder.tvMessage, mContext));
  }

  /**
   * Shows a centred, untitled menu of Copy, Edit, Tags and Delete for one message. The options are
   * first narrowed by message kind, then Delete is decided by the permission check. The dialog
   * appears only if at least one option survives. isEditable is true only for agent text rows.
   */
  private void openDialog(final CFChatMessageDetails messageDetails, boolean isEditable) {
    final Dialog dialog = new Dialog(mContext);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setCancelable(false);
    dialog.setContentView(R.layout.cf_edit_message_dailog);
    dialog.setCanceledOnTouchOutside(true);

    Window window = dialog.getWindow();
    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    window.setGravity(Gravity.CENTER);

    LinearLayout llCopy = (LinearLayout) dialog.findViewById(R.id.ll_copy);
    LinearLayout llEdit = (LinearLayout) dialog.findViewById(R.id.ll_edit);
    LinearLayout llTags = (LinearLayout) dialog.findViewById(R.id.ll_tags);
    LinearLayout llDeleteMessage = (LinearLayout) dialog.findViewById(R.id.ll_delete_message);
    TextView tvTags = (TextView) dialog.findViewById(R.id.tv_tags);
    String messageInitiatedFrom = "";
    CFConversations selectedConversation = CFChatManager.getInstance().getSelectedConversations();
    if (selectedConversation != null && selectedConversation.getMessageInitiatedFrom() != null) {
      messageInitiatedFrom = selectedConversation.getMessageInitiatedFrom();
    }
    // Tag Condition
    if (messageDetails.getTags() != null && messageDetails.getTags().size() > 0) {
      tvTags.setText(R.string.edit_tags);
    }

    String userPermission = CFApplication.getInstance().getPrefs().getUserPermission();

    // Attachments and GIFs cannot be copied, edited or tagged. Their Delete option keeps the
    // layout's visibility unless the permission block below overrides it.
    if (messageDetails.getIsAttachment() || messageDetails.isGif()) {
      llCopy.setVisibility(View.GONE);
      llEdit.setVisibility(View.GONE);
      llTags.setVisibility(View.GONE);
    } else {
      // Edit requires all of these: an editable row, a status other than "seen", both email flags
      // present and false, and an origin that is not one of the two excluded channels. Delete is
      // decided by the same helper in both branches.
      if (isEditable && !"seen".equalsIgnoreCase(messageDetails.getStatus()) && messageDetails.getQueriedForSendingEmail() != null
          && messageDetails.getIsMailSent() != null && !messageDetails.getQueriedForSendingEmail() && !messageDetails.getIsMailSent()
          && !"facebook".equalsIgnoreCase(messageInitiatedFrom) && !"Twitter".equalsIgnoreCase(messageInitiatedFrom)) {
        llEdit.setVisibility(View.VISIBLE);
        setVisibilityOfDeleteButton(messageDetails, llDeleteMessage, messageInitiatedFrom);
      } else {
        llEdit.setVisibility(View.GONE);
        setVisibilityOfDeleteButton(messageDetails, llDeleteMessage, messageInitiatedFrom);
      }
    }

    // When permissions are stored, they override the earlier Delete decision. Delete shows only if
    // the user may manage conversation messages and the message's userId equals the stored user's
    // id. The stored user must parse to a non-null object with an id.
    if (userPermission != null) {
      CFUserPermission userPermission1 = new Gson().fromJson(userPermission, CFUserPermission.class);
      if (userPermission1 != null) {
        String userJsonString = CFApplication.getInstance().getPrefs().getUser();
        CFUser user = gson.fromJson(userJsonString, CFUser.class);

        if (userPermission1.isCanManageConversationMessages() && messageDetails.getUserId() != null && user.getId().equals(messageDetails.getUserId())) {
          llDeleteMessage.setVisibility(View.VISIBLE);
        } else {
          llDeleteMessage.setVisibility(View.GONE);
        }
      }
    }

    // Deletion is delegated to the hosting CFChatActivity, so mContext must be that activity for
    // this tap.
    llDeleteMessage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((CFChatActivity) mContext).deleteMessage(messageDetails);
        dialog.dismiss();
      }
    });

    llEdit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        cfEditMessage.getEditableMessage(messageDetails);
        dialog.dismiss();
      }
    });

    llCopy.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // HTML and image tags are reduced to plain text before copying, so the clipboard gets
        // readable text rather than markup.
        ClipData clip = ClipData.newPlainText("label", CFUtilities.fromHtmlToString(CFUtilities.imageTag(messageDetails.getMessageDisplayContent())));
        clipboard.setPrimaryClip(clip);
        dialog.dismiss();
      }
    });


    llTags.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(mContext, CFTagActivity.class);
        // The tag screen is given the message id and the chat tag mode; the message is not changed
        // here.
        intent.putExtra("messageId", messageDetails.getId());
        intent.putExtra("tag_type", "chat_tag");
        mContext.startActivity(intent);
        dialog.dismiss();
      }
    });

    // If no option is visible, the dialog is built but never shown, so the long press has no
    // visible effect.
    if (llCopy.getVisibility() == View.VISIBLE || llEdit.getVisibility() == View.VISIBLE || llTags.getVisibility() == View.VISIBLE
        || llDeleteMessage.getVisibility() == View.VISIBLE) {
      dialog.show();
    }
  }

  /**
   * Delete is hidden for attachments, bot messages, lead-bot responses and the two excluded
   * origins. Otherwise it is shown for the current user's own messages, matched by user id with
   * all ids non-null, and for any person message.
   */
  private void setVisibilityOfDeleteButton(CFChatMessageDetails messages, LinearLayout llDeleteMessage, String messageInitiatedFrom) {
    CFUser currentUserDetails = CFChatManager.getInstance().getUserDetails();
    if (messages.getIsAttachment() || CFUtilities.botMessageCheck(messages) || "lead_bot_user_response".equalsIgnoreCase(messages.getMessageType()) ||  "facebook".equalsIgnoreCase(messageInitiatedFrom) || "Twitter".equalsIgnoreCase(messageInitiatedFrom)) {
      llDeleteMessage.setVisibility(View.GONE);
    } else {
      if (currentUserDetails != null && messages.getUser() != null && messages.getUser().getId() != null && currentUserDetails.getId() != null && messages.getUser().getId().equals(currentUserDetails.getId())) {
        llDeleteMessage.setVisibility(View.VISIBLE);
      } else {
        if ("person_message".equalsIgnoreCase(messages.getMessageDisplayType())) {
          llDeleteMessage.setVisibility(View.VISIBLE);
        } else {
          llDeleteMessage.setVisibility(View.GONE);
        }
      }
    }
  }

  /**
   * The header shows only on messages flagged to start a new day. Only the text before the first
   * comma is kept: a formatted value "A, B" shows "A", and a missing creation time shows an empty
   * header.
   */
  private void setDateHeader(CFChatMessageDetails chatMessage, TextView tvDate, LinearLayout llHeaderLayout) {
    if (chatMessage != null && chatMessage.isShowDate()) {
      llHeaderLayout.setVisibility(View.VISIBLE);
      String headerDate = chatMessage.getCreatedAt() != null ? CFDateHelper.getHeaderDateFormat(chatMessage.getCreatedAt()) : "";
      String[] dateString = headerDate.split(",");
      tvDate.setText(dateString[0]);
    } else {
      llHeaderLayout.setVisibility(View.GONE);
    }
  }


  /**
   * Formats the creation time relative to now without the year. The seen-status text is filled
   * only for the last message in the list that has a user id and a status. A note shows the note
   * label, "sent" or "delivered" shows ". Not seen yet", and any other status is appended after ".
   * ", so "seen" gives ". seen". Every other row gets an empty status.
   */
  private void setTime(Date createdAt, TextView tvDate, TextView tvSeenStatus, int currentPosition, String sentFromDevice) {
    if (createdAt != null) {
      String updatedTime = CFDateHelper.getRelativeTimeFromNowWithoutYear(createdAt, true);
      if (currentPosition == messageDetailsList.size() - 1
          && messageDetailsList.get(currentPosition).getUserId() != null
          && messageDetailsList.get(currentPosition).getStatus() != null) {
        String typeOfMessage = ". ";
        String statusOfMessage;
        String status = messageDetailsList.get(currentPosition).getStatus();
        if ("note".equalsIgnoreCase(messageDetailsList.get(currentPosition).getMessageType())) {
          statusOfMessage = mContext.getString(R.string.note);
        } else if (!"sent".equalsIgnoreCase(status) && !"delivered".equalsIgnoreCase(status)) {
          statusOfMessage = typeOfMessage + status;
        } else {
          statusOfMessage = typeOfMessage + "Not seen yet";
        }
        tvSeenStatus.setText(statusOfMessage);
      } else {
        tvSeenStatus.setText("");
      }
      Log.d(TAG, "getDate: " + messageDetailsList.get(currentPosition).getCreatedAt() + " || updatedTime : " + updatedTime);
      // GIF messages put a fixed attribution prefix before the time.
      if(messageDetailsList.get(currentPosition).isGif()){
        tvDate.setText("via Tenor, "+ updatedTime);
      } else {
        tvDate.setText(updatedTime);
      }
      // Highlighting depends on the helper returning exactly "Just now" (case-insensitive) for
      // very recent times; everything else is grey.
      if (updatedTime.equalsIgnoreCase("Just now")) {
        tvDate.setTextColor(ContextCompat.getColor(mContext, R.color.primary));
      } else {
        tvDate.setTextColor(ContextCompat.getColor(mContext, R.color.grey));
      }
    } else {
      tvDate.setText("");
      tvSeenStatus.setText("");
    }
  }

  /**
   * Classifies a message into the view-type code. A user id of null means a received row and a
   * non-null id means a sent row throughout. Attachments without a message type come first, then
   * GIFs, then notes, then the remaining messages by display type and typing flag. Bot messages go
   * to 12. For example, an attachment with type null, file type "image/png" and user id null gives
   * 2, and the same with a user id gives 5.
   */
  @Override
  public int getItemViewType(int position) {
    final CFChatMessageDetails messages = messageDetailsList.get(position);
    String messageContentType = messages.getFileType();

    Log.d(TAG, "getItemViewType: " + messageContentType + " \n position : " + position);
    if (messages.getIsAttachment() && messages.getMessageType() == null && messageContentType != null) {
      // The listed non-image types fall through to default along with everything else, so any
      // non-image file type becomes a file row (3 or 6).
      switch (messageContentType) {
        case "image/jpeg":
        case "image/gif":
        case "image/svg+xml":
        case "image/png":
        case "image":
          if (messages.getUserId() == null) {
            return 2;
          } else {
            return 5;
          }
        case "text/csv":
        case "audio/mp3":
        case "Vnd":
        case "application/pdf":
        case "application/xml":
        case "video/mp4":
        case "application/vnd.openxmlformats-officedocument.wordprocessingml.document":
        case "application/x-iwork-pages-sffpages":
        default:
          if (messages.getUserId() == null) {
            return 3;
          } else {
            return 6;
          }
      }
    } else {
      // && binds tighter than ||, so this reads as (no type and GIF) or (text type and GIF).
      if (messages.getMessageType() == null && messages.isGif() || ("text".equalsIgnoreCase(messages.getMessageType()) && messages.isGif())) {
        if(messages.getUserId()!= null) {
          return 5;
        } else {
          return 2;
        }
      } else if ("note".equalsIgnoreCase(messages.getMessageType())){
        // A GIF note gives 10, an image attachment note gives 10 and any other attachment note
        // gives 9. An attachment note without a file type gives 0, which renders empty, and a
        // plain note gives 8.
        if (messages.getIsAttachment() || messages.isGif()) {
          if ("note".equalsIgnoreCase(messages.getMessageType()) && messages.isGif()) {
            return 10;
          } else {
            if (messages.getIsAttachment() && messageContentType != null) {
              switch (messageContentType) {
                case "image/jpeg":
                case "image/gif":
                case "image/svg+xml":
                case "image/png":
                  return 10;
                case "text/csv":
                case "audio/mp3":
                case "Vnd":
                case "application/pdf":
                case "application/xml":
                case "video/mp4":
                case "application/vnd.openxmlformats-officedocument.wordprocessingml.document":
                case "application/x-iwork-pages-sffpages":
                default:
                  return 9;
              }
            } else {
              return 0;
            }
          }
        } else {
          return 8;
        }
      } else {
        // && binds tighter than ||, so the condition is (not a bot message and not AI feedback) or
        // an AI bot response. An "ai_bot_response" therefore reaches the display-type checks even
        // if botMessageCheck would flag it.
        if (!CFUtilities.botMessageCheck(messages) && !"support_bot_ai_feedback".equalsIgnoreCase(messages.getActionType()) || "ai_bot_response".equalsIgnoreCase(messages.getActionType())) {
          if ("status_message".equalsIgnoreCase(messages.getMessageDisplayType())) {
            return 7;
          } else if ("person_message".equalsIgnoreCase(messages.getMessageDisplayType()) && !messages.getTyping()) {
            if ("meeting_scheduler".equalsIgnoreCase(messages.getMessageType())) {
              return 13;
            } else if("satisfaction_rating".equalsIgnoreCase(messages.getMessageType())) {
              return 17;
            } else {
              return 1;
            }
          } else if ("agent_message".equalsIgnoreCase(messages.getMessageDisplayType()) && !messages.getTyping()) {
            // Bot feedback and lead-bot user responses are laid out as received text (1) even
            // though their display type is agent_message.
            if ("support_bot_feedback_response".equalsIgnoreCase(messages.getMessageType()) || "lead_bot_user_response".equalsIgnoreCase(messages.getMessageType())) {
              return 1;
            } else if ("ai_bot_response".equalsIgnoreCase(messages.getActionType())) {
              return 18;
            } else {
              return 4;
            }
          } else if ("hidden_message".equalsIgnoreCase(messages.getMessageDisplayType())) {
            return 14;
          } else if (messages.getTyping()) {
            if("person_message".equalsIgnoreCase(messages.getMessageDisplayType())) {
              return 15;
            } else if("agent_message".equalsIgnoreCase(messages.getMessageDisplayType())) {
              return 16;
            }
          }
          return 0;
        } else {
          return 12;
        }
      }
    }
  }

  @Override
  public long getItemId(int position) {
    // Ids equal positions, so an item's id changes whenever items before it are inserted or
    // removed.
    return position;
  }

  @Override
  public int getItemCount() {
    return messageDetailsList.size();
  }

  /**
   * Sets a file row to one of three states from local storage and the message's download status:
   * local, waiting or downloading. It then wires the download button, which starts a background
   * download. A message id of "0" skips all of this. getFileDownloadStatus must be non-null
   * because it is compared with equalsIgnoreCase.
   */
  private void checkWhetherOtherFilesExist(final String tempId, final String fileName, final ImageView
      imageView, final String fileLinkToDownload, final ProgressBar pbLoading, final
      ImageView ivfileDownload, final String messageID, final CFChatMessageDetails messages, final LinearLayout ll_files) {
    if (!("0").equals(messageID)) {
      File fileDir = new File(appDirectory + "/" + secretKey + messageID
          + fileName);
      // A local file shows the attachment icon, and tapping the block opens it after the
      // activity's permission check; without permission, the activity's permission request runs
      // instead.
      if (fileDir.exists() && !fileDir.isDirectory()) {
        pbLoading.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        ivfileDownload.setVisibility(View.GONE);

        ll_files.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (mContext instanceof CFChatActivity) {
              if (((CFChatActivity) mContext).checkPermission()) {
                fileLoad(messageID, fileName);
              } else {
                ((CFChatActivity) mContext).permissionCheck();
              }
            }
          }
        });

      } else if (messages.getFileDownloadStatus().equalsIgnoreCase("yetToDownload")) {
        pbLoading.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        ivfileDownload.setVisibility(View.VISIBLE);
        ll_files.setOnClickListener(null);
      } else if (messages.getFileDownloadStatus().equalsIgnoreCase("downloading")) {
        pbLoading.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
        ivfileDownload.setVisibility(View.GONE);
        ll_files.setOnClickListener(null);
      } else {
        Log.e(TAG, "do nothing");
      }

      ivfileDownload.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (mContext instanceof CFChatActivity) {
            if (((CFChatActivity) mContext).checkPermission()) {
              CFLog.e(fileName, " is not a existing one");
              ivfileDownload.setVisibility(View.GONE);
              pbLoading.setVisibility(View.VISIBLE);
              // Marking the status before starting the thread lets the spinner's tap cancel the
              // download: the worker checks the status only after all bytes arrive and discards
              // them if it is no longer "downloading".
              messages.setFileDownloadStatus("downloading");
              pbLoading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  messages.setFileDownloadStatus("yetToDownload");
                  pbLoading.setVisibility(View.GONE);
                  ivfileDownload.setVisibility(View.VISIBLE);
                }
              });
              // One new thread runs per tap; the worker does the network and disk work and hands
              // the result back to the UI thread through viewOtherFiles.
              new Thread(new Runnable() {
                @Override
                public void run() {
                  downloadOtherFile(fileLinkToDownload, appDirectory, secretKey + messageID
                      + fileName, imageView, pbLoading, ivfileDownload, messages, messageID, fileName, ll_files);
                }
              }).start();
            } else {
              ((CFChatActivity) mContext).permissionCheck();
            }
          }
        }
      });

    } else {
      Log.e(TAG, "do nothing");
    }


    // A file still uploading from this device (it has a temp id and the upload status) shows as
    // present at once, without a spinner or download button.
    if (tempId == null || !messages.getImageDownloadStatus().equalsIgnoreCase("uploading")) {
      Log.e(TAG, "do nothing");
    } else {
      pbLoading.setVisibility(View.GONE);
      imageView.setVisibility(View.VISIBLE);
      ivfileDownload.setVisibility(View.GONE);
    }
  }

  /**
   * Checks that the target name stays inside the folder, fetches the whole file into memory and
   * writes it only if the user did not cancel meanwhile. On IOException it just logs, so the
   * status stays "downloading" and the spinner remains.
   */
  private void downloadOtherFile(final String fileLinkToDownload, final String path, final
  String filename, final ImageView imageView, final ProgressBar pbLoading, final ImageView
      ivfileDownload, final CFChatMessageDetails messages, final String messageID, final String fileName, final LinearLayout llfiles) {
    CFLog.e(fileLinkToDownload, "is downloading");
    try {
      if (!isInsideDirectory(path, filename)) {
        throw new IOException("Invalid file name: " + filename);
      }
      URL url = new URL(fileLinkToDownload);
      CFLog.d("Url of image", fileLinkToDownload);
      URLConnection urlConnectionOF = url.openConnection();
      // The length comes from one connection, and the bytes come from a second connection opened
      // by openStream. A length of -1 means the server sent none, and readRawData then reads until
      // end of stream.
      int fileSize = urlConnectionOF.getContentLength();
      DataInputStream input = new DataInputStream(url.openStream());
      byte rawData[] = readRawData(input, fileSize);
      CFLog.d("Raw Data of downloaded other files", Arrays.toString(rawData));
      input.close();
      // Cancellation is checked only after the transfer. A cancelled download still transfers
      // every byte, then resets the status to "yetToDownload" and writes nothing.
      if (messages.getFileDownloadStatus().equalsIgnoreCase("downloading")) {
        messages.setFileDownloadStatus("downloaded");
        CFStorageHandler.copyToStorage(rawData, path, filename);
        viewOtherFiles(imageView, pbLoading, ivfileDownload, messageID, fileName, llfiles);

      } else {
        messages.setFileDownloadStatus("yetToDownload");
        CFLog.e("Other files Download Stopped", "canceled downloading successfully");
      }
    } catch (IOException ex) {
      CFLog.e("Exception - ", ex.toString());
    }
  }

  private void viewOtherFiles(final ImageView imageView, final ProgressBar pbLoading, final
  ImageView ivfileDownload, final String messageID, final String fileName, final LinearLayout llfiles) {
    // Called from the worker thread, so the view changes are posted to the UI thread. The open
    // listener set here opens the file without repeating the permission check.
    mActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        pbLoading.setVisibility(View.GONE);
        ivfileDownload.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        llfiles.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            fileLoad(messageID, fileName);
          }
        });
      }
    });
  }

  /**
   * With a known length, allocates exactly that many bytes and reads them fully, failing with
   * EOFException if the stream ends early. Otherwise it collects 4096-byte chunks until end of
   * stream. A 10000-byte body of unknown length is read as 4096, 4096 and 1808 bytes.
   */
  private byte[] readRawData(DataInputStream input, int fileSize) throws IOException {
    if (fileSize >= 0) {
      byte[] rawData = new byte[fileSize];
      input.readFully(rawData);
      return rawData;
    }
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    int read;
    while ((read = input.read(buffer)) != -1) {
      output.write(buffer, 0, read);
    }
    return output.toByteArray();
  }

  /**
   * Resolves both paths canonically, which removes ".." and symbolic links, and requires the
   * target to start with the base plus a separator. For folder "/d", "x.pdf" resolves to
   * "/d/x.pdf" and passes, while "../e" resolves to "/e" and fails. A resolution error counts as
   * outside.
   */
  private boolean isInsideDirectory(String directory, String name) {
    try {
      String base = new File(directory).getCanonicalPath();
      String target = new File(directory, name).getCanonicalPath();
      return target.startsWith(base + File.separator);
    } catch (IOException e) {
      return false;
    }
  }

  /**
   * Rebuilds the same stored name the download used, rejects it if it escapes appDirectory, and
   * asks the system to view it with the MIME type derived from its URI. When no app can handle the
   * type, a toast is shown instead of crashing.
   */
  private void fileLoad(String messageID, String fileName) {
    if (!isInsideDirectory(appDirectory, secretKey + messageID + fileName)) {
      CFLog.e("Invalid file name", String.valueOf(fileName));
      return;
    }
    File filename = new File(appDirectory + "/" + secretKey + messageID
        + fileName);
    Uri uri = CFStorageHandler.getUriForFile(filename);

    try {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setDataAndType(uri, CFStorageHandler.getMimeTypeFromUri(mContext, uri));
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      mContext.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      Toast.makeText(mContext, "No apps installed for this type of file.", Toast.LENGTH_LONG).show();
    }

  }

  /**
   * Sets an image row to local, waiting or downloading, as the file variant does, but also loads a
   * picture into the image view: the local file, the thumbnail or the upload source. Ids of "0"
   * and images being uploaded skip the lookup. The image download status must be non-null.
   */
  private void checkWhetherImageFileExist(final String tempId, final String fileName, final ImageView
      imageView, final String fileLinkToDownload, final ProgressBar pbLoading, final
                                          ImageView ivDownload, final String messageID, final CFChatMessageDetails messages, final int currentPosition) {
    if (!("0").equals(messageID) && !messages.getImageDownloadStatus().equalsIgnoreCase("uploading")) {
      String imgName = fileName;
      // GIFs are stored under one fixed file name, so each GIF message's file is told apart only
      // by the secretKey and message-id prefix.
      if (messages.isGif()) {
        imgName = "tenor.gif";
      }
      File fileDir = new File(appDirectory + "/" + secretKey + messageID
          + imgName);
      Log.d(TAG,"getmessageID: " + messages.getId() + " || currentPosition : " + currentPosition);
      Log.d(TAG,"Message Status: " + messages.getImageDownloadStatus() + " || currentPosition : " + currentPosition);
      if (fileDir.exists() && !fileDir.isDirectory()) {
        CFLog.e(imgName, " is a existing one");
        pbLoading.setVisibility(View.GONE);
        ivDownload.setVisibility(View.GONE);
        Uri uri = CFStorageHandler.getUriForFile(new File(appDirectory + "/" + secretKey + messageID
            + imgName));
        // Local files are loaded with the application context, center-cropped with 15 dp rounded
        // corners. They are not written to Glide's disk cache because they already live on the
        // device.
        Glide.with(mContext.getApplicationContext()).load(uri).apply(new RequestOptions()
            .transform(new CenterCrop(), new RoundedCorners(CFUtilities.dpToPx(15)))
            .diskCacheStrategy(DiskCacheStrategy.NONE)).into(imageView);
        String finalImgName = imgName;
        // Tapping a local image opens CFImagePreviewActivity with the message id and stored name
        // after the permission check, so the preview can locate the same file.
        imageView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (mContext instanceof CFChatActivity) {
              if (((CFChatActivity) mContext).checkPermission()) {
                Intent intent = new Intent(mContext, CFImagePreviewActivity.class);
                intent.putExtra("messageId", messageID);
                intent.putExtra("fileName", finalImgName);
                mContext.startActivity(intent);
              } else {
                ((CFChatActivity) mContext).permissionCheck();
              }
            }
          }
        });
      } else if (messages.getImageDownloadStatus().equalsIgnoreCase("yetToDownload")) {
        CFLog.e("download is not clicked", "download is visible");
        pbLoading.setVisibility(View.GONE);
        ivDownload.setVisibility(View.VISIBLE);
        // Until the full image exists locally, the row shows the thumbnail URL, and the tap
        // listener is cleared so a reused holder cannot open an earlier image.
        Glide.with(mContext).load(messages.getThumbUrl()).apply(new RequestOptions()
            .transform(new CenterCrop(), new RoundedCorners(CFUtilities.dpToPx(15)))
            .diskCacheStrategy(DiskCacheStrategy.NONE)).into(imageView);
        imageView.setOnClickListener(null);
      } else if (messages.getImageDownloadStatus().equalsIgnoreCase("downloading")) {
        CFLog.e("download is clicked", "loading is visible");
        pbLoading.setVisibility(View.VISIBLE);
        ivDownload.setVisibility(View.GONE);
        Glide.with(mContext).load(messages.getThumbUrl()).apply(new RequestOptions()
            .transform(new CenterCrop(), new RoundedCorners(CFUtilities.dpToPx(15)))
            .diskCacheStrategy(DiskCacheStrategy.NONE)).into(imageView);
        imageView.setOnClickListener(null);
      } else {
        Log.e(TAG, "do nothing");
      }
      String finallyImgName = imgName;
      ivDownload.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (mContext instanceof CFChatActivity) {
            if (((CFChatActivity) mContext).checkPermission()) {
              Log.d(TAG, "messageID After On Click: " + messages.getId() + " || currentPosition : " + currentPosition);
              CFLog.e(finallyImgName, " is not a existing one");
              ivDownload.setVisibility(View.GONE);
              pbLoading.setVisibility(View.VISIBLE);
              // As with files, the spinner tap cancels by resetting the status and reloading the
              // thumbnail; the running worker sees the new status after its transfer and discards
              // the bytes.
              messages.setImageDownloadStatus("downloading");
              pbLoading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  messages.setImageDownloadStatus("yetToDownload");
                  pbLoading.setVisibility(View.GONE);
                  ivDownload.setVisibility(View.VISIBLE);
                  Glide.with(mContext).load(messages.getThumbUrl()).apply(new RequestOptions()
                      .transform(new CenterCrop(), new RoundedCorners(CFUtilities.dpToPx(15)))
                      .diskCacheStrategy(DiskCacheStrategy.NONE)).into(imageView);
                }
              });
              new Thread(new Runnable() {
                @Override
                public void run() {
                  downloadImageFile(finallyImgName, fileLinkToDownload, appDirectory, secretKey + messageID + finallyImgName,
                      imageView, pbLoading, messageID, ivDownload, messages);
                }
              }).start();
            } else {
              ((CFChatActivity) mContext).permissionCheck();
            }
          }
        }
      });
    } else {
      Log.e(TAG, "do nothing");
    }


    // An image still uploading from this device is shown from the internal cache using its
    // original file name, with no tap action.
    if (tempId == null || !messages.getImageDownloadStatus().equalsIgnoreCase("uploading")) {
      Log.e(TAG, "do nothing");
    } else {
      CFLog.e(fileName, " is a existing one");
      pbLoading.setVisibility(View.GONE);
      ivDownload.setVisibility(View.GONE);
      Uri uri = CFStorageHandler.getUriForFile(new File(CFStorageHandler.getInternalCachePath() + "/" + fileName));
      Glide.with(mContext.getApplicationContext()).load(uri).apply(new RequestOptions()
          .transform(new CenterCrop(), new RoundedCorners(CFUtilities.dpToPx(15)))
          .diskCacheStrategy(DiskCacheStrategy.NONE)).into(imageView);
      imageView.setOnClickListener(null);
    }
  }

  /**
   * Mirrors downloadOtherFile for images, tracking the image download status. Only a download
   * still marked "downloading" after the transfer is written and then displayed. On an exception
   * it logs and leaves the status unchanged.
   */
  private void downloadImageFile(final String imgName, final String fileLinkToDownload, final String path, final String
      filename, final ImageView imageView, final ProgressBar pbLoading, final String messageID, final ImageView ivDownload, final CFChatMessageDetails messages) {
    CFLog.e(fileLinkToDownload, "is downloading");
    try {
      if (!isInsideDirectory(path, filename)) {
        throw new IOException("Invalid file name: " + filename);
      }
      URL url = new URL(fileLinkToDownload);
      URLConnection urlConnectionOF = url.openConnection();
      int fileSize = urlConnectionOF.getContentLength();
      DataInputStream input = new DataInputStream(url.openStream());
      byte rawData[] = readRawData(input, fileSize);
      CFLog.d("Raw Data of downloaded image", Arrays.toString(rawData));
      if (messages.getImageDownloadStatus().equalsIgnoreCase("downloading")) {
        messages.setImageDownloadStatus("downloaded");
        CFStorageHandler.copyToStorage(rawData, path, filename);
        handlingDownload(imgName, imageView, pbLoading, messageID, ivDownload);
      } else {
        messages.setImageDownloadStatus("yetToDownload");
        CFLog.e("Other files Download Stopped", "canceled downloading successfully");
      }
    } catch (IOException ex) {
      CFLog.e("Exception - ", ex.toString());
    }
  }

  /**
   * Rebuilds the stored path from the same appDirectory, secretKey, message id and name
   * concatenation used when the file was written.
   */
  private void handlingDownload(String imgName, ImageView imageView, ProgressBar pbLoading, String messageID, ImageView ivDownload) {
    File imageFile = new File(appDirectory + "/" + secretKey + messageID
        + imgName);
    viewFile(imageFile, imageView, pbLoading, ivDownload, messageID, imgName);
  }

  private void viewFile(final File fileDir, final ImageView imageView, final ProgressBar pbLoading, final ImageView ivDownload, final String messageID, final String fileName) {
    // Called from the worker thread, so Glide and the view changes run on the UI thread. The tap
    // listener set here opens the preview without the permission check used for files already
    // present at bind time.
    mActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Uri uri = CFStorageHandler.getUriForFile(fileDir);
        Glide.with(mContext.getApplicationContext()).load(uri).apply(new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners(CFUtilities.dpToPx(15)))
                .diskCacheStrategy(DiskCacheStrategy.NONE))
            .into(imageView);
        pbLoading.setVisibility(View.GONE);
        ivDownload.setVisibility(View.GONE);
        imageView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Intent intent = new Intent(mContext, CFImagePreviewActivity.class);
            intent.putExtra("messageId", messageID);
            intent.putExtra("fileName", fileName);
            mContext.startActivity(intent);
          }
        });
      }
    });
  }


  /**
   * Lays out as many tags as fit on one line and labels the rest "+N more". Widths are in dp: the
   * label is measured with a three-digit count, and 200 dp is reserved with a visible edit icon or
   * 166 dp without. Each tag costs its text width plus 41 dp. On a 360 dp screen with no edit icon
   * and a 60 dp label, 134 dp remain. Tags 40 and 50 dp wide give 81, then 172, so the second does
   * not fit and the label reads "+1 more".
   */
  private void setMoreTag(TextView tvMoreTag, RelativeLayout rlTagParent, RecyclerView rvTags, ImageView ivEdit, CFChatMessageDetails messages) {
    int widthOfPlusTag = CFUtilities.getTextViewWidth("  +" + "000" + " more", tvMoreTag);
    widthOfPlusTag = CFUtilities.pxToDp(widthOfPlusTag);
    // Only the label text is cleared here; its visibility is changed just when a tag overflows.
    tvMoreTag.setText("");
    int restrictedSpace = 200;
    if (ivEdit != null && ivEdit.getVisibility() == View.VISIBLE) {
      restrictedSpace = 200;
    } else {
      restrictedSpace = 166;
    }
    int textViewScreenRemaining = CFUtilities.pxToDp(CFUtilities.getScreenWidth()) - (restrictedSpace + widthOfPlusTag);
    int dpMeasuredValue = 0;
    List<String> stringList = new ArrayList<>();
    for (int i = 0; i < messages.getTags().size(); i++) {
      CFChatTag tags = messages.getTags().get(i);
      if (tags != null) {
        // to find width of textview of tag
        int widthOfTag = CFUtilities.getTextViewWidth(tags.getTagName(), tvMoreTag);
        widthOfTag = CFUtilities.pxToDp(widthOfTag);

        int measuredWithTag = widthOfTag + 36 + dpMeasuredValue + 5;

        if (measuredWithTag > textViewScreenRemaining) {
          // A single tag that is too wide is still shown alone, and the row is widened to the
          // remaining space plus the label width because no label is needed.
          if (messages.getTags().size() == 1) {
            stringList.add(tags.getTagName());
            dpMeasuredValue = textViewScreenRemaining + widthOfPlusTag;
            tvMoreTag.setVisibility(View.GONE);
          } else {
            // When even the first of several tags does not fit, it is shown anyway at the
            // remaining width. The index is moved from 0 to 1 so the label counts the other tags:
            // three tags would read "+2 more".
            if (stringList.isEmpty() && stringList.size() == 0) {
              stringList.add(tags.getTagName());
              dpMeasuredValue = textViewScreenRemaining;
            }
            if (i == 0) {
              i = i + 1;
            }
            tvMoreTag.setVisibility(View.VISIBLE);
            tvMoreTag.setText("  +" + (messages.getTags().size() - i) + " more");
          }
          break;
        }
        stringList.add(tags.getTagName());
        dpMeasuredValue = measuredWithTag;
      }
    }
    if (stringList.size() > 0) {
      // The tag row is sized to the measured dp width so the label sits right after the last
      // visible tag. Notes get the note style in CFTagsAdapter, and everything else gets the reply
      // style.
      rlTagParent.setLayoutParams(new LinearLayout.LayoutParams(CFUtilities.dpToPx(dpMeasuredValue), ViewGroup.LayoutParams.WRAP_CONTENT));
      CFTagsAdapter cfTagsAdapter;
      if (messages.getMessageType() != null && "note".equalsIgnoreCase(messages.getMessageType())) {
        cfTagsAdapter = new CFTagsAdapter(mContext, stringList, messages.getMessageType());
      } else {
        cfTagsAdapter = new CFTagsAdapter(mContext, stringList, "reply");
      }
      rvTags.setAdapter(cfTagsAdapter);
    }
  }

  /**
   * Holds the received text row's views: message, time, seen status, channel icon, avatar, date
   * header and a one-line tag list.
   */
  private class TextReceiverHolder extends RecyclerView.ViewHolder {
    TextView tvMessage, tvDate, tvSeenStatus, tvMoreTag , tvHeaderDate;
    ImageView ivMessageIcon;
    CFCirclerImageViewLayout circlerImageViewLayout;
    RelativeLayout rlMessage, rlTagParent;
    RecyclerView rvTags;
    LinearLayoutManager layoutManager;
    LinearLayout llTagParent, llheaderLayout;

    private TextReceiverHolder(View itemView) {
      super(itemView);
      tvMessage = (TextView) itemView.findViewById(R.id.tv_message);
      tvDate = (TextView) itemView.findViewById(R.id.tv_date);
      tvSeenStatus = (TextView) itemView.findViewById(R.id.tv_seen_status);
      ivMessageIcon = (ImageView) itemView.findViewById(R.id.iv_status_message);
      circlerImageViewLayout = (CFCirclerImageViewLayout) itemView.findViewById(R.id.circler_iv_layout);
      rlTagParent = (RelativeLayout) itemView.findViewById(R.id.rl_tag_recyclerview);
      rvTags = (RecyclerView) itemView.findViewById(R.id.rv_tags);
      llTagParent = (LinearLayout) itemView.findViewById(R.id.ll_tag_parent);
      tvMoreTag = (TextView) itemView.findViewById(R.id.tv_more_tag);
      llheaderLayout = itemView.findViewById(R.id.ll_header_layout);
      tvHeaderDate = (TextView) itemView.findViewById(R.id.date);
      rlMessage = itemView.findViewById(R.id.relative_lay);
      configureRecyclerView();
    }

    /**
     * Tags sit in a horizontal list that cannot scroll, so tags that don't fit are represented
     * only by the "+N more" label.
     */
    public void configureRecyclerView() {
      layoutManager = new LinearLayoutManager(mContext) {
        @Override
        public boolean canScrollHorizontally() {
          return false;
        }
      };
      layoutManager.setOrientation(RecyclerView.HORIZONTAL);
      rvTags.setLayoutManager(layoutManager);
    }
  }

  /**
   * A static holder for AI answers, with the source title, link arrow, divider and source block
   * toggled per message and a parent that is hidden when there is no usable source.
   */
  private static class AiAnswerSenderHolder extends RecyclerView.ViewHolder {
    TextView tvMessage, tvDate, tvSeenStatus, tvHeaderDate, tvSourceTitle;
    CFCirclerImageViewLayout circularImageViewLayout;
    LinearLayout llHeaderLayout;
    ImageView ivSourceClickArrow;
    ConstraintLayout clSource, clParent;
    View viBreak;
    private AiAnswerSenderHolder(View itemView) {
      super(itemView);
      tvMessage = itemView.findViewById(R.id.tv_message);
      tvDate = itemView.findViewById(R.id.tv_date);
      tvMessage = itemView.findViewById(R.id.tv_message);
      tvDate = itemView.findViewById(R.id.tv_date);
      tvSeenStatus = itemView.findViewById(R.id.tv_seen_status);
      circularImageViewLayout = itemView.findViewById(R.id.circler_iv_layout);
      tvHeaderDate = itemView.findViewById(R.id.date);
      tvSourceTitle = itemView.findViewById(R.id.tv_source_title);
      llHeaderLayout = itemView.findViewById(R.id.ll_header_layout);
      ivSourceClickArrow = itemView.findViewById(R.id.iv_source_click_arrow);
      clSource = itemView.findViewById(R.id.cl_source);
      viBreak = itemView.findViewById(R.id.vi_break);
      clParent = itemView.findViewById(R.id.cl_parent);
    }
  }

  /**
   * Serves both agent text (4) and plain notes (8). rlMessageLayout and rlMessage point at the
   * same view: one is recolored, and the other receives the long press.
   */
  private class TextSenderHolder extends RecyclerView.ViewHolder {
    TextView tvMessage, tvDate, tvSeenStatus, tvMoreTag, tvHeaderDate;
    ImageView ivEdit;
    CFCirclerImageViewLayout circlerImageViewLayout;
    RelativeLayout rlMessageLayout, rlTagParent, rlMessage;
    RecyclerView rvTags;
    LinearLayoutManager layoutManager;
    LinearLayout llTagParent, llheaderLayout;

    private TextSenderHolder(View itemView) {
      super(itemView);
      tvMessage = (TextView) itemView.findViewById(R.id.tv_message);
      tvDate = (TextView) itemView.findViewById(R.id.tv_date);
      tvSeenStatus = (TextView) itemView.findViewById(R.id.tv_seen_status);
      circlerImageViewLayout = (CFCirclerImageViewLayout) itemView.findViewById(R.id.circler_iv_layout);
      ivEdit = (ImageView) itemView.findViewById(R.id.iv_edit);
      rlMessageLayout = (RelativeLayout) itemView.findViewById(R.id.relative_lay);
      rlTagParent = (RelativeLayout) itemView.findViewById(R.id.rl_tag_recyclerview);
      rvTags = (RecyclerView) itemView.findViewById(R.id.rv_tags);
      llTagParent = (LinearLayout) itemView.findViewById(R.id.ll_tag_parent);
      tvMoreTag = (TextView) itemView.findViewById(R.id.tv_more_tag);
      llheaderLayout = itemView.findViewById(R.id.ll_header_layout);
      tvHeaderDate = (TextView) itemView.findViewById(R.id.date);
      rlMessage = itemView.findViewById(R.id.relative_lay);
      configureRecyclerView();
    }

    public void configureRecyclerView() {
      layoutManager = new LinearLayoutManager(mContext) {
        @Override
        public boolean canScrollHorizontally() {
          return false;
        }
      };
      layoutManager.setOrientation(RecyclerView.HORIZONTAL);
      rvTags.setLayoutManager(layoutManager);
    }
  }

  /**
   * Serves both sent files (6) and note files (9). linearLayoutfiles is both the recolored block
   * and the tap target for opening a local file.
   */
  private class FileSenderHolder extends RecyclerView.ViewHolder {
    TextView tvDate, tvFileName, tvSeenStatus, tvHeaderDate;
    ImageView ivDownload;
    ProgressBar pbLoading;
    ImageView ivAttachment;
    CFCirclerImageViewLayout circlerImageViewLayout;
    LinearLayout linearLayoutfiles, llheaderLayout;

    private FileSenderHolder(View itemView) {
      super(itemView);
      ivDownload = (ImageView) itemView.findViewById(R.id.iv_download);
      pbLoading = (ProgressBar) itemView.findViewById(R.id.pbLoading);
      tvDate = (TextView) itemView.findViewById(R.id.tv_date);
      tvSeenStatus = (TextView) itemView.findViewById(R.id.tv_seen_status);
      linearLayoutfiles = (LinearLayout) itemView.findViewById(R.id.ll_files);
      tvFileName = (TextView) itemView.findViewById(R.id.tv_file_name);
      ivAttachment = (ImageView) itemView.findViewById(R.id.iv_attachment);
      circlerImageViewLayout = (CFCirclerImageViewLayout) itemView.findViewById(R.id.circler_iv_layout);
      llheaderLayout = itemView.findViewById(R.id.ll_header_layout);
      tvHeaderDate = (TextView) itemView.findViewById(R.id.date);
    }
  }

  /**
   * Serves both sent images (5) and note images (10): the image, its spinner and download button,
   * time lines, avatar and date header.
   */
  private class ImageSenderHolder extends RecyclerView.ViewHolder {
    TextView tvDate, tvSeenStatus, tvHeaderDate;
    ImageView ivImage;
    CFCirclerImageViewLayout circlerImageViewLayout;
    ProgressBar pbLoading;
    ImageView ivDownload;
    LinearLayout llheaderLayout;

    private ImageSenderHolder(View itemView) {
      super(itemView);
      ivDownload = (ImageView) itemView.findViewById(R.id.iv_download);
      pbLoading = (ProgressBar) itemView.findViewById(R.id.pbLoading);
      ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
      tvDate = (TextView) itemView.findViewById(R.id.tv_date);
      tvSeenStatus = (TextView) itemView.findViewById(R.id.tv_seen_status);
      circlerImageViewLayout = (CFCirclerImageViewLayout) itemView.findViewById(R.id.circler_iv_layout);
      llheaderLayout = itemView.findViewById(R.id.ll_header_layout);
      tvHeaderDate = (TextView) itemView.findViewById(R.id.date);
    }
  }

  /**
   * Received file row; unlike the sent variant it also carries the channel icon shown beside the
   * time.
   */
  private class FileReceiverHolder extends RecyclerView.ViewHolder {
    TextView tvDate, tvFileName, tvSeenStatus, tvHeaderDate;
    ImageView ivDownload, ivAttachment, ivMessageIcon;
    ProgressBar pbLoading;
    CFCirclerImageViewLayout circlerImageViewLayout;
    LinearLayout linearLayoutfiles, llheaderLayout;

    private FileReceiverHolder(View itemView) {
      super(itemView);
      ivDownload = (ImageView) itemView.findViewById(R.id.iv_download);
      pbLoading = (ProgressBar) itemView.findViewById(R.id.pbLoading);
      tvDate = (TextView) itemView.findViewById(R.id.tv_date);
      tvSeenStatus = (TextView) itemView.findViewById(R.id.tv_seen_status);
      linearLayoutfiles = (LinearLayout) itemView.findViewById(R.id.ll_files);
      tvFileName = (TextView) itemView.findViewById(R.id.tv_file_name);
      ivAttachment = (ImageView) itemView.findViewById(R.id.iv_attachment);
      ivMessageIcon = (ImageView) itemView.findViewById(R.id.iv_status_message);
      circlerImageViewLayout = (CFCirclerImageViewLayout) itemView.findViewById(R.id.circler_iv_layout);
      llheaderLayout = itemView.findViewById(R.id.ll_header_layout);
      tvHeaderDate = (TextView) itemView.findViewById(R.id.date);
    }
  }

  /**
   * Received image row; like the received file row, it also carries the channel icon.
   */
  private class ImageReceiverHolder extends RecyclerView.ViewHolder {
    TextView tvDate, tvSeenStatus, tvHeaderDate;
    ImageView ivImage, ivMessageIcon;
    ProgressBar pbLoading;
    ImageView ivDownload;
    CFCirclerImageViewLayout circlerImageViewLayout;
    LinearLayout llheaderLayout;

    private ImageReceiverHolder(View itemView) {
      super(itemView);
      ivDownload = (ImageView) itemView.findViewById(R.id.iv_download);
      pbLoading = (ProgressBar) itemView.findViewById(R.id.pbLoading);
      ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
      tvDate = (TextView) itemView.findViewById(R.id.tv_date);
      tvSeenStatus = (TextView) itemView.findViewById(R.id.tv_seen_status);
      ivMessageIcon = (ImageView) itemView.findViewById(R.id.iv_status_message);
      circlerImageViewLayout = (CFCirclerImageViewLayout) itemView.findViewById(R.id.circler_iv_layout);
      llheaderLayout = itemView.findViewById(R.id.ll_header_layout);
      tvHeaderDate = (TextView) itemView.findViewById(R.id.date);
    }
  }

  /**
   * The bot message view is an HtmlTextView so HTML replies can be set with setHtml, and the
   * avatar is a plain CircleImageView filled with the project's bot icon.
   */
  private class BotSenderHolder extends RecyclerView.ViewHolder {
    HtmlTextView tvMessage;
    RelativeLayout rlTagParent, rlMessage;
    RecyclerView rvTags;
    LinearLayoutManager layoutManager;
    LinearLayout llTagParent, llheaderLayout;
    TextView tvDate, tvSeenStatus, tvMoreTag, tvHeaderDate;
    ImageView ivImage;
    CircleImageView circlerImageView;

    private BotSenderHolder(View itemView) {
      super(itemView);
      tvMessage = (HtmlTextView) itemView.findViewById(R.id.tv_message);
      tvDate = (TextView) itemView.findViewById(R.id.tv_date);
      tvSeenStatus = (TextView) itemView.findViewById(R.id.tv_seen_status);
      ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
      circlerImageView = (CircleImageView) itemView.findViewById(R.id.circler_iv);
      rlTagParent = (RelativeLayout) itemView.findViewById(R.id.rl_tag_recyclerview);
      rvTags = (RecyclerView) itemView.findViewById(R.id.rv_tags);
      llTagParent = (LinearLayout) itemView.findViewById(R.id.ll_tag_parent);
      tvMoreTag = (TextView) itemView.findViewById(R.id.tv_more_tag);
      llheaderLayout = itemView.findViewById(R.id.ll_header_layout);
      tvHeaderDate = (TextView) itemView.findViewById(R.id.date);
      rlMessage = (RelativeLayout) itemView.findViewById(R.id.rl_message);
      configureRecyclerView();
    }

    public void configureRecyclerView() {
      layoutManager = new LinearLayoutManager(mContext) {
        @Override
        public boolean canScrollHorizontally() {
          return false;
        }
      };
      layoutManager.setOrientation(RecyclerView.HORIZONTAL);
      rvTags.setLayoutManager(layoutManager);
    }
  }

  /**
   * Meeting row views: the headline, the schedule panel with date, timing and zone, the
   * organiser's avatar and the sender's avatar.
   */
  private class MeetingSchedulerHolder extends RecyclerView.ViewHolder {
    TextView tvDate, tvSeenStatus, tvMeeting, tvMeetingDate, tvMeetingTiming, tvMeetingGMT, tvHeaderDate;
    CFCirclerImageViewLayout circlerImageViewLayout, circlerMeetingIcon;
    LinearLayout llMeetingScheduled, llMeetingInitiated, llheaderLayout;

    private MeetingSchedulerHolder(View itemView) {
      super(itemView);
      tvMeeting = (TextView) itemView.findViewById(R.id.tv_meeting_schduler);
      tvMeetingDate = (TextView) itemView.findViewById(R.id.tv_meeting_date);
      tvMeetingGMT = (TextView) itemView.findViewById(R.id.tv_meeting_gmt);
      tvMeetingTiming = (TextView) itemView.findViewById(R.id.tv_meeting_timing);
      llMeetingScheduled = (LinearLayout) itemView.findViewById(R.id.ll_meeting_scheduled);
      llMeetingInitiated = (LinearLayout) itemView.findViewById(R.id.ll_meeting_initiated);
      circlerImageViewLayout = (CFCirclerImageViewLayout) itemView.findViewById(R.id.circler_iv_layout);
      circlerMeetingIcon = (CFCirclerImageViewLayout) itemView.findViewById(R.id.circler_meeting_icon);
      tvDate = (TextView) itemView.findViewById(R.id.tv_date);
      tvSeenStatus = (TextView) itemView.findViewById(R.id.tv_seen_status);
      llheaderLayout = itemView.findViewById(R.id.ll_header_layout);
      tvHeaderDate = (TextView) itemView.findViewById(R.id.date);
    }
  }

  /**
   * Status rows carry only the status text and the date header.
   */
  private class ConversationStatusHolder extends RecyclerView.ViewHolder {
    TextView conversationStatus, tvHeaderDate;
    LinearLayout llheaderLayout;

    private ConversationStatusHolder(View itemView) {
      super(itemView);
      conversationStatus = (TextView) itemView.findViewById(R.id.conversationStatus);
      llheaderLayout = itemView.findViewById(R.id.ll_header_layout);
      tvHeaderDate = (TextView) itemView.findViewById(R.id.date);
    }
  }

  /**
   * Wraps the empty layout used for hidden messages and unclassified types; it looks up no views.
   */
  private class HiddenMessageAdapter extends RecyclerView.ViewHolder {

    private HiddenMessageAdapter(View itemView) {
      super(itemView);
    }

  }

  /**
   * Received typing row: the animated indicator, optional live text and the person's avatar.
   */
  private class ReceiverTypingHolder extends RecyclerView.ViewHolder {
    TextView tvMessage;
    CFCirclerImageViewLayout circlerImageViewLayout;
    ImageView loaderIndicator, ivImage;

    private ReceiverTypingHolder(View itemView) {
      super(itemView);
      tvMessage = (TextView) itemView.findViewById(R.id.tv_message);
      ivImage = itemView.findViewById(R.id.iv_image);
      circlerImageViewLayout = (CFCirclerImageViewLayout) itemView.findViewById(R.id.circler_iv_layout);
      loaderIndicator = itemView.findViewById(R.id.avi);
    }
  }

  /**
   * Sent typing row: the animated indicator and the user's avatar, with the text always cleared.
   */
  private class SenderTypingHolder extends RecyclerView.ViewHolder {
    TextView tvMessage;
    CFCirclerImageViewLayout circlerImageViewLayout;
    ImageView loaderIndicator, ivImage;

    private SenderTypingHolder(View itemView) {
      super(itemView);
      tvMessage = itemView.findViewById(R.id.tv_message);
      ivImage = itemView.findViewById(R.id.iv_image);
      circlerImageViewLayout = (CFCirclerImageViewLayout) itemView.findViewById(R.id.circler_iv_layout);
      loaderIndicator = itemView.findViewById(R.id.avi);
    }
  }

  /**
   * Satisfaction rating row: the request line, the submitted panel with emoticon and optional
   * comment, a parent that is hidden on malformed data, and the usual time, icon, avatar and
   * header views.
   */
  private class SatisfactionRatingHolder extends RecyclerView.ViewHolder {
    TextView tvDate, tvSeenStatus, tvRatingInitiated, tvRatingTitle, tvCommentTitle, tvComment, tvHeaderDate;
    LinearLayout llRatingSubmitted, llParent, llHeaderLayout;
    ImageView ivRating, ivMessageIcon;
    CFCirclerImageViewLayout circleImageViewLayout;


    private SatisfactionRatingHolder(View itemView) {
      super(itemView);
      llRatingSubmitted = (LinearLayout) itemView.findViewById(R.id.ll_rating_submitted);
      tvRatingInitiated = (TextView) itemView.findViewById(R.id.tv_rating_initiation);
      llParent = itemView.findViewById(R.id.ll_parent);
      tvRatingTitle = (TextView) itemView.findViewById(R.id.tv_rating_title);
      tvCommentTitle = (TextView) itemView.findViewById(R.id.tv_comment_title);
      ivRating = (ImageView) itemView.findViewById(R.id.iv_rating);
      tvComment = itemView.findViewById(R.id.tv_comment);
      tvDate = itemView.findViewById(R.id.tv_date);
      tvSeenStatus = itemView.findViewById(R.id.tv_seen_status);
      ivMessageIcon = itemView.findViewById(R.id.iv_status_message);
      circleImageViewLayout = itemView.findViewById(R.id.circler_iv_layout);
      llHeaderLayout = itemView.findViewById(R.id.ll_header_layout);
      tvHeaderDate = itemView.findViewById(R.id.date);
    }
  }

}
