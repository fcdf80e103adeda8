/*
 * Presenter for the month calendar grid. Callers set a folder id and a provider number on it, and
 * it reads the week's first day from injected settings.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_grid.di;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.preferences.AppSettings;

public class CalendarByMonthPresenter extends BaseApiPresenter<CalendarByMonthView> implements CalendarByMonthPresenterContract {

    private int providerNo;
    private String folderId;

    /**
     * Package-private so the members injector in this package can assign it directly; it stays
     * null until injection runs.
     */
    @Inject
    AppSettings preferences;

    @Inject
    public CalendarByMonthPresenter() {}

    public int getFirstDayOfWeek() {
        return preferences.getStartDay();
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setProviderNo(int providerNo) {
        this.providerNo = providerNo;
    }
}
