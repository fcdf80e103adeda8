package jp.selrerex.android.renew.memo.presentation.ui.memolist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.memo.MemoIdRes;

/**
 * Binds MemoToolBarListHolder's views by id. Each lookup throws if the view is missing or has
 * another type.
 */
public class MemoListFragment$MemoToolBarListHolder_ViewBinding<T extends MemoListFragment.MemoToolBarListHolder>
    implements Unbinder {
  protected T target;

  @UiThread
  public MemoListFragment$MemoToolBarListHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvFolderName =
        Utils.findRequiredViewAsType(source, MemoIdRes.tv_folder_name, "field 'tvFolderName'",
            TextView.class);
    target.tvSelectedCount =
        Utils.findRequiredViewAsType(source, MemoIdRes.tv_selected_count, "field 'tvSelectedCount'",
            TextView.class);
    target.progressBar =
    Utils.findRequiredViewAsType(source, MemoIdRes.progress_bar, "field 'progressBar'",
            ProgressBar.class);
    target.ivToolBarToggle =
    Utils.findRequiredViewAsType(source, MemoIdRes.iv_toolbar_toggle_menu,
        "field 'ivToolBarToggle'", ImageView.class);
    target.ivSelectAll =
    Utils.findRequiredViewAsType(source, MemoIdRes.iv_select_all, "field 'ivSelectAll'",
            ImageView.class);
    target.toolbarList =
        Utils.findRequiredViewAsType(source, MemoIdRes.toolbar_list, "field 'toolbarList'",
            LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // unbind may run only once. A second call throws because target is already null.
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Dropping the view references lets the holder outlive its views without keeping them alive.
    target.tvFolderName = null;
    target.tvSelectedCount = null;
    target.progressBar = null;
    target.ivToolBarToggle = null;
    target.ivSelectAll = null;
    target.toolbarList = null;

    this.target = null;
  }
}
