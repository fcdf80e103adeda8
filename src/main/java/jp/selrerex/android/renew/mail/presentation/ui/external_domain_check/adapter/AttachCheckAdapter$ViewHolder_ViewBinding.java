package jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.mail.IdRes;

/**
 * Fills the holder's view fields from the row and clears them on unbind.
 */
public class AttachCheckAdapter$ViewHolder_ViewBinding<T extends AttachCheckAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AttachCheckAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the row has no view with this id, or it has the wrong type, so layout and fields
    // must stay in sync.
    target.ivThumbnail = Utils.findRequiredViewAsType(source, IdRes.iv_thumbnail, "field 'ivThumbnail'", ImageView.class);
    target.tvFileSize = Utils.findRequiredViewAsType(source, IdRes.tvSizeFile, "field 'tvFileSize'", TextView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, IdRes.tv_file_name, "field 'tvFileName'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivThumbnail = null;
    target.tvFileSize = null;
    target.tvFileName = null;

    this.target = null;
  }
}
