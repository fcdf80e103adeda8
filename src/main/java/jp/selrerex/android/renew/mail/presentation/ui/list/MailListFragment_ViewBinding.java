/*
 * Binds MailListFragment's views from a root view. Each view is looked up by id and cast, and a
 * missing view or wrong type fails with an exception naming the field. The three bulk action icons
 * get debounced click listeners that call updateReadStatusClicked, deleteMails and moveMailsClick
 * on the fragment. Those three views are kept so unbind can remove the listeners. unbind clears
 * all ten fragment fields and the listeners, and a second unbind throws.
 */
package jp.selrerex.android.renew.mail.presentation.ui.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.mail.IdRes;

public class MailListFragment_ViewBinding<T extends MailListFragment> implements Unbinder {
  protected T target;

  /**
   * These views are held only so unbind can remove their click listeners.
   */
  private View bulkUpdateReadStatusView;
  private View bulkDeleteMailsView;
  private View bulkMoveMailsView;

  @UiThread
  public MailListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view, which needs both a field cast and a listener.
    View view;
    target.rvMail = Utils.findRequiredViewAsType(source, IdRes.rv_list_mail, "field 'rvMail'", RecyclerView.class);
    target.llLoading = Utils.findRequiredViewAsType(source, IdRes.ll_loading, "field 'llLoading'", LinearLayout.class);
    target.rlSearchResult = Utils.findRequiredViewAsType(source, IdRes.rlSearchResult, "field 'rlSearchResult'", RelativeLayout.class);
    target.swipeLayoutToRefresh = Utils.findRequiredViewAsType(source, IdRes.swipe_pull_to_refresh, "field 'swipeLayoutToRefresh'", SwipeRefreshLayout.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, IdRes.lnBottomBar, "field 'bottomBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, IdRes.ivBulkUpdateReadStatus, "field 'ivBulkUpdateReadStatus' and method 'updateReadStatusClicked'");
    target.ivBulkUpdateReadStatus = Utils.castView(view, IdRes.ivBulkUpdateReadStatus, "field 'ivBulkUpdateReadStatus'", ImageView.class);
    bulkUpdateReadStatusView = view;
    // The debouncing listener drops a click that follows another before the main thread re-enables
    // clicks, so a fast double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateReadStatusClicked();
      }
    });
    view = Utils.findRequiredView(source, IdRes.ivBulkDeleteMails, "field 'ivBulkDeleteMails' and method 'deleteMails'");
    target.ivBulkDeleteMails = Utils.castView(view, IdRes.ivBulkDeleteMails, "field 'ivBulkDeleteMails'", ImageView.class);
    bulkDeleteMailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteMails();
      }
    });
    view = Utils.findRequiredView(source, IdRes.ivBulkMoveMails, "field 'ivBulkMoveMails' and method 'moveMailsClick'");
    target.ivBulkMoveMails = Utils.castView(view, IdRes.ivBulkMoveMails, "field 'ivBulkMoveMails'", ImageView.class);
    bulkMoveMailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.moveMailsClick();
      }
    });
    target.prgLoading = Utils.findRequiredViewAsType(source, IdRes.prgLoading, "field 'prgLoading'", ProgressBar.class);
    target.tvSearchResultCount = Utils.findRequiredViewAsType(source, IdRes.tvResultCount, "field 'tvSearchResultCount'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A binding can be cleared only once; the null target marks it as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvMail = null;
    target.llLoading = null;
    target.rlSearchResult = null;
    target.swipeLayoutToRefresh = null;
    target.bottomBar = null;
    target.ivBulkUpdateReadStatus = null;
    target.ivBulkDeleteMails = null;
    target.ivBulkMoveMails = null;
    target.prgLoading = null;
    target.tvSearchResultCount = null;

    // Each listener captures the fragment, so removing it stops these views from keeping the
    // fragment alive after unbind.
    bulkUpdateReadStatusView.setOnClickListener(null);
    bulkUpdateReadStatusView = null;
    bulkDeleteMailsView.setOnClickListener(null);
    bulkDeleteMailsView = null;
    bulkMoveMailsView.setOnClickListener(null);
    bulkMoveMailsView = null;

    // Cleared last, so a later unbind call hits the check above and throws.
    this.target = null;
  }
}
