/*
 * Applies the reply to a start-chat request to ChatActivity. On success it settles the current
 * user and loads the chat parameters. It then records the chat id in the activity and as the
 * active chat id, sets the title and starts the chat. Last, it checks the stored intent for a
 * voice message to leave.
 */
package jp.selrerex.businesschat;

import android.content.Intent;

import com.octo.android.robospice.persistence.exception.SpiceException;

import jp.selrerex.businesschat.extendables.BaseChatActivity;
import jp.selrerex.businesschat.models.ActiveUser;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.services.robospice.SpiceRequestListener;
import jp.selrerex.businesschat.utils.NameUtils;

/**
 * Handles the result of starting a chat with a user or group (StartChatRequest). Both outcomes
 * dismiss the network dialog first.
 */
class StartChatListener extends SpiceRequestListener<Chat> {
        final ChatActivity chatActivity;
        final Intent intent;
        
        StartChatListener(ChatActivity activity, Intent intent) {
            chatActivity = activity;
            this.intent = intent;
        }

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            chatActivity.dismissNetDialog();
            NameUtils.onFailedUniversal(null, chatActivity, 0, false, spiceException, chatActivity);
        }

        @Override
        public void onRequestSuccess(Chat chat) {
            chatActivity.dismissNetDialog();
            // The server's user takes priority; the launch intent's user extra is a fallback only
            // when currentUser is still null after that.
            if (chat.user != null) {
                chatActivity.currentUser = chat.user;
            }

            if (chatActivity.getIntent().getSerializableExtra("user") != null && chatActivity.currentUser == null) {
                chatActivity.currentUser = ((ActiveUser) chatActivity.getIntent().getSerializableExtra("user"));
            }

            chatActivity.chatParams(chat.chat);

            // The numeric id is kept as a string, so 42 becomes "42", and it is also stored as the
            // active chat id in BaseChatActivity.
            chatActivity.chatId = String.valueOf(chat.getId());
            BaseChatActivity.setActiveChatId(chatActivity.chatId);
            chatActivity.chatName = chat.chat_name;
            chatActivity.setTitle(chatActivity.chatName);
            chatActivity.startChat(chat);
            // This is the intent given to the listener's constructor, which need not be the one
            // getIntent() returns above.
            chatActivity.checkForLeaveVoiceMessage(intent);
        }
    }
