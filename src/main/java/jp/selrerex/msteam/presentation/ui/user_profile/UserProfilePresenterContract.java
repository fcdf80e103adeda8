/*
 * Presenter contract for the profile screen: getUser asks for a user by chat id and user id.
 */
package jp.selrerex.msteam.presentation.ui.user_profile;

import jp.selrerex.android.renew.core.base.mvp.Presenter;

public interface UserProfilePresenterContract extends Presenter<UserProfileView> {
    void getUser(int chatId, String idUser);
}
