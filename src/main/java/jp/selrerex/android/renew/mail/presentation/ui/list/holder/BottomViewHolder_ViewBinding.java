/*
 * Assigns a BottomViewHolder's three view fields from views found under a root view, and clears
 * them again on unbind.
 */
package jp.selrerex.android.renew.mail.presentation.ui.list.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.mail.IdRes;

public class BottomViewHolder_ViewBinding<T extends BottomViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BottomViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the error message.
    target.progressBar = Utils
                    .findRequiredViewAsType(source, IdRes.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.container = Utils
                    .findRequiredViewAsType(source, IdRes.container, "field 'container'", RelativeLayout.class);
    target.tvNext = Utils
                    .findRequiredViewAsType(source, IdRes.tv_maillist_next, "field 'tvNext'", TextView.class);
  }

  @CallSuper @Override public void unbind() {
    T target = this.target;
    // A second unbind() throws instead of repeating the work, because target is set to null at the
    // end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.progressBar = null;
    target.container = null;
    target.tvNext = null;

    // Dropping the reference releases the holder and marks this binding as already used.
    this.target = null;
  }
}
