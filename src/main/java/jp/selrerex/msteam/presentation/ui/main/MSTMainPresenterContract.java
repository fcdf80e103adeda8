/*
 * Adds a getData operation to the presenter contract for the main view.
 */
package jp.selrerex.msteam.presentation.ui.main;

import jp.selrerex.android.renew.core.base.mvp.Presenter;

public interface MSTMainPresenterContract extends Presenter<MSTMainView> {
  void getData();
}
