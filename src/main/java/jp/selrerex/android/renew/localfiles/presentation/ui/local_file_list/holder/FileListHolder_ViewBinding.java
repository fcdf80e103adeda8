/*
 * Fills and later clears the public view fields of a FileListHolder. The constructor resolves
 * every field from the row view by id and keeps the holder as target. unbind sets each field back
 * to null and then drops the target, so it can run only once per binding.
 */
package jp.selrerex.android.renew.localfiles.presentation.ui.local_file_list.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.core.custom.swipe_layout.SwipeLayout;
import jp.selrerex.android.renew.localfiles.LocalFileIds;

public class FileListHolder_ViewBinding<T extends FileListHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup goes through Utils.findRequiredViewAsType, so a missing id or a view of another
   * class fails here, with the quoted field description in the error, instead of leaving a null
   * field behind.
   */
  @UiThread
  public FileListHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.swipeContainer = Utils.findRequiredViewAsType(source, LocalFileIds.swipe_container, "field 'swipeContainer'", SwipeLayout.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, LocalFileIds.tv_name_file, "field 'tvFileName'", TextView.class);
    target.tvSizeFile = Utils.findRequiredViewAsType(source, LocalFileIds.tv_size_file, "field 'tvSizeFile'", TextView.class);
    target.tvDtDownload = Utils.findRequiredViewAsType(source, LocalFileIds.tv_datetime_download, "field 'tvDtDownload'", TextView.class);
    target.tvTimeView = Utils.findRequiredViewAsType(source, LocalFileIds.tv_time_view, "field 'tvTimeView'", TextView.class);
    target.lnItemFile = Utils.findRequiredViewAsType(source, LocalFileIds.lnItemFile, "field 'lnItemFile'", LinearLayout.class);
    target.ivBulkMode = Utils.findRequiredViewAsType(source, LocalFileIds.iv_checkbox_bulk_mode, "field 'ivBulkMode'", ImageView.class);
    target.edNameFile = Utils.findRequiredViewAsType(source, LocalFileIds.ed_name_file, "field 'edNameFile'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeContainer = null;
    target.tvFileName = null;
    target.tvSizeFile = null;
    target.tvDtDownload = null;
    target.tvTimeView = null;
    target.lnItemFile = null;
    target.ivBulkMode = null;
    target.edNameFile = null;

    this.target = null;
  }
}
