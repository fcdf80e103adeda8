/*
 * Chat screen presenter with no behaviour of its own; all of it comes from MSTBaseApiPresenter.
 */
package jp.selrerex.msteam.presentation.ui.chat;

import javax.inject.Inject;

import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;

public class MSTChatPresenter extends MSTBaseApiPresenter<ChatViewContract>
        implements ChatPresenterContract {
    @Inject
    public MSTChatPresenter() {
    }
}
