/*
 * Callbacks that the more-screen presenter invokes with the fetched add-on list, or when the fetch
 * fails.
 */
package jp.selrerex.msteam.presentation.ui.more;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.MvpView;
import jp.selrerex.msteam.repository.MSTAddOn;

public interface MoreView extends MvpView {
    void onGetMoreApplicationDataSuccess(List<MSTAddOn> mstAddOnList);

    void onGetMoreApplicationDataFail();
}
