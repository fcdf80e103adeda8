/*
 * Presenter contract bound to MSTPeopleModeTeamsView; it adds nothing to Presenter.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_teams;

import jp.selrerex.android.renew.core.base.mvp.Presenter;

public interface MSTPeopleModeTeamsPresenterInterface extends Presenter<MSTPeopleModeTeamsView> {

}
