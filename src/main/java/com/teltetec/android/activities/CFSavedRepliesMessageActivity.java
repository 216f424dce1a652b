/*
 * Shows the text of one saved reply and lets the user insert it into the selected conversation.
 * onCreate reads the reply id, conversation identifier and title from the intent extras, and takes
 * the person id from the chat manager's selected conversation. Each onResume asks the chat manager
 * to fetch the reply; its text arrives through a main-thread EventBus handler that matches on the
 * id. Tapping Insert requests a snippet for that person. On success it closes the saved-replies
 * list, posts the parsed message as a sticky event and finishes. Each request is cancelled before
 * it is reissued and again on destroy.
 */
package com.teltetec.android.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltetec.android.R;
import com.teltetec.android.callbacks.CFProjectManagerCallback;
import com.teltetec.android.events.CFDBSavedMessageEvent;
import com.teltetec.android.events.CFInsertMessageEvent;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.retrofit.response.CFSavedReply;
import com.teltetec.android.retrofit.response.CFSavedReplyResponse;
import com.teltetec.android.retrofit.response.CFSnippetData;
import com.teltetec.android.utils.CFImageHandler;
import com.teltetec.android.utils.CFUtilities;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class CFSavedRepliesMessageActivity extends CFBaseActivity {


    private TextView tvContent, tvInsert;
    /**
     * Identifies the saved reply shown here; it is sent with both requests and compared against
     * incoming events.
     */
    private Integer messageId;
    private String conversationIdentifier;
    private Call<CFSavedReplyResponse> getMessageApiRequest;
    private Call<CFSnippetData> getSnippetRequest;
    /**
     * Set only when an event carrying this reply arrives, so Insert does nothing until the content
     * has loaded.
     */
    private String message;
    /**
     * Stays null when there is no selected conversation or it has no person, which also keeps
     * Insert inactive.
     */
    private Integer personId;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the reply is fetched again each time the screen returns to the
        // foreground.
        getMessageContent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cfsaved_replies_message);

        TextView tvTitle = (TextView) findViewById(R.id.toolbar_title);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            conversationIdentifier = bundle.getString("conversation_identifier");
            // getInt yields 0 when the "id" extra is absent.
            messageId = bundle.getInt("id");
            String title = bundle.getString("title");
            tvTitle.setText(title);
            bundle.clear();
        }
        ((ImageView) findViewById(R.id.back_arrow)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvContent = (TextView) findViewById(R.id.tv_content);
        tvInsert = (TextView) findViewById(R.id.toolbar_menu);
        tvInsert.setText("Insert");

        CFConversations conversations = CFChatManager.getInstance().getSelectedConversations();
        if(conversations != null){
            // Prefers the conversation's own person id and falls back to the id on its person
            // object.
            if(conversations.getPersonId() != null){
                personId = conversations.getPersonId();
            } else if( conversations.getPerson() != null) {
                personId = conversations.getPerson().getPersonId();
            }
        }

        tvInsert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A snippet can only be built once the reply text and a person are both known.
                if(message!= null && personId != null){
                    getSnippetContent(personId);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(getMessageApiRequest != null){
            getMessageApiRequest.cancel();
        }
        if(getSnippetRequest != null){
            getSnippetRequest.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDBSavedReplyMessage(final CFDBSavedMessageEvent savedReplyEvent) {
        CFSavedReply savedReply = savedReplyEvent.getSavedReply();
        if (savedReply != null) {
            // Integer equals compares by value, so events for other saved replies are ignored.
            if (messageId.equals(savedReply.getId())) {
                String msg = savedReply.getMessage();
                this.message = msg;
                // The stored reply is HTML; the image handler bound to tvContent supplies any
                // embedded images.
                tvContent.setText(CFUtilities.fromImageHtmlToString(msg, new CFImageHandler(tvContent, this)));
            }
        } else {
            // An event without a reply clears whatever text was shown.
            tvContent.setText("");
        }
    }

    private void getMessageContent() {
        showProgress();
        // Cancelling any call still in flight keeps at most one fetch running, so an older reply
        // cannot overwrite a newer one.
        if(getMessageApiRequest != null){
            getMessageApiRequest.cancel();
        }
        getMessageApiRequest = CFChatManager.getInstance().getMessageContent(new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> res) {
                dismissProgress();
                if (res != null && res.isSuccessful()) {
                    // Insert becomes visible only after a successful response; the text itself
                    // comes through getDBSavedReplyMessage.
                    tvInsert.setVisibility(View.VISIBLE);
                }
                // Clearing the field means onDestroy will not cancel a call that has already
                // finished.
                getMessageApiRequest = null;
            }

            @Override
            public void ProjectManagerErrorHandler(Throwable t) {
                getMessageApiRequest = null;
                dismissProgress();
                tvContent.setText("");
            }

            @Override
            public void noNetworkErrorHandler() {
                dismissProgress();
                getMessageApiRequest = null;
            }
        }, messageId);

    }

    private void getSnippetContent(Integer personId) {
        showProgress();
        if(getSnippetRequest != null){
            getSnippetRequest.cancel();
        }
        getSnippetRequest = CFChatManager.getInstance().getSnippetContent(new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> res) {
                dismissProgress();
                getSnippetRequest = null;
                if (res != null && res.isSuccessful()) {
                    // Finishes the saved-replies list through its static reference, so that screen
                    // leaves along with this one.
                    CFSavedRepliesActivity.savedReplyActivity.finish();
                    String message = CFChatManager.getInstance().getSnippetParseMessage().getParsedMessageContent();
                    // The event is sticky, so a subscriber that registers later still receives it.
                    // Prefixing "" turns a null parsed content into the text "null".
                    EventBus.getDefault().postSticky(new CFInsertMessageEvent("" + message));
                    finish();
                }
            }

            @Override
            public void ProjectManagerErrorHandler(Throwable t) {
                getSnippetRequest = null;
                dismissProgress();
            }

            @Override
            public void noNetworkErrorHandler() {
                dismissProgress();
                getSnippetRequest = null;
            }
        }, messageId, personId, conversationIdentifier);

    }
}
