/*
 * Binds the main activity's layout views to its fields and routes their clicks to its handler
 * methods, then undoes all of it. The constructor finds each view by resource id under the source
 * view and casts it to the field's type. For clickable views it attaches a debouncing listener
 * that calls a method on the target. Those views are kept in private fields so that unbind can
 * detach their listeners. unbind clears the fields and listeners once and throws if called again.
 */
package jp.selrerex.msteam.presentation.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.msteam.presentation.ui.custom.DisabledSwipeViewPager;
import jp.selrerex.resources.R;

public class MSTMainActivity_ViewBinding<T extends MSTMainActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; unbind uses null here to detect a second call.
   */
  protected T target;

  /**
   * These view fields exist only so that unbind can remove the click listeners set in the
   * constructor.
   */
  private View viewIvToggle;

  private View viewTvUserStatus;

  private View viewIvProfilePicture;

  private View viewLlPeopleMode;

  private View viewRlPeople;

  private View viewRlTeams;

  private View viewRlBack;

  /**
   * Must run on the UI thread. If a view is missing or has the wrong type, the lookup throws, and
   * the quoted text names the affected field and method in the message.
   */
  @UiThread
  public MSTMainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for each view that needs both a field and a listener, so each view is
    // copied to its own field before the next lookup.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_toggle, "field 'ivToggle' and method 'onToogleClick'");
    target.ivToggle = Utils.castView(view, R.id.iv_toggle, "field 'ivToggle'", ImageView.class);
    viewIvToggle = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToogleClick();
      }
    });
    target.drawerTeam = Utils.findRequiredViewAsType(source, R.id.drawer_team, "field 'drawerTeam'", DrawerLayout.class);
    target.rlDrawer = Utils.findRequiredViewAsType(source, R.id.rl_drawer, "field 'rlDrawer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_user_status, "field 'tvUserStatus' and method 'onUserStatusClick'");
    target.tvUserStatus = Utils.castView(view, R.id.tv_user_status, "field 'tvUserStatus'", TextView.class);
    viewTvUserStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam casts the clicked view (argument 0 of doClick) to the type of parameter 0 of
        // onUserStatusClick and fails if the type does not match.
        target.onUserStatusClick(Utils.castParam(v, "doClick", 0, "onUserStatusClick", 0));
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.main_view_pager, "field 'viewPager'", DisabledSwipeViewPager.class);
    target.ivPeople = Utils.findRequiredViewAsType(source, R.id.iv_people, "field 'ivPeople'", ImageView.class);
    target.ivTeams = Utils.findRequiredViewAsType(source, R.id.iv_teams, "field 'ivTeams'", ImageView.class);
    target.tvPageName = Utils.findRequiredViewAsType(source, R.id.tv_page_name, "field 'tvPageName'", TextView.class);
    target.mstContainer = Utils.findRequiredViewAsType(source, R.id.mst_container, "field 'mstContainer'", RelativeLayout.class);
    target.tvSwitchPeopleMode = Utils.findRequiredViewAsType(source, R.id.tv_people_mode, "field 'tvSwitchPeopleMode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_people_mode, "field 'llPeopleMode' and method 'onPeopleModeClick'");
    target.llPeopleMode = Utils.castView(view, R.id.ll_people_mode, "field 'llPeopleMode'", LinearLayout.class);
    viewLlPeopleMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPeopleModeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_profile_picture, "field 'ivProfilePicture' and method 'onAvatarClick'");
    target.ivProfilePicture = Utils.castView(view, R.id.iv_profile_picture, "field 'ivProfilePicture'", ImageView.class);
    viewIvProfilePicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAvatarClick();
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    // rlPeople, rlTeams and rlBack get no field on the activity; they are only given a click
    // handler, so the view is kept here alone.
    view = Utils.findRequiredView(source, R.id.rlPeople, "method 'onRlPeopleClick'");
    viewRlPeople = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRlPeopleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlTeams, "method 'onRlTeamsClick'");
    viewRlTeams = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRlTeamsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlBack, "method 'onBackButton'");
    viewRlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButton();
      }
    });
  }

  /**
   * Subclasses that override this must call super. A second call throws IllegalStateException,
   * because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity's view fields are nulled so the activity no longer holds the views once
    // unbound.
    target.ivToggle = null;
    target.drawerTeam = null;
    target.rlDrawer = null;
    target.tvUserStatus = null;
    target.viewPager = null;
    target.ivPeople = null;
    target.ivTeams = null;
    target.tvPageName = null;
    target.mstContainer = null;
    target.tvSwitchPeopleMode = null;
    target.llPeopleMode = null;
    target.ivProfilePicture = null;
    target.tvUserName = null;

    // Each listener captures the target, so it is removed to stop the views from calling into the
    // activity after unbinding.
    viewIvToggle.setOnClickListener(null);
    viewIvToggle = null;
    viewTvUserStatus.setOnClickListener(null);
    viewTvUserStatus = null;
    viewLlPeopleMode.setOnClickListener(null);
    viewLlPeopleMode = null;
    viewIvProfilePicture.setOnClickListener(null);
    viewIvProfilePicture = null;
    viewRlPeople.setOnClickListener(null);
    viewRlPeople = null;
    viewRlTeams.setOnClickListener(null);
    viewRlTeams = null;
    viewRlBack.setOnClickListener(null);
    viewRlBack = null;

    // Marks the bindings as cleared, so a second unbind call fails at the check above.
    this.target = null;
  }
}
