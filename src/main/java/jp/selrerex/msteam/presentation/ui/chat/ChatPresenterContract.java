/*
 * Presenter contract for the chat screen, tied to ChatViewContract, with no methods of its own.
 */
package jp.selrerex.msteam.presentation.ui.chat;

import jp.selrerex.android.renew.core.base.mvp.Presenter;

public interface ChatPresenterContract extends Presenter<ChatViewContract>{

}
