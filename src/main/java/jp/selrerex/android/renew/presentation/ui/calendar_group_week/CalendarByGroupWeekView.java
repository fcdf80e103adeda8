/*
 * View contract for the group week screen, adding nothing to LoadingView.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_group_week;

import jp.selrerex.android.renew.core.base.mvp.LoadingView;

public interface CalendarByGroupWeekView extends LoadingView{
}
