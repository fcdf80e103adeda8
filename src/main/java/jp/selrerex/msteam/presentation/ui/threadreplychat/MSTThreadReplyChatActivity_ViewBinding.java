/*
 * Connects MSTThreadReplyChatActivity's view fields and back-button handler to views found under a
 * source view, and undoes that in unbind. The constructor writes straight into the target's
 * fields, so they must be reachable from this package. unbind may run at most once, because it
 * clears target and fails on a second call.
 */
package jp.selrerex.msteam.presentation.ui.threadreplychat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.msteam.presentation.ui.custom.MSTInputView;
import jp.selrerex.resources.IdRes;

public class MSTThreadReplyChatActivity_ViewBinding<T extends MSTThreadReplyChatActivity> implements Unbinder {

    protected T target;
    private View imgBackView;

    @UiThread
    public MSTThreadReplyChatActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required: if the id is missing or the view has another type, Butter Knife
        // throws with the quoted field description in its message.
        target.rvThreadReply = Utils.findRequiredViewAsType(source, IdRes.rv_thread_reply, "field 'rvThreadReply'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, IdRes.sw_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.tvTeamChannel = Utils.findRequiredViewAsType(source, IdRes.tv_team_channel, "field 'tvTeamChannel'", TextView.class);
        target.mstInputView = Utils.findRequiredViewAsType(source, IdRes.mst_input_view, "field 'mstInputView'", MSTInputView.class);
        View view;
        view = Utils.findRequiredView(source, IdRes.img_back, "method 'clickBack'");
        // The back view is kept in a field so unbind can later detach its click listener.
        imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call fails here before touching any
        // cleared view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvThreadReply = null;
        target.swipeLayout = null;
        target.tvTeamChannel = null;
        target.mstInputView = null;
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        this.target = null;
    }
}
