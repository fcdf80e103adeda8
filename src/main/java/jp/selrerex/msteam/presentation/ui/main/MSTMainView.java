/*
 * Declares the main view type, adding nothing to its base view interface.
 */
package jp.selrerex.msteam.presentation.ui.main;

import jp.selrerex.android.renew.core.base.mvp.MvpView;

public interface MSTMainView extends MvpView {
}
