/*
 * Callbacks a profile presenter uses to report a user lookup: the user list on success, or an
 * error signal with no details.
 */
package jp.selrerex.msteam.presentation.ui.user_profile;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.MvpView;
import jp.selrerex.msteam.repository.MSTUser2;

public interface UserProfileView extends MvpView {
    public void getUserSuccess(List<MSTUser2> userList);
    public void getUserError();
}
