/*
 * Presenter contract for the general chat screen, tied to ChatGeneralView through the base
 * Presenter type.
 */
package jp.selrerex.msteam.presentation.ui.chatgeneral;

import jp.selrerex.android.renew.core.base.mvp.Presenter;

public interface ChatGeneralPresenterContract extends Presenter<ChatGeneralView> {
}
