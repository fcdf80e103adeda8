/*
 * Connects a FileSortDialog to its inflated views. The constructor looks up each required view in
 * the source and stores typed references in the dialog's fields. It attaches click listeners that
 * forward to the dialog's handler methods, and keeps each clicked view in a private field. unbind
 * must run once, after construction, to clear those fields and listeners; a second call throws.
 */
package jp.selrerex.android.renew.localfiles.presentation.custom.sorting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.localfiles.LocalFileIds;

public class FileSortDialog_ViewBinding<T extends FileSortDialog> implements Unbinder {
  /**
   * Holds the dialog until unbind sets it to null, and that null is what makes a repeated unbind
   * fail.
   */
  protected T target;

  /**
   * Clickable views are kept here, apart from the dialog's fields, so unbind can detach their
   * listeners, including views the dialog has no field for.
   */
  private View tvCancelView;

  private View tvOkView;

  private View rlSortByFileSizeView;

  private View rlSortByDateDownloadView;

  private View rlSortByNameView;

  private View ivSortNameConditionalView;

  private View ivSortDateDownloadConditionalView;

  private View ivSortFileSizeConditionalView;

  @UiThread
  public FileSortDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.ivSortByFileSize = Utils.findRequiredViewAsType(source, LocalFileIds.ivSortByFileSize, "field 'ivSortByFileSize'", ImageView.class);
    target.ivSortDueDownload = Utils.findRequiredViewAsType(source, LocalFileIds.ivSortDueDownload, "field 'ivSortDueDownload'", ImageView.class);
    target.ivSortName = Utils.findRequiredViewAsType(source, LocalFileIds.ivSortName, "field 'ivSortName'", ImageView.class);
    View view;
    // One lookup serves both the tvCancel field and its click handler, and castView checks that
    // this same view is a TextView.
    view = Utils.findRequiredView(source, LocalFileIds.tvCancel, "field 'tvCancel' and method 'tvCancelClicked'");
    target.tvCancel = Utils.castView(view, LocalFileIds.tvCancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a fast double tap
    // reaches tvCancelClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, LocalFileIds.tvOk, "field 'tvOk' and method 'tvOkClicked'");
    target.tvOk = Utils.castView(view, LocalFileIds.tvOk, "field 'tvOk'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvOkClicked();
      }
    });
    // The sort rows are looked up here only for their clicks; their typed references reach the
    // dialog through listSortContainer below.
    view = Utils.findRequiredView(source, LocalFileIds.rlSortByFileSize, "method 'rlSortByFileSizeClicked'");
    rlSortByFileSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rlSortByFileSizeClicked();
      }
    });
    view = Utils.findRequiredView(source, LocalFileIds.rlSortByDateDownload, "method 'rlSortByDateDownloadClicked'");
    rlSortByDateDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rlSortByDateDownloadClicked();
      }
    });
    view = Utils.findRequiredView(source, LocalFileIds.rlSortByName, "method 'rlSortByNameClicked'");
    rlSortByNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rlSortByNameClicked();
      }
    });
    // All three condition icons share ivConditionalClicked and pass it the clicked view, which
    // castParam casts to that method's parameter type, so the dialog must tell the icons apart by
    // the view it receives.
    view = Utils.findRequiredView(source, LocalFileIds.ivSortNameConditional, "method 'ivConditionalClicked'");
    ivSortNameConditionalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivConditionalClicked(Utils.castParam(p0, "doClick", 0, "ivConditionalClicked", 0));
      }
    });
    view = Utils.findRequiredView(source, LocalFileIds.ivSortDateDownloadConditional, "method 'ivConditionalClicked'");
    ivSortDateDownloadConditionalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivConditionalClicked(Utils.castParam(p0, "doClick", 0, "ivConditionalClicked", 0));
      }
    });
    view = Utils.findRequiredView(source, LocalFileIds.ivSortFileSizeConditional, "method 'ivConditionalClicked'");
    ivSortFileSizeConditionalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivConditionalClicked(Utils.castParam(p0, "doClick", 0, "ivConditionalClicked", 0));
      }
    });
    // The list runs name, date downloaded, file size, which is not the order the rows are wired
    // above, and any code that indexes listSortContainer depends on this order.
    target.listSortContainer = Utils.listOf(
        Utils.findRequiredViewAsType(source, LocalFileIds.rlSortByName, "field 'listSortContainer'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, LocalFileIds.rlSortByDateDownload, "field 'listSortContainer'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, LocalFileIds.rlSortByFileSize, "field 'listSortContainer'", RelativeLayout.class));
  }

  /**
   * Subclasses that override this must call super, as CallSuper requires.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Checking target first makes a second unbind throw before it touches view fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSortByFileSize = null;
    target.ivSortDueDownload = null;
    target.ivSortName = null;
    target.tvCancel = null;
    target.tvOk = null;
    target.listSortContainer = null;

    // Clearing each listener stops the views from keeping the anonymous listeners, and through
    // them the dialog, reachable after unbinding.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    rlSortByFileSizeView.setOnClickListener(null);
    rlSortByFileSizeView = null;
    rlSortByDateDownloadView.setOnClickListener(null);
    rlSortByDateDownloadView = null;
    rlSortByNameView.setOnClickListener(null);
    rlSortByNameView = null;
    ivSortNameConditionalView.setOnClickListener(null);
    ivSortNameConditionalView = null;
    ivSortDateDownloadConditionalView.setOnClickListener(null);
    ivSortDateDownloadConditionalView = null;
    ivSortFileSizeConditionalView.setOnClickListener(null);
    ivSortFileSizeConditionalView = null;

    this.target = null;
  }
}
