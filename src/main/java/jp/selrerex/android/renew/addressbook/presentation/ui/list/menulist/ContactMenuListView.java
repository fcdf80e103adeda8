/*
 * An empty view interface that adds nothing to LoadingView.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.menulist;

import jp.selrerex.android.renew.core.base.mvp.LoadingView;

public interface ContactMenuListView extends LoadingView {
}
