/*
 * Callback contract for a chat input bar: one method per toolbar button, plus sendMessage, which
 * carries the typed text and its mentions.
 */
package jp.selrerex.msteam.presentation.ui.custom;

import java.util.List;

import jp.selrerex.msteam.repository.MSTMentionUser;

public interface ChatInputListener {
    void clickCamera();
    void clickGallery();
    void clickSound();
    void clickLocation();
    void clickAttach();
    void clickMore();
    void clickIcon();
    void addMention();
    void sendMessage(String text, List<MSTMentionUser> listMention);
}
