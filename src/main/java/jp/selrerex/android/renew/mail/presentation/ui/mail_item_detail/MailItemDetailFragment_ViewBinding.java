/*
 * Connects the views of an inflated mail detail layout to fields of a MailItemDetailFragment and
 * attaches click handlers to them with ButterKnife's Utils, and unbind reverses both steps. The
 * constructor looks up each id in source and casts the view to the field's type, so a missing view
 * or a view of the wrong type fails at binding, and the description string names the field or
 * method involved. The binding keeps its own references to every clickable view, so unbind can
 * still remove their listeners after the fragment's fields are cleared. Create one binding per
 * view hierarchy and unbind it exactly once, because a second unbind throws.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.mail.IdRes;
import jp.selrerex.android.renew.mail.presentation.custom.webview.MailDetailHeaderContainer;
import jp.selrerex.android.renew.mail.presentation.custom.webview.MailWebView;

public class MailItemDetailFragment_ViewBinding<T extends MailItemDetailFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, and null afterwards, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * These references are kept only so unbind can detach listeners, including from the three
   * compose buttons, which have no field on the fragment.
   */
  private View tvShowHideReceiverDetailView;

  private View ivUpdateReadStatusView;

  private View ivRespondMailMeetingView;

  private View rlMeetingContainerView;

  private View ivReplyView;

  private View ivReplyAllView;

  private View ivForwardView;

  @UiThread
  public MailItemDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused scratch reference for each view that needs both a field and a listener, or a listener
    // only.
    View view;
    target.tvSender = Utils.findRequiredViewAsType(source, IdRes.tv_mail_sender, "field 'tvSender'", TextView.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, IdRes.rlHeader, "field 'rlHeader'", MailDetailHeaderContainer.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, IdRes.tv_subject, "field 'tvSubject'", TextView.class);
    target.lnReceiversList = Utils.findRequiredViewAsType(source, IdRes.lnReceiverList, "field 'lnReceiversList'", LinearLayout.class);
    target.wvMailBody = Utils.findRequiredViewAsType(source, IdRes.wvMailBody, "field 'wvMailBody'", MailWebView.class);
    target.tvTmpAddress = Utils.findRequiredViewAsType(source, IdRes.tvShowTmpAddress, "field 'tvTmpAddress'", TextView.class);
    // The view is looked up and cast in separate steps because the uncast View is also stored and
    // given a listener; the description lists both the field and the method so a lookup failure
    // names both.
    view = Utils.findRequiredView(source, IdRes.tvShowHideReceiverDetail, "field 'tvShowHideReceiverDetail' and method 'showHideReceiversDetail'");
    target.tvShowHideReceiverDetail = Utils.castView(view, IdRes.tvShowHideReceiverDetail, "field 'tvShowHideReceiverDetail'", TextView.class);
    tvShowHideReceiverDetailView = view;
    // The debouncing listener drops a click that arrives too quickly after an earlier accepted
    // click, so a double tap reaches the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showHideReceiversDetail();
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, IdRes.tvDetailDate, "field 'tvDate'", TextView.class);
    target.rvAttachFile = Utils.findRequiredViewAsType(source, IdRes.rvDetailAttachFile, "field 'rvAttachFile'", RecyclerView.class);
    target.llAttachFile = Utils.findRequiredViewAsType(source, IdRes.ll_attach_file, "field 'llAttachFile'", LinearLayout.class);
    target.tvAttachFileCount = Utils.findRequiredViewAsType(source, IdRes.tv_attach_file_count, "field 'tvAttachFileCount'", TextView.class);
    target.prgLoading = Utils.findRequiredViewAsType(source, IdRes.prgLoading, "field 'prgLoading'", ProgressBar.class);
    view = Utils.findRequiredView(source, IdRes.ivUpdateReadStatus, "field 'ivUpdateReadStatus' and method 'updateReadIconClicked'");
    target.ivUpdateReadStatus = Utils.castView(view, IdRes.ivUpdateReadStatus, "field 'ivUpdateReadStatus'", ImageView.class);
    ivUpdateReadStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateReadIconClicked();
      }
    });
    view = Utils.findRequiredView(source, IdRes.ivRespondMailMeeting, "field 'ivRespondMailMeeting' and method 'ivRespondMailMeetingClick'");
    target.ivRespondMailMeeting = Utils.castView(view, IdRes.ivRespondMailMeeting, "field 'ivRespondMailMeeting'", ImageView.class);
    ivRespondMailMeetingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ivRespondMailMeetingClick();
      }
    });
    target.rvResponseType = Utils.findRequiredViewAsType(source, IdRes.rvResponseType, "field 'rvResponseType'", RecyclerView.class);
    // The id rlMeetingContainer is bound to the field named rvMeetingContainer, and clicking the
    // container passes the container itself to hideMeetingLayout.
    view = Utils.findRequiredView(source, IdRes.rlMeetingContainer, "field 'rvMeetingContainer' and method 'hideMeetingLayout'");
    target.rvMeetingContainer = Utils.castView(view, IdRes.rlMeetingContainer, "field 'rvMeetingContainer'", RelativeLayout.class);
    rlMeetingContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam casts the clicked view to the handler's parameter type; if the cast fails, the
        // error names doClick and hideMeetingLayout with argument index 0.
        target.hideMeetingLayout((RelativeLayout) Utils.castParam(v, "doClick", 0, "hideMeetingLayout", 0));
      }
    });
    target.edtResponseMessage = Utils.findRequiredViewAsType(source, IdRes.edtRespondMessage, "field 'edtResponseMessage'", EditText.class);
    target.frAvatarContainer = Utils.findRequiredViewAsType(source, IdRes.frAvatarContainer, "field 'frAvatarContainer'", FrameLayout.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, IdRes.rlContainer, "field 'rlContainer'", RelativeLayout.class);
    target.ivMailStatusSigned = Utils.findRequiredViewAsType(source, IdRes.iv_mail_status_signed, "field 'ivMailStatusSigned'", ImageView.class);
    target.ivMailStatusSecret = Utils.findRequiredViewAsType(source, IdRes.iv_mail_status_secret, "field 'ivMailStatusSecret'", ImageView.class);
    target.lnBottom = Utils.findRequiredViewAsType(source, IdRes.lnBottom, "field 'lnBottom'", LinearLayout.class);
    // Reply, reply-all and forward all call the same composeMail method with the clicked
    // ImageView, so composeMail has to tell the three buttons apart from the view it receives.
    view = Utils.findRequiredView(source, IdRes.ivReply, "method 'composeMail'");
    ivReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.composeMail((ImageView) Utils.castParam(v, "doClick", 0, "composeMail", 0));
      }
    });
    view = Utils.findRequiredView(source, IdRes.ivReplyAll, "method 'composeMail'");
    ivReplyAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.composeMail((ImageView) Utils.castParam(v, "doClick", 0, "composeMail", 0));
      }
    });
    view = Utils.findRequiredView(source, IdRes.ivForward, "method 'composeMail'");
    ivForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.composeMail((ImageView) Utils.castParam(v, "doClick", 0, "composeMail", 0));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local once, so the check and the clearing below all work on the same
    // reference.
    T target = this.target;
    // A second unbind fails here because the last step of the first unbind sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every bound field stops the fragment from holding on to views of a layout that is
    // being torn down.
    target.tvSender = null;
    target.rlHeader = null;
    target.tvSubject = null;
    target.lnReceiversList = null;
    target.wvMailBody = null;
    target.tvTmpAddress = null;
    target.tvShowHideReceiverDetail = null;
    target.tvDate = null;
    target.rvAttachFile = null;
    target.llAttachFile = null;
    target.tvAttachFileCount = null;
    target.prgLoading = null;
    target.ivUpdateReadStatus = null;
    target.ivRespondMailMeeting = null;
    target.rvResponseType = null;
    target.rvMeetingContainer = null;
    target.edtResponseMessage = null;
    target.frAvatarContainer = null;
    target.rlContainer = null;
    target.ivMailStatusSigned = null;
    target.ivMailStatusSecret = null;
    target.lnBottom = null;

    // Each anonymous listener captures target, so removing the listeners means the views no longer
    // refer to the fragment.
    tvShowHideReceiverDetailView.setOnClickListener(null);
    tvShowHideReceiverDetailView = null;
    ivUpdateReadStatusView.setOnClickListener(null);
    ivUpdateReadStatusView = null;
    ivRespondMailMeetingView.setOnClickListener(null);
    ivRespondMailMeetingView = null;
    rlMeetingContainerView.setOnClickListener(null);
    rlMeetingContainerView = null;
    ivReplyView.setOnClickListener(null);
    ivReplyView = null;
    ivReplyAllView.setOnClickListener(null);
    ivReplyAllView = null;
    ivForwardView.setOnClickListener(null);
    ivForwardView = null;

    this.target = null;
  }
}
