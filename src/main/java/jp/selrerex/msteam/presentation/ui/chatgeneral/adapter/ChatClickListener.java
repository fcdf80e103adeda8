package jp.selrerex.msteam.presentation.ui.chatgeneral.adapter;

import jp.selrerex.msteam.repository.MSTAttachmentRes;
import jp.selrerex.msteam.repository.TempMessage;
import jp.selrerex.msteam.repository.ChatMessage;
import jp.selrerex.msteam.repository.MessageItem;

public interface ChatClickListener {
    void clickMore(MessageItem messageView);

    void clickMention(String id);

    void clickReply(MessageItem message);

    void openLink(MessageItem message, String id);

    void playAudio(MSTAttachmentRes fileRes);

    void openMap(double[] position);

    void clickMoreReply(MessageItem layoutMessageReply, MessageItem messageView);

    void reSendTemp(ChatMessage mess, TempMessage tempMessage);

    void clickFile(MSTAttachmentRes fileRes);
}
