/*
 * Binds two views from a source view into a link-service dialog fragment's fields when it is
 * constructed, and clears those fields again on unbind. The view is found by id in the source
 * view, and a missing view fails as soon as it is bound. A second unbind throws, because the
 * target reference is nulled after the first.
 */
package jp.selrerex.msteam.link;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.resources.IdRes;

public class LinkServiceDialogFragment_ViewBinding<T extends LinkServiceDialogFragment> implements Unbinder {
    protected T target;

    @UiThread
    public LinkServiceDialogFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.rlRoot = Utils.findRequiredViewAsType(source, IdRes.rl_root, "field 'rlRoot'", RelativeLayout.class);
        // This is a plain View lookup with no type check, unlike the RelativeLayout lookup above
        // it.
        target.viewDump = Utils.findRequiredView(source, IdRes.view_dump, "field 'viewDump'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rlRoot = null;
        target.viewDump = null;

        this.target = null;
    }
}
