/*
 * Binds the display name, text node and tag view fields of a CalendarDetailClassifyRightView to
 * views found by id in source, and nulls them in unbind.
 */
package jp.selrerex.android.renew.presentation.widget.scheduleedititemview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.core.widget.tagview.TagView;
import jp.selrerex.android.renew.IdRes;

public class CalendarDetailClassifyRightView_ViewBinding<T extends CalendarDetailClassifyRightView> implements Unbinder {
  protected T target;

  @UiThread
  public CalendarDetailClassifyRightView_ViewBinding(T target, View source) {
    this.target = target;

    target.tvDisplayName = Utils.findRequiredViewAsType(source, IdRes.tv_display_name, "field 'tvDisplayName'", TextView.class);
    target.tvTextNode = Utils.findRequiredViewAsType(source, IdRes.tv_text_node, "field 'tvTextNode'", TextView.class);
    // Like the two text views, the tag view must exist under its id and be a TagView, or the
    // lookup throws.
    target.tagClassify = Utils.findRequiredViewAsType(source, IdRes.tag_classify, "field 'tagClassify'", TagView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once; after target is cleared a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDisplayName = null;
    target.tvTextNode = null;
    target.tagClassify = null;

    this.target = null;
  }
}
