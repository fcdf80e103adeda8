/*
 * Callback through which the chat timeline's listeners and JavaScript bridges report user actions.
 * The listeners and bridges in this package null-check it before each call.
 */
package jp.selrerex.msteam.presentation.ui.chattimeline.adapter;

import jp.selrerex.msteam.repository.ChatMessage;
import jp.selrerex.msteam.repository.ChatMessage2;
import jp.selrerex.msteam.repository.MSTAttachmentRes;
import jp.selrerex.msteam.repository.TempMessage;

public interface OnChatItemClickListener {
    void clickFile(MSTAttachmentRes attachmentRes);

    void openLink(ChatMessage2 message, String url);

    void playAudio(MSTAttachmentRes attachmentRes);

    void clickMore(ChatMessage2 message);

    void clickMention(String id);

    /**
     * Receives a type 9999 item together with its listTemp entry, looked up by message id.
     */
    void reSendTemp(ChatMessage chatMessage, TempMessage chatTempMsg);

    void openMap(double[] loc);
}
