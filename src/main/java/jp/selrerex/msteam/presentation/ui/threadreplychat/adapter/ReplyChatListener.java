/*
 * Declares the callbacks for user actions on thread rows, such as opening files, links, maps,
 * audio, mentions, earlier replies, and resending a temporary message together with its
 * TempMessage. ReplyChatAdapter stores one implementation through setInterface.
 */
package jp.selrerex.msteam.presentation.ui.threadreplychat.adapter;

import jp.selrerex.msteam.repository.ChatMessage;
import jp.selrerex.msteam.repository.ChatMessage2;
import jp.selrerex.msteam.repository.MSTAttachmentRes;
import jp.selrerex.msteam.repository.TempMessage;

public interface ReplyChatListener {
    void clickMore(ChatMessage2 mstMessage);

    void clickFile(MSTAttachmentRes mstAttachmentRes);

    void openLink(ChatMessage2 mstMessage, String link);

    void openMap(double[] squareCoordinates);

    void playAudio(MSTAttachmentRes mstAttachmentRes);

    void clickMention(String idChannel);

    void onClickShowPrevious();

    void reSendTemp(ChatMessage chatMessage, TempMessage tempMessage);
}
