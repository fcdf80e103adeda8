/*
 * Binds and releases the two view fields of a member row holder: the constructor looks both views
 * up in the source view, and unbind clears them along with the stored target.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_day.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.R;

public class CalendarMemberListViewHolder_ViewBinding<T extends CalendarMemberListViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public CalendarMemberListViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class; the quoted
        // text names the field in that error.
        target.tvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'tvAvatar'", ImageView.class);
        target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already cleared and throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvAvatar = null;
        target.tvGroupName = null;

        this.target = null;
    }
}
