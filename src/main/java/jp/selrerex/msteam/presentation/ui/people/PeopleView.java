/*
 * View contract for the people screen; it adds no methods to MvpView.
 */
package jp.selrerex.msteam.presentation.ui.people;

import jp.selrerex.android.renew.core.base.mvp.MvpView;

public interface PeopleView extends MvpView {
}
