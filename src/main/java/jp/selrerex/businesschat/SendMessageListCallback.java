/*
 * Second step of sending a message. Once a list of messages has been built, its first entry is
 * added to the adapter as a temporary message. The stored send parameters and that entry then go
 * to ChatActivity.sendMessage.
 */
package jp.selrerex.businesschat;

import java.util.List;

import jp.selrerex.businesschat.models.Message;
import jp.selrerex.businesschat.task.MessageListCallback;

class SendMessageListCallback implements MessageListCallback {
    final ChatActivity chatActivity;
    final boolean toCrypt;
    final int type;
    final String chatId;
    final String text;
    final String fileId;
    final String thumbId;
    final String longitude;
    final String latitude;
    
    SendMessageListCallback(ChatActivity activity, boolean toCrypt, int type, String chatId, String text, String fileId, String thumbId, String longitude, String latitude) {
        chatActivity = activity;
        this.toCrypt = toCrypt;
        this.type = type;
        this.chatId = chatId;
        this.text = text;
        this.fileId = fileId;
        this.thumbId = thumbId;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public void onSuccess(List<Message> list) {
        // Only list.get(0) is used, so the list must hold at least one message; an empty list
        // throws IndexOutOfBoundsException.
        chatActivity.sendMessage(toCrypt, type, chatId, text, fileId, thumbId, longitude, latitude, chatActivity.adapter.addTempMessage(list.get(0)));
    }
}
