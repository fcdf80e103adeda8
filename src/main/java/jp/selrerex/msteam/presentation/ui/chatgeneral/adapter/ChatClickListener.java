/*
 * Callbacks the chat adapter raises for user actions on rows, supplied through setInterface.
 * ChatAdapter's own code calls openLink (with a null message), openMap, playAudio and clickFile.
 */
package jp.selrerex.msteam.presentation.ui.chatgeneral.adapter;

import jp.selrerex.msteam.repository.MSTAttachmentRes;
import jp.selrerex.msteam.repository.TempMessage;
import jp.selrerex.msteam.repository.ChatMessage;
import jp.selrerex.msteam.repository.ChatMessage2;

public interface ChatClickListener {
    void clickMore(ChatMessage2 messageView);

    void clickMention(String id);

    void clickReply(ChatMessage2 message);

    void openLink(ChatMessage2 message, String id);

    void playAudio(MSTAttachmentRes fileRes);

    void openMap(double[] position);

    void clickMoreReply(ChatMessage2 layoutMessageReply, ChatMessage2 messageView);

    void reSendTemp(ChatMessage mess, TempMessage tempMessage);

    void clickFile(MSTAttachmentRes fileRes);
}
