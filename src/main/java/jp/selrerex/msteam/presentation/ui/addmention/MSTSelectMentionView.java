/*
 * Callbacks through which the presenter hands the view a team's user list or reports that loading
 * failed.
 */
package jp.selrerex.msteam.presentation.ui.addmention;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.MvpView;
import jp.selrerex.msteam.repository.MSTUser2;

/**
 * mention user view
 */

public interface MSTSelectMentionView extends MvpView {
    void getUserSuccess(List<MSTUser2> listUser);

    void getUserError();
}
