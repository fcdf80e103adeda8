/*
 * Binds the views of a group week user row: the constructor looks up four required children of the
 * source view by id and stores them in the target's fields, and unbind clears them. Unbind must
 * follow construction and can run only once.
 */
package jp.selrerex.android.renew.presentation.widget.calendargroupweek;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import jp.selrerex.android.renew.IdRes;
import jp.selrerex.android.renew.presentation.widget.calendarweekview.CalendarWeekGroupItemView;

public class CalendarGroupWeekUserView_ViewBinding<T extends CalendarGroupWeekUserView> implements Unbinder {
  protected T target;

  @UiThread
  public CalendarGroupWeekUserView_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws if no view with this id exists under the source or if it has a different
    // type, and the quoted field name appears in that error; the same holds for the three lookups
    // below.
    target.weekViewGroup = Utils.findRequiredViewAsType(source, IdRes.week_view_group, "field 'weekViewGroup'", CalendarWeekGroupItemView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, IdRes.iv_avatar, "field 'imgAvatar'", CircleImageView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, IdRes.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, IdRes.root_view, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of the first unbind, so a second call lands here and throws
    // rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.weekViewGroup = null;
    target.imgAvatar = null;
    target.tvGroupName = null;
    target.rootView = null;

    this.target = null;
  }
}
