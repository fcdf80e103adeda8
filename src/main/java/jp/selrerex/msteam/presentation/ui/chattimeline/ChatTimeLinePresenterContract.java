/*
 * Timeline presenter contract typed to ChatTimeLineView, adding no methods.
 */
package jp.selrerex.msteam.presentation.ui.chattimeline;

import jp.selrerex.android.renew.core.base.mvp.Presenter;

public interface ChatTimeLinePresenterContract extends Presenter<ChatTimeLineView>{
}
