/*
 * Assigns each of the seventeen public view fields of a MailListHolder to a view found by id under
 * the row root, and sets all of them back to null on unbind.
 */
package jp.selrerex.android.renew.mail.presentation.ui.list.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.core.custom.swipe_layout.SwipeLayout;
import jp.selrerex.android.renew.mail.IdRes;

public class MailListHolder_ViewBinding<T extends MailListHolder> implements Unbinder {
    /**
     * Set in the constructor and cleared at the end of unbind; null means this binding has already
     * been unbound.
     */
    protected T target;

    /**
     * Must be called on the UI thread. Every lookup throws if its id is missing or its view has
     * the wrong type, with the field name in the message, so the layout must contain all seventeen
     * ids with the expected types.
     */
    @UiThread
    public MailListHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.lnContainer = Utils.findRequiredViewAsType(source,
                IdRes.ll_item_mail, "field 'lnContainer'", LinearLayout.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source,
                IdRes.swipe_container, "field 'swipeLayout'", SwipeLayout.class);
        // Looked up as a TextView, so the view with this id in the layout must be a TextView or a
        // subclass of it.
        target.imgAva = Utils.findRequiredViewAsType(source,
                IdRes.img_ava, "field 'imgAva'", TextView.class);
        target.ivTicked = Utils.findRequiredViewAsType(source,
                IdRes.iv_ticked, "field 'ivTicked'", ImageView.class);
        // findRequiredView checks no type, so any View is accepted for this id.
        target.viewSnooze = Utils.findRequiredView(source,
                IdRes.view_snooze, "field 'viewSnooze'");
        target.tvSender = Utils.findRequiredViewAsType(source,
                IdRes.tv_sender, "field 'tvSender'", TextView.class);
        target.tvTopic = Utils.findRequiredViewAsType(source,
                IdRes.tv_topic, "field 'tvTopic'", TextView.class);
        target.tvBody = Utils.findRequiredViewAsType(source,
                IdRes.tv_expansive_body, "field 'tvBody'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source,
                IdRes.tv_time, "field 'tvTime'", TextView.class);
        target.imgAttach = Utils.findRequiredViewAsType(source,
                IdRes.img_attach, "field 'imgAttach'", ImageView.class);
        target.imgCalendar = Utils.findRequiredViewAsType(source,
                IdRes.img_calendar, "field 'imgCalendar'", ImageView.class);
        target.tvInboxCount = Utils.findRequiredViewAsType(source,
                IdRes.tv_inbox_count, "field 'tvInboxCount'", TextView.class);
        target.imgPriority = Utils.findRequiredViewAsType(source,
                IdRes.img_priority, "field 'imgPriority'", ImageView.class);
        target.imgStar = Utils.findRequiredViewAsType(source,
                IdRes.img_star_mark, "field 'imgStar'", ImageView.class);
        target.imgReadMark = Utils.findRequiredViewAsType(source,
                IdRes.img_read_mark, "field 'imgReadMark'", ImageView.class);
        target.ivMailStatusSigned = Utils.findRequiredViewAsType(source,
                IdRes.iv_mail_status_signed, "field 'ivMailStatusSigned'", ImageView.class);
        target.ivMailStatusSecret = Utils.findRequiredViewAsType(source,
                IdRes.iv_mail_status_secret, "field 'ivMailStatusSecret'", ImageView.class);
    }

    /**
     * Because of CallSuper, a subclass that overrides unbind must call this version so that these
     * fields are still cleared.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A repeat call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Nulling every field drops the holder's references to the row views.
        target.lnContainer = null;
        target.swipeLayout = null;
        target.imgAva = null;
        target.ivTicked = null;
        target.viewSnooze = null;
        target.tvSender = null;
        target.tvTopic = null;
        target.tvBody = null;
        target.tvTime = null;
        target.imgAttach = null;
        target.imgCalendar = null;
        target.tvInboxCount = null;
        target.imgPriority = null;
        target.imgStar = null;
        target.imgReadMark = null;
        target.ivMailStatusSigned = null;
        target.ivMailStatusSecret = null;

        // Cleared last, after all the fields, so the null check above rejects any later call.
        this.target = null;
    }
}
