/*
 * Looks up views in a fragment's inflated layout by id, stores them in the fragment's fields, and
 * wires one click handler. The constructor does all lookups eagerly; each required lookup throws
 * if the id is absent or the view has the wrong class, so the layout must contain every listed id.
 * The loading view is also kept in a private field so that unbind can detach its listener. unbind
 * nulls every bound field and the target, so a binding can be released only once.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.IdRes;
import jp.selrerex.android.renew.core.widget.tagview.TagView;

public class CalendarItemDetailFragment_ViewBinding<T extends CalendarItemDetailFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the clickable loading view so unbind can remove its listener after the target's own
   * field has been cleared.
   */
  private View view2131494001;

  @UiThread
  public CalendarItemDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // The quoted text is used only in the exception message raised when the view is missing or not
    // a TextView.
    target.tvCreator = Utils.findRequiredViewAsType(source, IdRes.tv_creator, "field 'tvCreator'", TextView.class);
    target.ivSearchOrganizer = Utils.findRequiredViewAsType(source, IdRes.iv_search_organizer, "field 'ivSearchOrganizer'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, IdRes.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTimeStart = Utils.findRequiredViewAsType(source, IdRes.tv_time_start, "field 'tvTimeStart'", TextView.class);
    target.tvTimeEnd = Utils.findRequiredViewAsType(source, IdRes.tv_time_end, "field 'tvTimeEnd'", TextView.class);
    // Container layouts are bound as plain View with no cast, so any view class at that id is
    // accepted.
    target.layoutTimezone = Utils.findRequiredView(source, IdRes.layout_timezone, "field 'layoutTimezone'");
    target.ivTimezone = Utils.findRequiredViewAsType(source, IdRes.iv_timezone, "field 'ivTimezone'", ImageView.class);
    target.tvTimezoneStart = Utils.findRequiredViewAsType(source, IdRes.tv_timezone_start, "field 'tvTimezoneStart'", TextView.class);
    target.tvTimezoneEnd = Utils.findRequiredViewAsType(source, IdRes.tv_timezone_end, "field 'tvTimezoneEnd'", TextView.class);
    // Ids and field names differ here and for the memo row (place to location, memo to comment),
    // so renaming either side means updating both.
    target.ivLocation = Utils.findRequiredViewAsType(source, IdRes.iv_place, "field 'ivLocation'", ImageView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, IdRes.tv_location, "field 'tvLocation'", TextView.class);
    target.layoutLocation = Utils.findRequiredView(source, IdRes.layout_place, "field 'layoutLocation'");
    target.ivComment = Utils.findRequiredViewAsType(source, IdRes.iv_memo, "field 'ivComment'", ImageView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, IdRes.tv_comment, "field 'tvComment'", TextView.class);
    target.layoutComment = Utils.findRequiredView(source, IdRes.layout_memo, "field 'layoutComment'");
    // One lookup serves both the loadingView field and the click handler, hence the combined
    // description.
    View view = Utils.findRequiredView(source, IdRes.layout_loading, "field 'loadingView' and method 'onLoadingViewClick'");
    target.loadingView = view;
    view2131494001 = view;
    // The debouncing listener collapses rapid repeated taps, so onLoadingViewClick is not run
    // several times for one burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoadingViewClick();
      }
    });
    target.ivMember = Utils.findRequiredViewAsType(source, IdRes.iv_member, "field 'ivMember'", ImageView.class);
    target.tagViewGroup = Utils.findRequiredViewAsType(source, IdRes.tag_group, "field 'tagViewGroup'", TagView.class);
    target.tagViewResource = Utils.findRequiredViewAsType(source, IdRes.tag_resource, "field 'tagViewResource'", TagView.class);
    target.layoutMember = Utils.findRequiredView(source, IdRes.layout_member, "field 'layoutMember'");
    target.ivState = Utils.findRequiredViewAsType(source, IdRes.iv_state, "field 'ivState'", ImageView.class);
    target.tagViewAnswerState = Utils.findRequiredViewAsType(source, IdRes.tag_answer_state, "field 'tagViewAnswerState'", TagView.class);
    target.layoutState = Utils.findRequiredView(source, IdRes.layout_state, "field 'layoutState'");
    target.tvGroupLabel = Utils.findRequiredViewAsType(source, IdRes.tv_group_label, "field 'tvGroupLabel'", TextView.class);
    target.tvResourceGroupLabel = Utils.findRequiredViewAsType(source, IdRes.tv_resource_group_label, "field 'tvResourceGroupLabel'", TextView.class);
    target.gridLayout = Utils.findRequiredViewAsType(source, IdRes.grid_layout, "field 'gridLayout'", GridLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; a second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field drops the fragment's references to the view hierarchy, so the fragment
    // can outlive its views without keeping them alive.
    target.tvCreator = null;
    target.ivSearchOrganizer = null;
    target.tvTitle = null;
    target.tvTimeStart = null;
    target.tvTimeEnd = null;
    target.layoutTimezone = null;
    target.ivTimezone = null;
    target.tvTimezoneStart = null;
    target.tvTimezoneEnd = null;
    target.ivLocation = null;
    target.tvLocation = null;
    target.layoutLocation = null;
    target.ivComment = null;
    target.tvComment = null;
    target.layoutComment = null;
    target.loadingView = null;
    target.ivMember = null;
    target.tagViewGroup = null;
    target.tagViewResource = null;
    target.layoutMember = null;
    target.ivState = null;
    target.tagViewAnswerState = null;
    target.layoutState = null;
    target.tvGroupLabel = null;
    target.tvResourceGroupLabel = null;
    target.gridLayout = null;

    // The listener captures target, so it is removed from the view before the reference is
    // dropped.
    view2131494001.setOnClickListener(null);
    view2131494001 = null;

    // Cleared last so that any later unbind call hits the check above.
    this.target = null;
  }
}
