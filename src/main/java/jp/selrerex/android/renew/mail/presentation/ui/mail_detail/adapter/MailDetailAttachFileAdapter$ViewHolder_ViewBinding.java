package jp.selrerex.android.renew.mail.presentation.ui.mail_detail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import jp.selrerex.android.renew.mail.IdRes;

/**
 * Looks up each holder view by id and fails at once if a view is missing or has the wrong type.
 * The quoted field name appears in that error.
 */
public class MailDetailAttachFileAdapter$ViewHolder_ViewBinding<T extends MailDetailAttachFileAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MailDetailAttachFileAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivThumbnail = butterknife.internal.Utils.findRequiredViewAsType(source, IdRes.iv_thumbnail, "field 'ivThumbnail'", ImageView.class);
    target.tvFileSize = butterknife.internal.Utils.findRequiredViewAsType(source, IdRes.tvSizeFile, "field 'tvFileSize'", TextView.class);
    target.tvFileName = butterknife.internal.Utils.findRequiredViewAsType(source, IdRes.tv_file_name, "field 'tvFileName'", TextView.class);
    target.attachContainer = butterknife.internal.Utils.findRequiredViewAsType(source, IdRes.attach_container, "field 'attachContainer'", RelativeLayout.class);
    target.ivUpload = butterknife.internal.Utils.findRequiredViewAsType(source, IdRes.iv_upload, "field 'ivUpload'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivThumbnail = null;
    target.tvFileSize = null;
    target.tvFileName = null;
    target.attachContainer = null;
    target.ivUpload = null;

    // Clearing target marks the binding as released. Every view field is nulled before this.
    this.target = null;
  }
}
