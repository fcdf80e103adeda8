package jp.selrerex.android.renew.mail.presentation.ui.menutree.di;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.LoadingView;
import jp.selrerex.common.data.mail.FolderItem;

/**
 * initTree gets the whole top level list; onGetChildFolder gets the children fetched for one
 * folder.
 */
public interface MenuTreeView extends LoadingView {

    void onGetChildFolder(List<FolderItem> list);

    void initTree(List<FolderItem> list);

    String getSessionId();

    void showReloadButton();

    void hideReloadButton();
}
