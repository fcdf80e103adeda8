/*
 * Receives broadcasts that carry chat-setting changes and writes them straight into the fields of
 * the ChatActivity it was built with. Each of three marker extras selects one group of updates,
 * and when an intent carries several markers, all of them are applied in turn. Only the admin
 * update rebuilds the settings menu, after it may have promoted chat type 3.
 */
package jp.selrerex.businesschat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChatUpdateReceiver extends BroadcastReceiver {
        final ChatActivity chatActivity;
        
        ChatUpdateReceiver(ChatActivity activity) {
            chatActivity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            // When the marker arrives without is_admin, the current isAdmin value is kept as the
            // default.
            if (intent.getExtras().containsKey("IsUpdateAdmin")) {
                chatActivity.isAdmin = intent.getExtras().getBoolean("is_admin", chatActivity.isAdmin);
                // An admin turns type 3 into 4 when the chat is active (isActive 1) and into 5
                // when it is inactive (isActive 0); other types and non-admins are left as they
                // are.
                if (chatActivity.chatType == 3) {
                    if (chatActivity.isAdmin && chatActivity.isActive == 1) {
                        chatActivity.chatType = 4;
                    }

                    if (chatActivity.isAdmin && chatActivity.isActive == 0) {
                        chatActivity.chatType = 5;
                    }
                }

                // refresh chat menu
                chatActivity.setSettingsItems(chatActivity.chatType);
            }

            // Each value is copied only if its own key is present, so a partial update leaves the
            // other field unchanged.
            if (intent.getExtras().containsKey("IsUpdatePrivatePassword")) {
                if (intent.getExtras().containsKey("is_private")) {
                    chatActivity.isPrivate = intent.getExtras().getInt("is_private");
                }

                if (intent.getExtras().containsKey("password")) {
                    chatActivity.chatPassword = intent.getExtras().getString("password");
                }
            }

            // Category id and name are updated independently, so either can change without the
            // other.
            if (intent.getExtras().containsKey("IsUpdateCategory")) {
                if (intent.getExtras().containsKey("category_id")) {
                    chatActivity.categoryId = intent.getExtras().getString("category_id", null);
                }

                if (intent.getExtras().containsKey("category_name")) {
                    chatActivity.categoryName = intent.getExtras().getString("category_name", null);
                }

            }
        }
    }
