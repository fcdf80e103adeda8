package jp.selrerex.android.renew.presentation.ui.calendar_setting.di;

import java.util.ArrayList;

import jp.selrerex.android.renew.core.base.mvp.LoadingView;
import jp.selrerex.android.ui.view.NameValueEntry;

/**
 * A {@link LoadingView} that shows the calendar setting pickers
 *
 * @see LoadingView
 */
public interface CalendarSettingView extends LoadingView {
    /**
     * pos is the index in items to show as selected.
     */
    void showPickUpStartDayOfWeek(ArrayList<NameValueEntry> items, int pos);
    /**
     * items come from the presenter's own lists.
     */
    void showPickTime(ArrayList<NameValueEntry> items, int pos);
    void onChangeThemeSuccess(String themeId);
}
