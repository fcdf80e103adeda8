/*
 * Binds the label and day number text views of a label cell by id, and clears both fields on
 * unbind.
 */
package jp.selrerex.android.renew.presentation.widget.calendargroupweek.cell;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.IdRes;

public class LabelGroupWeekCellView_ViewBinding<T extends LabelGroupWeekCellView> implements Unbinder {
  protected T target;

  @UiThread
  public LabelGroupWeekCellView_ViewBinding(T target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, IdRes.text, "field 'text'", TextView.class);
    target.dayNumber = Utils.findRequiredViewAsType(source, IdRes.day_number, "field 'dayNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbind is single use: a second call throws here because the target was cleared the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.text = null;
    target.dayNumber = null;

    this.target = null;
  }
}
