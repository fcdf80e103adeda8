/*
 * Presenter type for the teams screen, bound to MSTTeamsView; adds no methods.
 */
package jp.selrerex.msteam.presentation.ui.teams;

import jp.selrerex.android.renew.core.base.mvp.Presenter;

public interface MSTTeamsPresenterContract extends Presenter<MSTTeamsView> {
}
