/*
 * View callbacks for switching chat mode on or off and for showing or hiding pages.
 */
package jp.selrerex.msteam.presentation.ui.chat.pager;

public interface ChatModeView {
    void showChatMode(boolean isChatMode);
    void setPageVisible(boolean isReplyMode);
}
