/*
 * Callbacks through which the presenter hands the fragment either the loaded user list or a load
 * failure.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_all;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.MvpView;
import jp.selrerex.msteam.repository.MSTUser2;

public interface PeopleModeAllView extends MvpView {

    void onGetUserDataSuccess(List<MSTUser2> users);

    void onGetDataError();
}
