/*
 * Presenter contract for the people screen, adding nothing to Presenter<PeopleView>.
 */
package jp.selrerex.msteam.presentation.ui.people;

import jp.selrerex.android.renew.core.base.mvp.Presenter;

public interface PeoplePresenter extends Presenter<PeopleView> {
}
