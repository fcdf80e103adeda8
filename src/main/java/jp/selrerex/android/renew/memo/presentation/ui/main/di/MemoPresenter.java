/*
 * Adds one piece of state to BaseApiPresenterV2: the Folder the memo screen works on, which stays
 * null until setFolderParams is called.
 */
package jp.selrerex.android.renew.memo.presentation.ui.main.di;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterV2;
import jp.selrerex.common.data.Folder;

public class MemoPresenter extends BaseApiPresenterV2<MemoView> implements MemoPresenterContract {

  private Folder folderParams;

  @Inject
  public MemoPresenter() {
  }

  public Folder getFolderParams() {
    return folderParams;
  }

  public void setFolderParams(Folder folderParams) {
    this.folderParams = folderParams;
  }
}
