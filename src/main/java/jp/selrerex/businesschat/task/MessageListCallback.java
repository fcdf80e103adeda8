/*
 * Receives the message list once HtmlFormatTask has set its spanned text.
 */
package jp.selrerex.businesschat.task;

import java.util.List;

import jp.selrerex.businesschat.models.Message;

public interface MessageListCallback {
    void onSuccess(List<Message> messageList);
}
