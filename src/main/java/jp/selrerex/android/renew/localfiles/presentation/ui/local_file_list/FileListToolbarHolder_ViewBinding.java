/*
 * Connects each FileListToolbarHolder field to its view in the toolbar layout and wires six of
 * those views to the holder's click handlers: sort label, reverse arrow, edit icon, select-all
 * icon, toggle button and save label. unbind undoes both, so the holder no longer refers to the
 * views or receives their clicks. A missing or mistyped view is reported with the description text
 * passed to each lookup.
 */
package jp.selrerex.android.renew.localfiles.presentation.ui.local_file_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.localfiles.LocalFileIds;

/**
 * Keeps the target and the six clickable views so that unbind can reach them after the target's
 * fields are cleared.
 */
public class FileListToolbarHolder_ViewBinding<T extends FileListToolbarHolder> implements Unbinder {
  protected T target;

  /**
   * Each of these six fields keeps one clicked view only so that unbind can remove its listener.
   */
  private View view2131493974;

  private View view2131493968;

  private View view2131493975;

  private View view2131493978;

  private View view2131494183;

  private View view2131494193;

  @UiThread
  public FileListToolbarHolder_ViewBinding(final T target, View source) {
    // Fills every field from the source view. The required lookups throw when a view is absent or
    // has the wrong type, naming the field and handler from the quoted text.
    this.target = target;

    View view;
    target.tvFolderName = Utils.findRequiredViewAsType(source, LocalFileIds.tv_folder_name, "field 'tvFolderName'", TextView.class);
    view = Utils.findRequiredView(source, LocalFileIds.tv_filter_name, "field 'tvFilterName' and method 'tvSortingClicked'");
    target.tvFilterName = Utils.castView(view, LocalFileIds.tv_filter_name, "field 'tvFilterName'", TextView.class);
    view2131494183 = view;
    // Debouncing listeners drop clicks that arrive in quick succession, so a fast double tap does
    // not run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvSortingClicked();
      }
    });
    view = Utils.findRequiredView(source, LocalFileIds.iv_reverse_sort, "field 'ivReverseSort' and method 'revert'");
    target.ivReverseSort = Utils.castView(view, LocalFileIds.iv_reverse_sort, "field 'ivReverseSort'", ImageView.class);
    view2131493974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.revert();
      }
    });
    target.lnBulkModeToolbar = Utils.findRequiredViewAsType(source, LocalFileIds.lnBulkModeToolbar, "field 'lnBulkModeToolbar'", LinearLayout.class);
    view = Utils.findRequiredView(source, LocalFileIds.iv_edit_file, "field 'ivEditFile' and method 'onEditFile'");
    target.ivEditFile = Utils.castView(view, LocalFileIds.iv_edit_file, "field 'ivEditFile'", ImageView.class);
    view2131493968 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditFile();
      }
    });
    target.tvSelectedCount = Utils.findRequiredViewAsType(source, LocalFileIds.tv_selected_count, "field 'tvSelectedCount'", TextView.class);
    view = Utils.findRequiredView(source, LocalFileIds.iv_select_all, "field 'ivSelectAll' and method 'selectedAllIconClicked'");
    target.ivSelectAll = Utils.castView(view, LocalFileIds.iv_select_all, "field 'ivSelectAll'", ImageView.class);
    view2131493975 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectedAllIconClicked();
      }
    });
    view = Utils.findRequiredView(source, LocalFileIds.iv_toolbar_toggle_menu, "field 'ivToggleMenu' and method 'showLeftMenu'");
    target.ivToggleMenu = Utils.castView(view, LocalFileIds.iv_toolbar_toggle_menu, "field 'ivToggleMenu'", ImageView.class);
    view2131493978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showLeftMenu();
      }
    });
    target.toolbarList = Utils.findRequiredViewAsType(source, LocalFileIds.toolbar_list, "field 'toolbarList'", RelativeLayout.class);
    view = Utils.findRequiredView(source, LocalFileIds.tv_save_file, "field 'tvSaveFile' and method 'onSaveFile'");
    target.tvSaveFile = Utils.castView(view, LocalFileIds.tv_save_file, "field 'tvSaveFile'", TextView.class);
    view2131494193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveFile();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled first; the listeners are removed through the stored views below, since the
    // target no longer holds them.
    target.tvFolderName = null;
    target.tvFilterName = null;
    target.ivReverseSort = null;
    target.lnBulkModeToolbar = null;
    target.ivEditFile = null;
    target.tvSelectedCount = null;
    target.ivSelectAll = null;
    target.ivToggleMenu = null;
    target.toolbarList = null;
    target.tvSaveFile = null;

    view2131494183.setOnClickListener(null);
    view2131494183 = null;
    view2131493974.setOnClickListener(null);
    view2131493974 = null;
    view2131493968.setOnClickListener(null);
    view2131493968 = null;
    view2131493975.setOnClickListener(null);
    view2131493975 = null;
    view2131493978.setOnClickListener(null);
    view2131493978 = null;
    view2131494193.setOnClickListener(null);
    view2131494193 = null;

    // Clearing target marks the bindings as released for the check at the top.
    this.target = null;
  }
}
