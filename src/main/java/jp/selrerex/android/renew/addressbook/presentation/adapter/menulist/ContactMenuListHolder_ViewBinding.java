/*
 * Looks up the holder's two views inside the row and writes them into its fields. unbind clears
 * those fields again.
 */
package jp.selrerex.android.renew.addressbook.presentation.adapter.menulist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.addressbook.AddressBookIds;

public class ContactMenuListHolder_ViewBinding<T extends ContactMenuListHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ContactMenuListHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Fails with an exception naming the field if the id is absent from the row or the view
        // found has a different type.
        target.tvAvatar = Utils.findRequiredViewAsType(source, AddressBookIds.iv_avatar, "field 'tvAvatar'", ImageView.class);
        target.tvGroupName = Utils.findRequiredViewAsType(source, AddressBookIds.tv_group_name, "field 'tvGroupName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind is an error, because target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tvAvatar = null;
        target.tvGroupName = null;
        this.target = null;
    }
}
