/*
 * Presenter contract for the all-people mode, typed to PeopleModeAllView and adding no methods.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_all;

import jp.selrerex.android.renew.core.base.mvp.Presenter;

public interface PeopleModeAllPresenterContract extends Presenter<PeopleModeAllView> {
}
