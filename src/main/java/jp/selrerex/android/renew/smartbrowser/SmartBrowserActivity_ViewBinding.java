/*
 * Binds views from a source view hierarchy into the view fields of a SmartBrowserActivity and
 * makes six of those views forward taps to activity methods. The constructor looks up each view by
 * resource id, casts it to the field's type and stores it in the activity. Clickable views are
 * also kept in this object's own fields so that unbind can later detach their listeners. The
 * expected order is one constructor call followed by at most one unbind; a second unbind throws
 * because target is already null.
 */
package jp.selrerex.android.renew.smartbrowser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextClock;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import jp.selrerex.android.R;

public class SmartBrowserActivity_ViewBinding<T extends SmartBrowserActivity> implements Unbinder {
  /**
   * Activity whose fields are filled in. It is set to null at the end of unbind, and that null is
   * what marks the bindings as cleared.
   */
  protected T target;

  /**
   * Private copy of the mail panel container view. unbind nulls the activity's fields first, so it
   * needs this reference to remove the click listener afterwards.
   */
  private View mailPanelContainerView;

  private View settingPanelView;

  private View schedulePanelView;

  private View topScreenPanelView;

  private View notificationConatinerPanelView;

  private View ivReloadView;

  @UiThread
  public SmartBrowserActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvHeaderName = Utils.findRequiredViewAsType(source, R.id.header_name, "field 'tvHeaderName'", TextView.class);
    target.dateTime = Utils.findRequiredViewAsType(source, R.id.date_time, "field 'dateTime'", TextView.class);
    target.tvScheduleCount = Utils.findRequiredViewAsType(source, R.id.tv_schedule_count, "field 'tvScheduleCount'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", FrameLayout.class);
    View view;
    // Lookup and cast are separate steps because the same view is both assigned to a field and
    // given a listener. The description string names both so a failure message points at each use.
    view = Utils.findRequiredView(source, R.id.mail_panel_container, "field 'mailPanelContainer' and method 'onGetMenuTree'");
    target.mailPanelContainer = Utils.castView(view, R.id.mail_panel_container, "field 'mailPanelContainer'", ConstraintLayout.class);
    mailPanelContainerView = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending, so a fast double tap runs onGetMenuTree once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler calls through the constructor parameter, not this.target, so clearing
        // this.target in unbind does not stop it. Removing the listener in unbind is what stops
        // it.
        target.onGetMenuTree();
      }
    });
    target.tvScheduleTitle = Utils.findRequiredViewAsType(source, R.id.tv_event_title, "field 'tvScheduleTitle'", TextView.class);
    target.tvScheduleTime = Utils.findRequiredViewAsType(source, R.id.tv_event_time, "field 'tvScheduleTime'", TextView.class);
    target.tvScheduleEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty_event, "field 'tvScheduleEmpty'", TextView.class);
    target.tvScheduleLocation = Utils.findRequiredViewAsType(source, R.id.tv_event_location, "field 'tvScheduleLocation'", TextView.class);
    target.eventContentContainer = Utils.findRequiredViewAsType(source, R.id.event_content_container, "field 'eventContentContainer'", ConstraintLayout.class);
    target.badgeMailContainer = Utils.findRequiredViewAsType(source, R.id.badge_mail_container, "field 'badgeMailContainer'", ConstraintLayout.class);
    target.tvBadeCountTotal = Utils.findRequiredViewAsType(source, R.id.badge_count_mail_total, "field 'tvBadeCountTotal'", TextView.class);
    target.tvBadeCountFolder = Utils.findRequiredViewAsType(source, R.id.badge_count_mail_folder_selected, "field 'tvBadeCountFolder'", TextView.class);
    target.pbScheduleBadge = Utils.findRequiredViewAsType(source, R.id.pb_schedule_badge, "field 'pbScheduleBadge'", ProgressBar.class);
    target.pbMailBadge = Utils.findRequiredViewAsType(source, R.id.pb_mail_badge, "field 'pbMailBadge'", ProgressBar.class);
    target.swipeRefreshContainer = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_container, "field 'swipeRefreshContainer'", SwipeRefreshLayout.class);
    target.textClock = Utils.findRequiredViewAsType(source, R.id.digital_clock, "field 'textClock'", TextClock.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.smart_browser_content_container, "field 'contentContainer'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.setting_panel, "field 'settingPanel' and method 'onShowSetting'");
    target.settingPanel = Utils.castView(view, R.id.setting_panel, "field 'settingPanel'", ConstraintLayout.class);
    settingPanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.schedule_panel, "field 'schedulePanel' and method 'showCalendar'");
    target.schedulePanel = Utils.castView(view, R.id.schedule_panel, "field 'schedulePanel'", ConstraintLayout.class);
    schedulePanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showCalendar();
      }
    });
    // This panel gets no listener. Taps in this area reach showAnnounceService through the
    // notification panel container bound below.
    target.notificationPanel = Utils.findRequiredViewAsType(source, R.id.notification_panel, "field 'notificationPanel'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.top_screen_panel, "field 'topScreenPanel' and method 'showTopScreen'");
    target.topScreenPanel = Utils.castView(view, R.id.top_screen_panel, "field 'topScreenPanel'", ConstraintLayout.class);
    topScreenPanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showTopScreen();
      }
    });
    // Also bound without a listener. Mail taps are handled by mailPanelContainer above.
    target.mailPanel = Utils.findRequiredViewAsType(source, R.id.mail_panel, "field 'mailPanel'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.notification_panel_container, "field 'notificationConatinerPanel' and method 'showAnnounceService'");
    target.notificationConatinerPanel = Utils.castView(view, R.id.notification_panel_container, "field 'notificationConatinerPanel'", ConstraintLayout.class);
    notificationConatinerPanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showAnnounceService();
      }
    });
    // The reload icon is the only ImageView binding. Its tap calls onReload, next to the swipe
    // refresh container bound earlier.
    view = Utils.findRequiredView(source, R.id.iv_reload, "field 'ivReload' and method 'onReload'");
    target.ivReload = Utils.castView(view, R.id.iv_reload, "field 'ivReload'", ImageView.class);
    ivReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReload();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the guard and the field clearing work on one reference while this.target
    // is cleared only at the very end.
    T target = this.target;
    // Guards against a second unbind. Without it, the listener-removal calls below would act on
    // views that a first unbind already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping every view reference lets the activity release the hierarchy. Any activity code
    // that touches these fields after unbind finds null.
    target.tvHeaderName = null;
    target.dateTime = null;
    target.tvScheduleCount = null;
    target.root = null;
    target.mailPanelContainer = null;
    target.tvScheduleTitle = null;
    target.tvScheduleTime = null;
    target.tvScheduleEmpty = null;
    target.tvScheduleLocation = null;
    target.eventContentContainer = null;
    target.badgeMailContainer = null;
    target.tvBadeCountTotal = null;
    target.tvBadeCountFolder = null;
    target.pbScheduleBadge = null;
    target.pbMailBadge = null;
    target.swipeRefreshContainer = null;
    target.textClock = null;
    target.contentContainer = null;
    target.settingPanel = null;
    target.schedulePanel = null;
    target.notificationPanel = null;
    target.topScreenPanel = null;
    target.mailPanel = null;
    target.notificationConatinerPanel = null;
    target.ivReload = null;

    // Listeners are removed through the saved views because the matching activity fields were
    // nulled just above. Each saved view is then cleared too.
    mailPanelContainerView.setOnClickListener(null);
    mailPanelContainerView = null;
    settingPanelView.setOnClickListener(null);
    settingPanelView = null;
    schedulePanelView.setOnClickListener(null);
    schedulePanelView = null;
    topScreenPanelView.setOnClickListener(null);
    topScreenPanelView = null;
    notificationConatinerPanelView.setOnClickListener(null);
    notificationConatinerPanelView = null;
    ivReloadView.setOnClickListener(null);
    ivReloadView = null;

    // Cleared last, so the guard above rejects any later unbind call.
    this.target = null;
  }
}
