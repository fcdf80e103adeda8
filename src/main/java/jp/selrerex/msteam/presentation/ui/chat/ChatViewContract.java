/*
 * View contract for the chat screen; it adds nothing to MvpView.
 */
package jp.selrerex.msteam.presentation.ui.chat;

import jp.selrerex.android.renew.core.base.mvp.MvpView;

public interface ChatViewContract extends MvpView {

}
