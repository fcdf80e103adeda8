/*
 * Connects a CalendarModifyFragment to its inflated layout through ButterKnife. The constructor
 * finds each view by id in source, casts it where a type is needed and stores it on the fragment.
 * For ten clickable views it also installs a debounced listener that forwards taps to a fragment
 * handler, and it keeps its own reference to each of those views. unbind() undoes this: it nulls
 * the fragment's view fields, detaches every listener and drops the target, so a second call
 * throws.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_modify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.IdRes;
import jp.selrerex.android.renew.core.widget.tagview.TagView;
import jp.selrerex.android.ui.view.SecureEditText;

public class CalendarModifyFragment_ViewBinding<T extends CalendarModifyFragment> implements Unbinder {
  /**
   * The fragment being bound; it becomes null after unbind, and that is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Each of these fields holds a view that was given a listener. unbind nulls the fragment's
   * fields before it uses these, so these copies are the only way back to the views for clearing
   * their listeners.
   */
  private View tvBeginDateView;
  private View tvBeginTimeView;
  private View tvEndDateView;
  private View tvEndTimeView;
  private View tvRegisterTypeView;
  private View tvGroupView;
  private View tvTimezoneBeginView;
  private View tvTimezoneEndView;
  private View tvResourceGroupView;
  /**
   * The one clickable view with no matching fragment field; this reference is the only handle
   * unbind has on it.
   */
  private View layoutSwitchAllDayView;

  /**
   * Must run on the UI thread. If any lookup throws, the constructor aborts and the fields and
   * listeners set before that point stay in place.
   */
  @UiThread
  public CalendarModifyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for every clickable id: the view is found once, cast into the fragment field, saved
    // for unbind, then given its listener.
    View view;
    // Throws IllegalStateException if the id is missing from source, or if the view is not a
    // SecureEditText. The message is built from the quoted description, here naming etTitle.
    target.etTitle = Utils.findRequiredViewAsType(source, IdRes.et_title, "field 'etTitle'", SecureEditText.class);
    target.switchAllDay = Utils.findRequiredViewAsType(source, IdRes.switch_all_day, "field 'switchAllDay'", SwitchCompat.class);
    // The description names both the field and the handler, so a missing view is reported against
    // both. The cast follows in a separate step because the same view also needs a listener.
    view = Utils.findRequiredView(source, IdRes.tv_begin_date, "field 'tvBeginDate' and method 'onPickStartDate'");
    target.tvBeginDate = Utils.castView(view, IdRes.tv_begin_date, "field 'tvBeginDate'", TextView.class);
    tvBeginDateView = view;
    // Listener classes are not declared in binding order: AllDayClickListener, for the all-day
    // layout, comes second. Check each doClick before reordering.
    view.setOnClickListener(new BeginDateClickListener(this, target));
    view = Utils.findRequiredView(source, IdRes.tv_begin_time, "field 'tvBeginTime' and method 'onPickStartTime'");
    target.tvBeginTime = Utils.castView(view, IdRes.tv_begin_time, "field 'tvBeginTime'", TextView.class);
    tvBeginTimeView = view;
    view.setOnClickListener(new BeginTimeClickListener(this, target));
    view = Utils.findRequiredView(source, IdRes.tv_end_date, "field 'tvEndDate' and method 'onPickEndDate'");
    target.tvEndDate = Utils.castView(view, IdRes.tv_end_date, "field 'tvEndDate'", TextView.class);
    tvEndDateView = view;
    view.setOnClickListener(new EndDateClickListener(this, target));
    view = Utils.findRequiredView(source, IdRes.tv_end_time, "field 'tvEndTime' and method 'onPickEndTime'");
    target.tvEndTime = Utils.castView(view, IdRes.tv_end_time, "field 'tvEndTime'", TextView.class);
    tvEndTimeView = view;
    view.setOnClickListener(new EndTimeClickListener(this, target));
    target.etLocation = Utils.findRequiredViewAsType(source, IdRes.et_location, "field 'etLocation'", SecureEditText.class);
    target.etDescription = Utils.findRequiredViewAsType(source, IdRes.et_description, "field 'etDescription'", SecureEditText.class);
    target.tvUserGroupLabel = Utils.findRequiredViewAsType(source, IdRes.tv_user_group_label, "field 'tvUserGroupLabel'", TextView.class);
    target.tvRegisterTypeLabel = Utils.findRequiredViewAsType(source, IdRes.tv_register_type_label, "field 'tvRegisterTypeLabel'", TextView.class);
    view = Utils.findRequiredView(source, IdRes.tv_register_type, "field 'tvRegisterType' and method 'onPickRegisterType'");
    target.tvRegisterType = Utils.castView(view, IdRes.tv_register_type, "field 'tvRegisterType'", TextView.class);
    tvRegisterTypeView = view;
    view.setOnClickListener(new RegisterTypeClickListener(this, target));
    view = Utils.findRequiredView(source, IdRes.tv_group, "field 'tvGroup' and method 'onPickGroup'");
    target.tvGroup = Utils.castView(view, IdRes.tv_group, "field 'tvGroup'", TextView.class);
    tvGroupView = view;
    view.setOnClickListener(new GroupClickListener(this, target));
    // Looked up without a type check, so this field and ivTimezone receive plain View references.
    target.layoutTimezone = Utils.findRequiredView(source, IdRes.layout_timezone, "field 'layoutTimezone'");
    target.ivTimezone = Utils.findRequiredView(source, IdRes.iv_timezone, "field 'ivTimezone'");
    view = Utils.findRequiredView(source, IdRes.tv_timezone_begin, "field 'tvTimezoneBegin' and method 'onPickTimezoneBegin'");
    target.tvTimezoneBegin = Utils.castView(view, IdRes.tv_timezone_begin, "field 'tvTimezoneBegin'", TextView.class);
    tvTimezoneBeginView = view;
    view.setOnClickListener(new TimezoneBeginClickListener(this, target));
    view = Utils.findRequiredView(source, IdRes.tv_timezone_end, "field 'tvTimezoneEnd' and method 'onPickTimezoneEnd'");
    target.tvTimezoneEnd = Utils.castView(view, IdRes.tv_timezone_end, "field 'tvTimezoneEnd'", TextView.class);
    tvTimezoneEndView = view;
    view.setOnClickListener(new TimezoneEndClickListener(this, target));
    target.tvResourceGroupLabel = Utils.findRequiredViewAsType(source, IdRes.tv_resource_group_label, "field 'tvResourceGroupLabel'", TextView.class);
    view = Utils.findRequiredView(source, IdRes.tv_resource_group, "field 'tvResourceGroup' and method 'onPickResources'");
    target.tvResourceGroup = Utils.castView(view, IdRes.tv_resource_group, "field 'tvResourceGroup'", TextView.class);
    tvResourceGroupView = view;
    view.setOnClickListener(new ResourceGroupClickListener(this, target));
    target.tagViewGroup = Utils.findRequiredViewAsType(source, IdRes.tag_group, "field 'tagViewGroup'", TagView.class);
    target.tagViewResources = Utils.findRequiredViewAsType(source, IdRes.tag_resource, "field 'tagViewResources'", TagView.class);
    target.ivResources = Utils.findRequiredViewAsType(source, IdRes.iv_resources, "field 'ivResources'", ImageView.class);
    target.layoutResources = Utils.findRequiredView(source, IdRes.layout_resources, "field 'layoutResources'");
    target.gridLayout = Utils.findRequiredViewAsType(source, IdRes.grid_layout, "field 'gridLayout'", GridLayout.class);
    // Only a handler is bound here: taps anywhere on the all-day row call onSwitchAllDay, while
    // switchAllDay itself gets no listener from this class.
    view = Utils.findRequiredView(source, IdRes.layout_switch_all_day, "method 'onSwitchAllDay'");
    layoutSwitchAllDayView = view;
    view.setOnClickListener(new AllDayClickListener(this, target));
  }

  /**
   * Callers overriding this must call super, or the fields and listeners above stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null, because it is cleared at the end, and fails here before
    // touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these lets the view tree be released while the fragment lives on; any later use of
    // these fields throws NullPointerException.
    target.etTitle = null;
    target.switchAllDay = null;
    target.tvBeginDate = null;
    target.tvBeginTime = null;
    target.tvEndDate = null;
    target.tvEndTime = null;
    target.etLocation = null;
    target.etDescription = null;
    target.tvUserGroupLabel = null;
    target.tvRegisterTypeLabel = null;
    target.tvRegisterType = null;
    target.tvGroup = null;
    target.layoutTimezone = null;
    target.ivTimezone = null;
    target.tvTimezoneBegin = null;
    target.tvTimezoneEnd = null;
    target.tvResourceGroupLabel = null;
    target.tvResourceGroup = null;
    target.tagViewGroup = null;
    target.tagViewResources = null;
    target.ivResources = null;
    target.layoutResources = null;
    target.gridLayout = null;

    // Removing each listener breaks the link from the view back to the fragment held inside the
    // listener. Each saved reference is then dropped.
    tvBeginDateView.setOnClickListener(null);
    tvBeginDateView = null;
    tvBeginTimeView.setOnClickListener(null);
    tvBeginTimeView = null;
    tvEndDateView.setOnClickListener(null);
    tvEndDateView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
    tvRegisterTypeView.setOnClickListener(null);
    tvRegisterTypeView = null;
    tvGroupView.setOnClickListener(null);
    tvGroupView = null;
    tvTimezoneBeginView.setOnClickListener(null);
    tvTimezoneBeginView = null;
    tvTimezoneEndView.setOnClickListener(null);
    tvTimezoneEndView = null;
    tvResourceGroupView.setOnClickListener(null);
    tvResourceGroupView = null;
    layoutSwitchAllDayView.setOnClickListener(null);
    layoutSwitchAllDayView = null;

    // Cleared last, so the check at the top rejects any later call.
    this.target = null;
  }

  /**
   * ButterKnife's DebouncingOnClickListener calls doClick only while its shared enabled flag is
   * set, and posts a reset on the main thread afterwards. A double tap, or taps on two bound views
   * before that reset, therefore reach the fragment once. This listener forwards taps on the
   * begin-date text to onPickStartDate.
   */
  static class BeginDateClickListener extends DebouncingOnClickListener {
    final CalendarModifyFragment fragment;
    final CalendarModifyFragment_ViewBinding binding;
    BeginDateClickListener(CalendarModifyFragment_ViewBinding binding, CalendarModifyFragment fragment) {
      this.binding = binding;
      this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
      // The clicked view is ignored; the call always goes to the fragment captured when the
      // binding was built.
      fragment.onPickStartDate();
    }

  }

  /**
   * Forwards taps on the all-day row to onSwitchAllDay, sharing the same debounce as every other
   * listener here.
   */
  static class AllDayClickListener extends DebouncingOnClickListener {
    final CalendarModifyFragment fragment;
    final CalendarModifyFragment_ViewBinding binding;
    AllDayClickListener(CalendarModifyFragment_ViewBinding binding, CalendarModifyFragment fragment) {
      this.binding = binding;
      this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
      fragment.onSwitchAllDay();
    }

  }

  /**
   * Forwards taps on the begin-time text to onPickStartTime.
   */
  static class BeginTimeClickListener extends DebouncingOnClickListener {
    final CalendarModifyFragment fragment;
    final CalendarModifyFragment_ViewBinding binding;
    BeginTimeClickListener(CalendarModifyFragment_ViewBinding binding, CalendarModifyFragment fragment) {
      this.binding = binding;
      this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
      fragment.onPickStartTime();
    }

  }

  /**
   * Forwards taps on the end-date text to onPickEndDate.
   */
  static class EndDateClickListener extends DebouncingOnClickListener {
    final CalendarModifyFragment fragment;
    final CalendarModifyFragment_ViewBinding binding;
    EndDateClickListener(CalendarModifyFragment_ViewBinding binding, CalendarModifyFragment fragment) {
      this.binding = binding;
      this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
      fragment.onPickEndDate();
    }

  }

  /**
   * Forwards taps on the end-time text to onPickEndTime.
   */
  static class EndTimeClickListener extends DebouncingOnClickListener {
    final CalendarModifyFragment fragment;
    final CalendarModifyFragment_ViewBinding binding;
    EndTimeClickListener(CalendarModifyFragment_ViewBinding binding, CalendarModifyFragment fragment) {
      this.binding = binding;
      this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
      fragment.onPickEndTime();
    }

  }

  /**
   * Forwards taps on the register-type text to onPickRegisterType.
   */
  static class RegisterTypeClickListener extends DebouncingOnClickListener {
    final CalendarModifyFragment fragment;
    final CalendarModifyFragment_ViewBinding binding;
    RegisterTypeClickListener(CalendarModifyFragment_ViewBinding binding, CalendarModifyFragment fragment) {
      this.binding = binding;
      this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
      fragment.onPickRegisterType();
    }

  }

  /**
   * Forwards taps on the group text to onPickGroup.
   */
  static class GroupClickListener extends DebouncingOnClickListener {
    final CalendarModifyFragment fragment;
    final CalendarModifyFragment_ViewBinding binding;
    GroupClickListener(CalendarModifyFragment_ViewBinding binding, CalendarModifyFragment fragment) {
      this.binding = binding;
      this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
      fragment.onPickGroup();
    }

  }

  /**
   * Forwards taps on the start timezone text to onPickTimezoneBegin.
   */
  static class TimezoneBeginClickListener extends DebouncingOnClickListener {
    final CalendarModifyFragment fragment;
    final CalendarModifyFragment_ViewBinding binding;
    TimezoneBeginClickListener(CalendarModifyFragment_ViewBinding binding, CalendarModifyFragment fragment) {
      this.binding = binding;
      this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
      fragment.onPickTimezoneBegin();
    }

  }

  /**
   * Forwards taps on the end timezone text to onPickTimezoneEnd.
   */
  static class TimezoneEndClickListener extends DebouncingOnClickListener {
    final CalendarModifyFragment fragment;
    final CalendarModifyFragment_ViewBinding binding;
    TimezoneEndClickListener(CalendarModifyFragment_ViewBinding binding, CalendarModifyFragment fragment) {
      this.binding = binding;
      this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
      fragment.onPickTimezoneEnd();
    }

  }

  /**
   * Forwards taps on the resource-group text to onPickResources. Its label and tag views are bound
   * as plain fields with no listener.
   */
  static class ResourceGroupClickListener extends DebouncingOnClickListener {
    final CalendarModifyFragment fragment;
    final CalendarModifyFragment_ViewBinding binding;
    ResourceGroupClickListener(CalendarModifyFragment_ViewBinding binding, CalendarModifyFragment fragment) {
      this.binding = binding;
      this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
      fragment.onPickResources();
    }

  }
}
