/*
 * Presenter contract for the mention view: it loads the users of a team by id.
 */
package jp.selrerex.msteam.presentation.ui.addmention;

import jp.selrerex.android.renew.core.base.mvp.Presenter;

/**
 * mention user presenter
 */

public interface MentionUserPresenter extends Presenter<MSTSelectMentionView> {
    void getUser(int teamId);
}
