/*
 * Shows a month header with a formatted month title over a background image. The image is picked
 * from a resource array by month of year and loaded with Glide, center-cropped. In a Galaho
 * configuration the title is made focusable and given left and right focus targets.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_list.adapter.holder;

import android.content.res.TypedArray;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import jp.selrerex.android.renew.ArrayResources;
import jp.selrerex.android.renew.core.base.util.GalahoViewUtil;
import jp.selrerex.android.renew.IdRes;
import jp.selrerex.android.renew.presentation.utils.AppConfig;
import jp.selrerex.android.renew.presentation.utils.GlideHelper;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.date.CalendarHelper;

import org.joda.time.DateTime;

import jp.selrerex.android.renew.core.base.adapter.BaseViewHolder;

public class AgendaMonthViewHolder extends BaseViewHolder<DateTime> {

  /*------------------------------------------------------------------------------------------
  *    MEMBERS
  *------------------------------------------------------------------------------------------*/
  @BindView(IdRes.tv_month) TextView tvDate;
  @BindView(IdRes.iv_background) ImageView ivBackground;
  /**
   * Only valid inside fillData, where it is recycled right after the lookup; reading it afterwards
   * is not allowed.
   */
  TypedArray drawableMonthOfYear;

  /*------------------------------------------------------------------------------------------
  *    CONSTRUCTOR
  *------------------------------------------------------------------------------------------*/
  public AgendaMonthViewHolder(View itemView, FragmentActivity activity) {
    super(itemView, activity);
    // Depends on tvDate already being bound when the super constructor returns.
    if (AppConfig.getInstance().isGalaho()) {
      GalahoViewUtil.setViewEnableForGalaho(tvDate);
      tvDate.setNextFocusLeftId(IdRes.toolbar_toggle_frame);
      tvDate.setNextFocusRightId(IdRes.fab);
    }
  }

  /*------------------------------------------------------------------------------------------
  *    METHOD
  *------------------------------------------------------------------------------------------*/

  @Override
  public void fillData(DateTime item) {
    super.fillData(item);
    // Each call to fillData first stores the item through the base class and then derives the
    // title from it.
    tvDate.setText(CalendarHelper.getInstance().formatTitle(item, false));
    // The month value minus one is the array index; for example, month 3 reads index 2. An empty
    // entry gives 0.
    // Loaded per bind, indexed by month, and released after the lookup.
    drawableMonthOfYear = activity.getResources().obtainTypedArray(ArrayResources.imageMonthOfYear);
    int imageResourceId = drawableMonthOfYear.getResourceId(item.getMonthOfYear() - 1, 0);
    drawableMonthOfYear.recycle();
    // Loading into the same ImageView replaces any earlier request, so a reused holder does not
    // show the previous month's image.
    GlideHelper.with(activity).load(imageResourceId).centerCrop().into(ivBackground);
  }

}
