/*
 * Holds the views of one mail row for the list. The constructor first applies the current scale
 * level from MailMenuState to the row's text through ScalableViewUtil. It then binds every public
 * field with ButterKnife, so the code that fills the row can set the sender, subject, body, time
 * and status icons directly.
 */
package jp.selrerex.android.renew.mail.presentation.ui.list.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.selrerex.android.renew.core.custom.swipe_layout.SwipeLayout;
import jp.selrerex.android.renew.mail.R;
import jp.selrerex.android.renew.mail.composition.MailMenuState;
import jp.selrerex.android.ui.util.ScalableViewUtil;

public class MailListHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.ll_item_mail)
    public LinearLayout lnContainer;
    @BindView(R.id.swipe_container)
    public SwipeLayout swipeLayout;
    /**
     * Bound as a TextView, not an ImageView, and any layout used with this holder must match that.
     */
    @BindView(R.id.img_ava)
    public TextView imgAva;
    @BindView(R.id.iv_ticked)
    public ImageView ivTicked;
    @BindView(R.id.view_snooze)
    public View viewSnooze;
    @BindView(R.id.tv_sender)
    public TextView tvSender;
    @BindView(R.id.tv_topic)
    public TextView tvTopic;
    @BindView(R.id.tv_expansive_body)
    public TextView tvBody;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.img_attach)
    public ImageView imgAttach;
    @BindView(R.id.img_calendar)
    public ImageView imgCalendar;
    @BindView(R.id.tv_inbox_count)
    public TextView tvInboxCount;
    @BindView(R.id.img_priority)
    public ImageView imgPriority;
    @BindView(R.id.img_star_mark)
    public ImageView imgStar;
    @BindView(R.id.img_read_mark)
    public ImageView imgReadMark;
    @BindView(R.id.iv_mail_status_signed)
    public ImageView ivMailStatusSigned;
    @BindView(R.id.iv_mail_status_secret)
    public ImageView ivMailStatusSecret;

    public MailListHolder(View view) {
        super(view);
        // The cast requires the row root to be a ViewGroup, otherwise a ClassCastException is
        // thrown. The scale level is read only once, in this constructor, so a later change is not
        // picked up here for a holder that already exists.
        ScalableViewUtil.setTextSizeForTextView((ViewGroup) view, MailMenuState.getInstance().getScaleLevel());
        ButterKnife.bind(this, view);
    }
}
